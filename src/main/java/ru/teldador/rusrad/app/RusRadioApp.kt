/*
 * The component is built lazily on first use, and the network and analytics services are fetched
 * through it on each access; the alarm helper is also made lazily. Station data is given to
 * MediaPreferences as resource ids only. onCreate publishes the instance in inst before the base
 * class runs.
 */
package ru.teldador.rusrad.app

import analytics.AnalyticsService
import app.api.NetworkService
import app.di.RootComponent
import app.di.ServiceComponent
import app.media.MediaPreferences
import modules.AppModule
import modules.DataModule
import ru.teldador.rusrad.R
import ru.teldador.rusrad.alarm.AlarmSync
import ru.teldador.rusrad.ui.activity.MusicActivity

/**
 * The application: builds the root component and names the stations, their resources and the
 * screen the player's notification opens.
 */
class RusRadioApp : BaseRadioApp() {

    /**
     * Lazy, so the component is built on first use rather than while the application object is
     * being constructed.
     */
    private val serviceComponent: ServiceComponent by lazy {
        RootComponent.builder().setModule(AppModule(this)).setDependencies(DataModule()).build()
    }

    fun appComponent(): ServiceComponent = serviceComponent

    val alarmSync: AlarmSync by lazy { AlarmSync(this) }

    val network: NetworkService get() = appComponent().getNetworkService()

    /**
     * Fetched through the component on every access, so whether callers share one service depends
     * on how the component provides it.
     */
    override val analyticsService: AnalyticsService get() = appComponent().getAnalyticsService()

    override val mediaPreferences = MediaPreferences(
        iconNotification = R.drawable.ic_notification,
        viewPagerMargin = R.dimen.view_pager_margin,
        viewPagerPageMargin = R.dimen.view_pager_page_margin,
        channelLabels = R.array.channel_labels,
        channelMediaStreams = R.array.channel_media_streams,
        channelDataStreams = R.array.channel_data_streams,
        channelJingleLabels = R.array.channel_jingle_labels,
        labelYouAreListen = R.string.label_you_are_listen,
        channelCoverPlaceholders = R.array.channel_cover_placeholders,
        channelGoNetwork = R.array.channel_go_network,
        channelProgramIds = R.array.channel_program_ids
    )

    override val notificationTitle: CharSequence get() = getString(R.string.app_name)

    override val activityClass: Class<*> = MusicActivity::class.java

    override fun onCreate() {
        // inst is set before super.onCreate, so code the base class runs there can already reach
        // RusRadioApp.inst.
        inst = this
        super.onCreate()
    }

    companion object {
        lateinit var inst: RusRadioApp
            private set
    }
}
