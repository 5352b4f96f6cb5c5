package app.dj;

import javax.inject.Provider;

import app.api.ApiService2;

/**
 * Builds a {@link DjDetailPresenter} on the network service.
 */
public final class DjDetailPresenterFactory implements Provider<DjDetailPresenter> {
    private final Provider<ApiService2> apiProvider;

    public DjDetailPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static DjDetailPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new DjDetailPresenterFactory(apiProvider);
    }

    @Override
    public DjDetailPresenter get() {
        return new DjDetailPresenter(apiProvider.get());
    }
}
