package ixlevio;

import javax.inject.Provider;

import app.api.ApiService2;

/**
 * Builds the schedule's {@link SchedulePresenter} on the network service.
 */
public final class SchedulePresenterFactory implements Provider<SchedulePresenter> {
    private final Provider<ApiService2> apiProvider;

    public SchedulePresenterFactory(Provider<ApiService2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static SchedulePresenterFactory create(Provider<ApiService2> apiProvider) {
        return new SchedulePresenterFactory(apiProvider);
    }

    @Override
    public SchedulePresenter get() {
        return new SchedulePresenter(apiProvider.get());
    }
}
