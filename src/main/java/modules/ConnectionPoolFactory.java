package modules;

import javax.inject.Provider;

import okhttp3.ConnectionPool;

/** The connection pool the app's HTTP client keeps its connections in. */
public final class ConnectionPoolFactory implements Provider<ConnectionPool> {

    public ConnectionPoolFactory(DataModule module) {
    }

    public static ConnectionPoolFactory create(DataModule module) {
        return new ConnectionPoolFactory(module);
    }

    @Override
    public ConnectionPool get() {
        // A new pool per get; clients share connections only when they share one pool.
        return new ConnectionPool();
    }
}
