/*
 * Assembles the radio screen's presenter from three providers: analytics, splash image and network
 * service. Each get resolves all three afresh and builds a new presenter, so nothing is created
 * until a presenter is asked for.
 */
package feature.air;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;
import app.splash.SplashProvider;

public final class RadioPresenterFactory implements Provider<RadioPresenter> {
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<SplashProvider> splashProvider;
    private final Provider<NetworkService> apiProvider;

    public RadioPresenterFactory(Provider<AnalyticsService> analyticsProvider,
                                   Provider<SplashProvider> splashProvider, Provider<NetworkService> apiProvider) {
        this.analyticsProvider = analyticsProvider;
        this.splashProvider = splashProvider;
        this.apiProvider = apiProvider;
    }

    public static RadioPresenterFactory create(Provider<AnalyticsService> analyticsProvider,
                                                 Provider<SplashProvider> splashProvider, Provider<NetworkService> apiProvider) {
        return new RadioPresenterFactory(analyticsProvider, splashProvider, apiProvider);
    }

    @Override
    public RadioPresenter get() {
        // Arguments go in the presenter constructor's order, analytics, splash, api; the three
        // types differ, so a reordering fails to compile rather than mixing them up.
        return new RadioPresenter(analyticsProvider.get(), splashProvider.get(), apiProvider.get());
    }
}
