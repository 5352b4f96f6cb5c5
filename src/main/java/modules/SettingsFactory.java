package modules;

import javax.inject.Provider;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/** The app's HTTP client. */
public final class SettingsFactory implements Provider<OkHttpClient> {
    private final Provider<ConnectionPool> poolProvider;

    public SettingsFactory(DataModule module, Provider<ConnectionPool> poolProvider) {
        this.poolProvider = poolProvider;
    }

    public static SettingsFactory create(DataModule module, Provider<ConnectionPool> poolProvider) {
        return new SettingsFactory(module, poolProvider);
    }

    @Override
    public OkHttpClient get() {
        return new OkHttpClient.Builder().connectionPool(poolProvider.get()).build();
    }
}
