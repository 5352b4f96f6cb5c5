package guest;

import javax.inject.Provider;

import app.api.ApiService2;

/**
 * Makes the guest screen's presenter over the backend.
 */
public final class GuestPresenterFactory implements Provider<ArtistDetailPresenter> {
    private final Provider<ApiService2> apiProvider;

    public GuestPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static GuestPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new GuestPresenterFactory(apiProvider);
    }

    @Override
    public ArtistDetailPresenter get() {
        return new ArtistDetailPresenter(apiProvider.get());
    }
}
