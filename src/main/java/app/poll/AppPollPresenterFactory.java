package app.poll;

import javax.inject.Provider;

import app.api.ApiService2;

/** Makes the day-theme poll presenter for ScreenComponent. */
public final class AppPollPresenterFactory implements Provider<PollPresenter> {
    private final Provider<ApiService2> apiProvider;

    public AppPollPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static AppPollPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new AppPollPresenterFactory(apiProvider);
    }

    @Override
    public PollPresenter get() {
        return new PollPresenter(apiProvider.get());
    }
}
