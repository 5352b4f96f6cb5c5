/*
 * Creates a new hit-parade presenter every time get is called, resolving the network service
 * through the stored provider at each call.
 */
package app.poll2;

import javax.inject.Provider;

import app.api.NetworkService;

/** Makes the hit-parade presenter for ScreenComponent. */
public final class Poll2PresenterFactory implements Provider<PollPresenter> {
    private final Provider<NetworkService> apiProvider;

    public Poll2PresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * Same as the constructor, offered as a static entry point.
     */
    public static Poll2PresenterFactory create(Provider<NetworkService> apiProvider) {
        return new Poll2PresenterFactory(apiProvider);
    }

    @Override
    public PollPresenter get() {
        return new PollPresenter(apiProvider.get());
    }
}
