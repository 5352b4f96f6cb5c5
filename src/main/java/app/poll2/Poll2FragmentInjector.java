package app.poll2;

/** Hands the hit-parade fragment its presenter (ScreenComponent). */
public final class Poll2FragmentInjector {

    private Poll2FragmentInjector() {
    }

    public static void injectMembers(PollFragment instance, PollPresenter presenter) {
        // Replaces any presenter already set on the hit-parade fragment.
        instance.presenter = presenter;
    }
}
