package app.di

import analytics.AnalyticsService
import app.api.ApiService2
import app.splash.SplashProvider
import dagger.Component
import javax.inject.Singleton

/**
 * Scoped singleton, so one ApiService2, SplashProvider and AnalyticsService per component
 * instance.
 */
@Singleton
@Component
interface ServiceComponent {

    fun getNetworkService(): ApiService2

    fun getStorage(): SplashProvider

    fun getToolbarController(): AnalyticsService
}
