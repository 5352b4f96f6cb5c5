/*
 * Each get returns the application held by AppModule. Nothing new is created, so every consumer
 * shares the RusRadioApp the module was built with.
 */
package modules;

import javax.inject.Provider;

import ru.teldador.rusrad.app.RusRadioApp;

public final class ApplicationFactory implements Provider<RusRadioApp> {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    public static ApplicationFactory create(AppModule module) {
        return new ApplicationFactory(module);
    }

    @Override
    public RusRadioApp get() {
        return module.getApp();
    }
}
