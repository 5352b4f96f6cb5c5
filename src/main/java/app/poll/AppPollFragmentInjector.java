package app.poll;

/** Hands the day-theme poll fragment its presenter (ScreenComponent). */
public final class AppPollFragmentInjector {

    private AppPollFragmentInjector() {
    }

    public static void injectMembers(PollFragment instance, PollPresenter presenter) {
        // Overwrites whatever presenter the fragment had.
        instance.presenter = presenter;
    }
}
