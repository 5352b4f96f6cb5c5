package app.dj;

/**
 * Sets the presenter of a {@link DjFragment}.
 */
public final class DjFragmentInjector {

    private DjFragmentInjector() {
    }

    /**
     * Writes the field directly, replacing any presenter set before.
     */
    public static void injectMembers(DjFragment instance, DjDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
