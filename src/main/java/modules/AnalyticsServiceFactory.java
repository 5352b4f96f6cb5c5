/*
 * Each get builds a new AnalyticsService from the application and the tracking id in its string
 * resources. The DataModule argument is accepted, but no field keeps it.
 */
package modules;

import javax.inject.Provider;

import analytics.AnalyticsService;
import ru.teldador.rusrad.R;
import ru.teldador.rusrad.app.RusRadioApp;

public final class AnalyticsServiceFactory implements Provider<AnalyticsService> {
    private final Provider<RusRadioApp> appProvider;

    public AnalyticsServiceFactory(DataModule module, Provider<RusRadioApp> appProvider) {
        this.appProvider = appProvider;
    }

    public static AnalyticsServiceFactory create(DataModule module, Provider<RusRadioApp> appProvider) {
        return new AnalyticsServiceFactory(module, appProvider);
    }

    @Override
    public AnalyticsService get() {
        // The app is fetched once, so the same instance serves as the service's context and as the
        // source of the tracking id.
        RusRadioApp app = appProvider.get();
        return new AnalyticsService(app, app.getString(R.string.ga_tracking_id));
    }
}
