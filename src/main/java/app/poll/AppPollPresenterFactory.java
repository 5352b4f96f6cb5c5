/*
 * Builds a fresh poll presenter on each get, taking the network service from its provider only
 * then, not at construction.
 */
package app.poll;

import javax.inject.Provider;

import app.api.NetworkService;

/** Makes the day-theme poll presenter for ScreenComponent. */
public final class AppPollPresenterFactory implements Provider<PollPresenter> {
    private final Provider<NetworkService> apiProvider;

    public AppPollPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static AppPollPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new AppPollPresenterFactory(apiProvider);
    }

    @Override
    public PollPresenter get() {
        // A new presenter per call; whether presenters share a service depends on how apiProvider
        // is bound.
        return new PollPresenter(apiProvider.get());
    }
}
