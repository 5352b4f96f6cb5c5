/*
 * Makes a new `AlarmPresenter`, which takes no arguments, on every `get` call.
 */
package alarm;

import javax.inject.Provider;

public final class AlarmPresenterFactory implements Provider<AlarmPresenter> {

    public static AlarmPresenterFactory create() {
        return new AlarmPresenterFactory();
    }

    @Override
    public AlarmPresenter get() {
        return new AlarmPresenter();
    }
}
