package splashscreen

import analytics.AnalyticsService
import android.os.Bundle
import app.api.NetworkService
import app.splash.SplashProvider
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Loads the server settings (the repository stores them) and then, whether they came or not, lets
 * the launcher go on to the main screen. A start from a push notification is reported.
 */
class SplashPresenter(
    private val api: NetworkService,
    private val extras: Bundle,
    private val analytics: AnalyticsService,
    private val splashProvider: SplashProvider
) {
    private var request: Disposable? = null

    /** The downloaded splash image, when there is one. */
    val splashImage: File? get() = splashProvider.splashFile().takeIf { it.exists() }

    fun start(view: SplashView) {
        // Only a launch carrying a url extra is reported as opened from a push.
        extras.getString("url")?.let { analytics.sendOpenPush(it) }
        // Success and failure both go on, so a failed settings load never blocks the launch.
        request = api.loadSettings().subscribe({ view.openMain() }, { view.openMain() })
    }

    fun stop() {
        request?.dispose()
    }
}
