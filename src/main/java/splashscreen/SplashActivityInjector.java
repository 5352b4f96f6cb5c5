package splashscreen;

import ru.teldador.rusrad.ui.screens.splash.SplashActivity;

public final class SplashActivityInjector {

    private SplashActivityInjector() {
    }

    /**
     * Assigns the field directly, so presenter must stay visible to this class.
     */
    public static void injectMembers(SplashActivity instance, SplashPresenter presenter) {
        instance.presenter = presenter;
    }
}
