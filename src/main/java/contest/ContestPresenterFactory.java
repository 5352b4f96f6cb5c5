/*
 * Produces a contest presenter on demand: each get constructs a new one around the network service
 * that apiProvider returns at that call.
 */
package contest;

import javax.inject.Provider;

import app.api.NetworkService;

public final class ContestPresenterFactory implements Provider<ContestPresenter> {
    /**
     * Kept unresolved until get runs.
     */
    private final Provider<NetworkService> apiProvider;

    public ContestPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static ContestPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new ContestPresenterFactory(apiProvider);
    }

    @Override
    public ContestPresenter get() {
        return new ContestPresenter(apiProvider.get());
    }
}
