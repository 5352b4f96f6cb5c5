package app.di

import analytics.AnalyticsService
import app.api.NetworkService
import app.splash.SplashProvider
import dagger.Component
import javax.inject.Singleton

/**
 * Scoped singleton, so one NetworkService, SplashProvider and AnalyticsService per component
 * instance.
 */
@Singleton
@Component
interface ServiceComponent {

    fun getNetworkService(): NetworkService

    fun getSplashProvider(): SplashProvider

    fun getAnalyticsService(): AnalyticsService
}
