/*
 * Builds DjsPresenter instances from an injected Provider of NetworkService. get delegates to the
 * static newInstance, which asks the provider for a service and passes it to the DjsPresenter
 * constructor; create only wraps the provider in a new factory.
 */
package app.djs;

import javax.inject.Provider;

import app.api.NetworkService;

public final class PresenterFactory implements Provider<DjsPresenter> {
    private final Provider<NetworkService> apiProvider;

    public PresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static PresenterFactory create(Provider<NetworkService> apiProvider) {
        return new PresenterFactory(apiProvider);
    }

    public static DjsPresenter newInstance(Provider<NetworkService> apiProvider) {
        // Fetches an NetworkService and builds a new DjsPresenter on each call; nothing is cached.
        return new DjsPresenter(apiProvider.get());
    }

    @Override
    public DjsPresenter get() {
        return newInstance(apiProvider);
    }
}
