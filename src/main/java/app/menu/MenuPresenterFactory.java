/*
 * Each `get` builds a new `MenuPresenter` over the `NetworkService` that the provider returns at
 * that moment; `create` does the same as the constructor.
 */
package app.menu;

import javax.inject.Provider;

import app.api.NetworkService;

/**
 * Builds a {@link MenuPresenter} on the network service.
 */
public final class MenuPresenterFactory implements Provider<MenuPresenter> {
    private final Provider<NetworkService> apiProvider;

    public MenuPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MenuPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new MenuPresenterFactory(apiProvider);
    }

    @Override
    public MenuPresenter get() {
        return new MenuPresenter(apiProvider.get());
    }
}
