/*
 * Sets the contest fragment's presenter field directly from the given presenter.
 */
package contest;

public final class ContestFragmentInjector {

    private ContestFragmentInjector() {
    }

    public static void injectMembers(ContestFragment instance, ContestPresenter presenter) {
        instance.presenter = presenter;
    }
}
