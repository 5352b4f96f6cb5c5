/*
 * Supplies a new `AdvicePresenter` on each `get`, built from the backend service and analytics
 * service that the two providers return.
 */
package advice;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;

/**
 * Makes the advise-a-guest screen's presenter over the backend and the analytics.
 */
public final class AdvicePresenterFactory implements Provider<AdvicePresenter> {
    private final Provider<NetworkService> apiProvider;
    private final Provider<AnalyticsService> analyticsProvider;

    public AdvicePresenterFactory(Provider<NetworkService> apiProvider, Provider<AnalyticsService> analyticsProvider) {
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AdvicePresenterFactory create(Provider<NetworkService> apiProvider,
                                                Provider<AnalyticsService> analyticsProvider) {
        return new AdvicePresenterFactory(apiProvider, analyticsProvider);
    }

    @Override
    public AdvicePresenter get() {
        // Both providers are asked again on every call, so whether two presenters share a service
        // depends on those providers.
        return new AdvicePresenter(apiProvider.get(), analyticsProvider.get());
    }
}
