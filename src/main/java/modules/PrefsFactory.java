package modules;

import javax.inject.Provider;

import okhttp3.ConnectionPool;

/** The connection pool the app's HTTP client keeps its connections in. */
public final class PrefsFactory implements Provider<ConnectionPool> {

    public PrefsFactory(DataModule module) {
    }

    public static PrefsFactory create(DataModule module) {
        return new PrefsFactory(module);
    }

    @Override
    public ConnectionPool get() {
        return new ConnectionPool();
    }
}
