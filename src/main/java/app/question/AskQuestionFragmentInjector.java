package app.question;

/**
 * Sets the ask-a-question screen's presenter on its fragment.
 */
public final class AskQuestionFragmentInjector {

    private AskQuestionFragmentInjector() {
    }

    public static void injectMembers(AskQuestionFragment instance, AskQuestionPresenter presenter) {
        // Overwrites any presenter already on the fragment.
        instance.presenter = presenter;
    }
}
