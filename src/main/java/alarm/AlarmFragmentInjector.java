/*
 * Assigns the given `AlarmPresenter` to the fragment's `presenter` field.
 */
package alarm;

public final class AlarmFragmentInjector {

    private AlarmFragmentInjector() {
    }

    public static void injectMembers(AlarmFragment instance, AlarmPresenter presenter) {
        instance.presenter = presenter;
    }
}
