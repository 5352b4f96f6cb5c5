package app.menu;

import javax.inject.Provider;

import app.api.ApiService2;

/**
 * Builds a {@link MenuPresenter} on the network service.
 */
public final class MenuPresenterFactory implements Provider<MenuPresenter> {
    private final Provider<ApiService2> apiProvider;

    public MenuPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MenuPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new MenuPresenterFactory(apiProvider);
    }

    @Override
    public MenuPresenter get() {
        return new MenuPresenter(apiProvider.get());
    }
}
