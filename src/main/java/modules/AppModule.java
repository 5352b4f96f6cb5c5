package modules;

import ru.teldador.rusrad.app.RusRadioApp;

/** Provides the application to the root component. */
public final class AppModule {
    /**
     * Set once in the constructor and returned unchanged by getApp.
     */
    private final RusRadioApp app;

    public AppModule(RusRadioApp app) {
        this.app = app;
    }

    public RusRadioApp getApp() {
        return app;
    }
}
