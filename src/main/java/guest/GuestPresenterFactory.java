/*
 * Each get builds a new artist detail presenter for the guest screen, handing it the network
 * service obtained from apiProvider during that call.
 */
package guest;

import javax.inject.Provider;

import app.api.NetworkService;

/**
 * Makes the guest screen's presenter over the backend.
 */
public final class GuestPresenterFactory implements Provider<ArtistDetailPresenter> {
    private final Provider<NetworkService> apiProvider;

    public GuestPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static GuestPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new GuestPresenterFactory(apiProvider);
    }

    @Override
    public ArtistDetailPresenter get() {
        // No caching: two calls give two presenters.
        return new ArtistDetailPresenter(apiProvider.get());
    }
}
