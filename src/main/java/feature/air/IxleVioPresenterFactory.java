package feature.air;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;
import app.splash.SplashProvider;

public final class IxleVioPresenterFactory implements Provider<IxleVioPresenter> {
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<SplashProvider> splashProvider;
    private final Provider<NetworkService> apiProvider;

    public IxleVioPresenterFactory(Provider<AnalyticsService> analyticsProvider,
                                   Provider<SplashProvider> splashProvider, Provider<NetworkService> apiProvider) {
        this.analyticsProvider = analyticsProvider;
        this.splashProvider = splashProvider;
        this.apiProvider = apiProvider;
    }

    public static IxleVioPresenterFactory create(Provider<AnalyticsService> analyticsProvider,
                                                 Provider<SplashProvider> splashProvider, Provider<NetworkService> apiProvider) {
        return new IxleVioPresenterFactory(analyticsProvider, splashProvider, apiProvider);
    }

    @Override
    public IxleVioPresenter get() {
        return new IxleVioPresenter(analyticsProvider.get(), splashProvider.get(), apiProvider.get());
    }
}
