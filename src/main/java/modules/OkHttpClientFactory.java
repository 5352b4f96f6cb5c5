/*
 * Each get builds a new OkHttpClient that keeps OkHttp's default settings apart from its
 * connection pool, which comes from the pool provider.
 */
package modules;

import javax.inject.Provider;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/** The app's HTTP client. */
public final class OkHttpClientFactory implements Provider<OkHttpClient> {
    /**
     * The pool provider is asked at every get, so clients share one pool only if this provider
     * hands back the same pool each time.
     */
    private final Provider<ConnectionPool> poolProvider;

    public OkHttpClientFactory(DataModule module, Provider<ConnectionPool> poolProvider) {
        this.poolProvider = poolProvider;
    }

    public static OkHttpClientFactory create(DataModule module, Provider<ConnectionPool> poolProvider) {
        return new OkHttpClientFactory(module, poolProvider);
    }

    @Override
    public OkHttpClient get() {
        return new OkHttpClient.Builder().connectionPool(poolProvider.get()).build();
    }
}
