package ui.records;

import javax.inject.Provider;

/**
 * Makes the records screen's presenter, which needs no services.
 */
public final class RecordsPresenterFactory implements Provider<RecordsPresenter> {

    public static RecordsPresenterFactory create() {
        return new RecordsPresenterFactory();
    }

    @Override
    public RecordsPresenter get() {
        // Every call makes a new presenter; nothing is shared between calls.
        return new RecordsPresenter();
    }
}
