package feature.air;

public final class RadioFragmentInjector {

    private RadioFragmentInjector() {
    }

    public static void injectMembers(RadioFragment instance, IxleVioPresenter presenter) {
        instance.presenter = presenter;
    }
}
