package ixlevio;

/**
 * Sets the presenter of an {@link ScheduleFragment}.
 */
public final class ScheduleFragmentInjector {

    private ScheduleFragmentInjector() {
    }

    public static void injectMembers(ScheduleFragment instance, SchedulePresenter presenter) {
        // This writes the field directly, so the field must stay visible in the package.
        instance.presenter = presenter;
    }
}
