/*
 * Sets the radio fragment's presenter field directly from the given presenter.
 */
package feature.air;

public final class RadioFragmentInjector {

    private RadioFragmentInjector() {
    }

    public static void injectMembers(RadioFragment instance, RadioPresenter presenter) {
        instance.presenter = presenter;
    }
}
