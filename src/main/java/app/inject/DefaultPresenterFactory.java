/*
 * Makes a new `DefaultPresenter`, which takes no arguments, on every `get` call.
 */
package app.inject;

import javax.inject.Provider;

public final class DefaultPresenterFactory implements Provider<DefaultPresenter> {

    public static DefaultPresenterFactory create() {
        return new DefaultPresenterFactory();
    }

    @Override
    public DefaultPresenter get() {
        return new DefaultPresenter();
    }
}
