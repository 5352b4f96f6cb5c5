package app.poll2;

import javax.inject.Provider;

import app.api.ApiService2;

/** Makes the hit-parade presenter for ScreenComponent. */
public final class Poll2PresenterFactory implements Provider<PollPresenter> {
    private final Provider<ApiService2> apiProvider;

    public Poll2PresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static Poll2PresenterFactory create(Provider<ApiService2> apiProvider) {
        return new Poll2PresenterFactory(apiProvider);
    }

    @Override
    public PollPresenter get() {
        return new PollPresenter(apiProvider.get());
    }
}
