package app.djs;

import javax.inject.Provider;

import app.api.NetworkService;

public final class PresenterFactory implements Provider<DjsPresenter> {
    private final Provider<NetworkService> presenterProvider;

    public PresenterFactory(Provider<NetworkService> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static PresenterFactory create(Provider<NetworkService> presenterProvider) {
        return new PresenterFactory(presenterProvider);
    }

    public static DjsPresenter newInstance(Provider<NetworkService> presenterProvider) {
        // Fetches an NetworkService and builds a new DjsPresenter on each call; nothing is cached.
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
