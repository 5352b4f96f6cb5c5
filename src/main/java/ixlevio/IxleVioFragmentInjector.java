package ixlevio;

/**
 * Sets the presenter of an {@link IxleVioFragment}.
 */
public final class IxleVioFragmentInjector {

    private IxleVioFragmentInjector() {
    }

    public static void injectMembers(IxleVioFragment instance, IxleVioPresenter presenter) {
        instance.presenter = presenter;
    }
}
