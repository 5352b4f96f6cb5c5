package splashscreen;

import android.os.Bundle;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;
import app.splash.SplashProvider;

/**
 * Each get builds a new presenter, asking every provider for its value at that moment.
 */
public final class SplashPresenterFactory implements Provider<SplashPresenter> {
    private final Provider<NetworkService> apiProvider;
    private final Provider<Bundle> extrasProvider;
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<SplashProvider> splashProvider;

    public SplashPresenterFactory(Provider<NetworkService> apiProvider, Provider<Bundle> extrasProvider,
                                  Provider<AnalyticsService> analyticsProvider, Provider<SplashProvider> splashProvider) {
        this.apiProvider = apiProvider;
        this.extrasProvider = extrasProvider;
        this.analyticsProvider = analyticsProvider;
        this.splashProvider = splashProvider;
    }

    /**
     * Same as the constructor.
     */
    public static SplashPresenterFactory create(Provider<NetworkService> apiProvider, Provider<Bundle> extrasProvider,
                                                Provider<AnalyticsService> analyticsProvider, Provider<SplashProvider> splashProvider) {
        return new SplashPresenterFactory(apiProvider, extrasProvider, analyticsProvider, splashProvider);
    }

    @Override
    public SplashPresenter get() {
        // Order must match the SplashPresenter constructor: api, extras, analytics, splash
        // provider.
        return new SplashPresenter(apiProvider.get(), extrasProvider.get(), analyticsProvider.get(), splashProvider.get());
    }
}
