package ixlevio;

import javax.inject.Provider;

import app.api.NetworkService;

/**
 * Builds the schedule's {@link IxleVioPresenter} on the network service.
 */
public final class IxleVioFactory implements Provider<IxleVioPresenter> {
    private final Provider<NetworkService> apiProvider;

    public IxleVioFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static IxleVioFactory create(Provider<NetworkService> apiProvider) {
        return new IxleVioFactory(apiProvider);
    }

    @Override
    public IxleVioPresenter get() {
        return new IxleVioPresenter(apiProvider.get());
    }
}
