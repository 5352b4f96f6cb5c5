/*
 * Supplies a new ask-a-question presenter per get call; the network service is pulled from
 * apiProvider each time, so the presenter gets whatever instance that provider hands out.
 */
package app.question;

import javax.inject.Provider;

import app.api.NetworkService;

/**
 * Makes the ask-a-question screen's presenter over the backend.
 */
public final class AskQuestionPresenterFactory implements Provider<AskQuestionPresenter> {
    /**
     * Holds the provider, not the service.
     */
    private final Provider<NetworkService> apiProvider;

    public AskQuestionPresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static AskQuestionPresenterFactory create(Provider<NetworkService> apiProvider) {
        return new AskQuestionPresenterFactory(apiProvider);
    }

    @Override
    public AskQuestionPresenter get() {
        return new AskQuestionPresenter(apiProvider.get());
    }
}
