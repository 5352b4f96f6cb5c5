/*
 * On every get a new SchedulePresenter is made, with the network service fetched from the stored
 * provider right then; the constructor and create only store that provider.
 */
package ixlevio;

import javax.inject.Provider;

import app.api.NetworkService;

/**
 * Builds the schedule's {@link SchedulePresenter} on the network service.
 */
public final class SchedulePresenterFactory implements Provider<SchedulePresenter> {
    private final Provider<NetworkService> apiProvider;

    public SchedulePresenterFactory(Provider<NetworkService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static SchedulePresenterFactory create(Provider<NetworkService> apiProvider) {
        return new SchedulePresenterFactory(apiProvider);
    }

    @Override
    public SchedulePresenter get() {
        return new SchedulePresenter(apiProvider.get());
    }
}
