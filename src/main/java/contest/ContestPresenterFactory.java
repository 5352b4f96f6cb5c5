package contest;

import javax.inject.Provider;

import app.api.ApiService2;

public final class ContestPresenterFactory implements Provider<ContestPresenter> {
    private final Provider<ApiService2> apiProvider;

    public ContestPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static ContestPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new ContestPresenterFactory(apiProvider);
    }

    @Override
    public ContestPresenter get() {
        return new ContestPresenter(apiProvider.get());
    }
}
