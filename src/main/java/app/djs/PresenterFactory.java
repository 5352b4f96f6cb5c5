package app.djs;

import javax.inject.Provider;

import app.api.ApiService2;

public final class PresenterFactory implements Provider<DjsPresenter> {
    private final Provider<ApiService2> presenterProvider;

    public PresenterFactory(Provider<ApiService2> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static PresenterFactory create(Provider<ApiService2> presenterProvider) {
        return new PresenterFactory(presenterProvider);
    }

    public static DjsPresenter newInstance(Provider<ApiService2> presenterProvider) {
        // Fetches an ApiService2 and builds a new DjsPresenter on each call; nothing is cached.
        return new DjsPresenter(presenterProvider.get());
    }

    /**
     * Delegates to newInstance, so both paths build presenters the same way.
     */
    @Override
    public DjsPresenter get() {
        return newInstance(presenterProvider);
    }
}
