/*
 * Each `get` builds a new `DjDetailPresenter` over the `NetworkService` that the provider returns
 * at that moment.
 */
package app.dj;

import javax.inject.Provider;

import app.api.NetworkService;

/**
 * Builds a {@link DjDetailPresenter} on the network service.
 */
public final class DjDetailPresenterFactory implements Provider<DjDetailPresenter> {
    private final Provider<NetworkService> apiProvider;

    public DjDetailPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * A static shortcut that does the same as the constructor.
     */
    public static DjDetailPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new DjDetailPresenterFactory(apiProvider);
    }

    @Override
    public DjDetailPresenter get() {
        return new DjDetailPresenter(apiProvider.get());
    }
}
