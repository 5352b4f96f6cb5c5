package poll;

import javax.inject.Provider;

import app.api.NetworkService;

/** Makes the presenter of a poll opened by its id, for ScreenComponent. */
public final class PollPresenterFactory implements Provider<PollPresenter> {
    private final Provider<NetworkService> apiProvider;

    public PollPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static PollPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new PollPresenterFactory(apiProvider);
    }

    @Override
    public PollPresenter get() {
        // A new presenter on every get, each with the NetworkService the provider gives at that
        // moment.
        return new PollPresenter(apiProvider.get());
    }
}
