package advice;

/**
 * Sets the advise-a-guest screen's presenter on its fragment.
 */
public final class AdviceGuestFragmentInjector {

    private AdviceGuestFragmentInjector() {
    }

    /**
     * Writes the field directly, replacing any presenter set before.
     */
    public static void injectMembers(AdviceGuestFragment instance, AdvicePresenter presenter) {
        instance.presenter = presenter;
    }
}
