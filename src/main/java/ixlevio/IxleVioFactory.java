package ixlevio;

import javax.inject.Provider;

import app.api.ApiService2;

/**
 * Builds the schedule's {@link IxleVioPresenter} on the network service.
 */
public final class IxleVioFactory implements Provider<IxleVioPresenter> {
    private final Provider<ApiService2> apiProvider;

    public IxleVioFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static IxleVioFactory create(Provider<ApiService2> apiProvider) {
        return new IxleVioFactory(apiProvider);
    }

    @Override
    public IxleVioPresenter get() {
        return new IxleVioPresenter(apiProvider.get());
    }
}
