package app.question;

import javax.inject.Provider;

import app.api.ApiService2;

/**
 * Makes the ask-a-question screen's presenter over the backend.
 */
public final class AskQuestionPresenterFactory implements Provider<AskQuestionPresenter> {
    private final Provider<ApiService2> apiProvider;

    public AskQuestionPresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static AskQuestionPresenterFactory create(Provider<ApiService2> apiProvider) {
        return new AskQuestionPresenterFactory(apiProvider);
    }

    @Override
    public AskQuestionPresenter get() {
        return new AskQuestionPresenter(apiProvider.get());
    }
}
