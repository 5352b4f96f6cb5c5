package poll;

/** Hands the fragment of a poll opened by its id its presenter (ScreenComponent). */
public final class PollDialogFragmentInjector {

    private PollDialogFragmentInjector() {
    }

    public static void injectMembers(PollFragment instance, PollPresenter presenter) {
        // Writes the lateinit field directly, so isInitialized turns true and injectDependencies
        // skips the component.
        instance.presenter = presenter;
    }
}
