package poll;

import javax.inject.Provider;

import app.api.ApiService2;

/** Makes the presenter of a poll opened by its id, for ScreenComponent. */
public final class PollPresenterFactory implements Provider<PollPresenter> {
    private final Provider<ApiService2> apiProvider;

    public PollPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static PollPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new PollPresenterFactory(apiProvider);
    }

    @Override
    public PollPresenter get() {
        return new PollPresenter(apiProvider.get());
    }
}
