/*
 * Dagger component that depends on ServiceComponent and lists no modules of its own; it injects
 * MusicActivity and SplashActivity and exposes the network, splash and analytics services to its
 * dependents.
 */
package app.di

import analytics.AnalyticsService
import app.api.NetworkService
import app.splash.SplashProvider
import dagger.Component
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.screens.splash.SplashActivity

@Component(modules = [],
        dependencies = [ServiceComponent::class])
interface AppComponent {

    fun injectMusicActivity(mainActivity: MusicActivity)

    fun injectSplashActivity(target: SplashActivity)

    fun getNetworkService(): NetworkService

    fun getSplashProvider(): SplashProvider

    fun getAnalyticsService(): AnalyticsService
}
