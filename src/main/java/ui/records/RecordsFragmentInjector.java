package ui.records;

/**
 * Sets the records screen's presenter on its fragment.
 */
public final class RecordsFragmentInjector {

    private RecordsFragmentInjector() {
    }

    /**
     * Assigns the field directly, so presenter must stay visible to this class.
     */
    public static void injectMembers(RecordsFragment instance, RecordsPresenter presenter) {
        instance.presenter = presenter;
    }
}
