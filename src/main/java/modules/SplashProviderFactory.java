/*
 * Supplies the splash source: each get wraps the application in a new FileSplashProvider, which
 * callers see only through the SplashProvider interface.
 */
package modules;

import javax.inject.Provider;

import app.splash.FileSplashProvider;
import app.splash.SplashProvider;
import ru.teldador.rusrad.app.RusRadioApp;

public final class SplashProviderFactory implements Provider<SplashProvider> {
    private final Provider<RusRadioApp> appProvider;

    public SplashProviderFactory(DataModule module, Provider<RusRadioApp> appProvider) {
        this.appProvider = appProvider;
    }

    public static SplashProviderFactory create(DataModule module, Provider<RusRadioApp> appProvider) {
        return new SplashProviderFactory(module, appProvider);
    }

    @Override
    public SplashProvider get() {
        return new FileSplashProvider(appProvider.get());
    }
}
