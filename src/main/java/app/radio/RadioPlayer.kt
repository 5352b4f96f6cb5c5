/*
 * Holds the radio channel list and the selected channel, and drives MediaPlayerService by sending
 * it intents with action strings. Channels are built from parallel resource arrays, and the
 * selected index and the volume are read from and written back to app preferences. selectChannel
 * is the central path: it saves the index, resets and reloads the channel, then starts and binds
 * the service. reloadCurrentChannel and togglePlayback (when unbound) both go through it.
 * playerState changes are broadcast as sticky EventBus events, and the convenience getters read
 * through whichever channel is current.
 */
package app.radio

import android.content.Context
import android.content.Intent
import app.prefs.savedChannel
import app.prefs.savedVolume
import app.prefs.setSavedChannel
import app.prefs.setSavedVolume
import app.provider.IcyMetadataDataSource
import app.track.CoversManager
import events.PlaybackStatusEvent
import org.greenrobot.eventbus.EventBus
import player.Channel
import rmg.droid.rmgcore.app.CoreRMGApp
import rmg.droid.rmgcore.media.MediaPlayerService

class RadioPlayer(
    private val app: CoreRMGApp,
    private val coversManager: CoversManager = CoversManager(app),
    val channels: List<Channel> = createChannels(app, coversManager)
) {
    /**
     * The saved index is clamped to the last channel, so a saved 7 with five channels picks index
     * 4. The list must be non-empty, since size 0 gives index -1.
     */
    var currentChannel: Channel = channels[minOf(app.savedChannel(), channels.size - 1)]
        private set

    var playerState: MediaPlayerService.PlayerState = MediaPlayerService.PlayerState.LOADING
        set(value) {
            field = value
            // Posted sticky on every assignment, even an unchanged value, so subscribers that
            // register later still get the latest PlaybackStatusEvent.
            EventBus.getDefault().postSticky(PlaybackStatusEvent())
        }

    var volume: Int = app.savedVolume()
        set(value) {
            field = value
            // Persisted before the intent is sent, so the stored value matches what the service is
            // told.
            app.setSavedVolume(field)
            val intent = Intent(app, MediaPlayerService::class.java)
            intent.action = "ru.teldador.rusrad_ACTION_VOLUME"
            intent.putExtra("key_volume", field)
            app.startService(intent)
        }

    val channelName get() = currentChannel.label
    val nowPlaying get() = currentChannel.nowPlaying
    val channelCover get() = currentChannel.cover
    val metadataListener: IcyMetadataDataSource.Listener get() = currentChannel
    val playbackPosition get() = coversManager.position
    val isPlaying get() = playerState == MediaPlayerService.PlayerState.PLAYING
    val channelIndex get() = channels.indexOf(currentChannel)
    val channelInfo get() = currentChannel.info

    fun reloadCurrentChannel() {
        selectChannel(channelIndex)
    }

    /**
     * The index must lie within channels; otherwise the list access throws after the index has
     * already been saved.
     */
    fun selectChannel(index: Int) {
        app.setSavedChannel(index)
        currentChannel = channels[index]
        currentChannel.resetPlayback()
        currentChannel.loadCover()
        currentChannel.loadStreams()

        val intent = Intent(app, MediaPlayerService::class.java)
        intent.action = "ru.teldador.rusrad_ACTION_SWITCH"
        intent.putExtra("media", currentChannel.mediaStream)

        // From Android O a background app may not use startService to start a service, so
        // startForegroundService is used; the service is then expected to call startForeground.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            app.startForegroundService(intent)
        } else {
            app.startService(intent)
        }

        app.bindService(intent, app.serviceConnection, Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE)
    }

    fun togglePlayback() {
        // With no bound service there is nothing to toggle, so the current channel is reselected,
        // which starts and binds the service.
        if (!app.isServiceBound) {
            reloadCurrentChannel()
        } else {
            val intent = Intent(app, MediaPlayerService::class.java)
            intent.flags = Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
            intent.action = "ru.teldador.rusrad_ACTION_TOGGLE"
            app.startService(intent)
        }
    }

    companion object {
        fun createChannels(app: CoreRMGApp, coversManager: CoversManager): List<Channel> {
            val prefs = app.mediaPreferences
            val labels = app.resources.getStringArray(prefs.channelLabels)
            val mediaStreams = app.resources.getStringArray(prefs.channelMediaStreams)
            val dataStreams = app.resources.getStringArray(prefs.channelDataStreams)
            val jingleLabels = app.resources.getStringArray(prefs.channelJingleLabels)
            val programIds = app.resources.getStringArray(prefs.channelProgramIds)
            val labelYouAreListen = app.resources.getString(prefs.labelYouAreListen)
            // Both TypedArrays are recycled once the list is built, so they are read only inside
            // the map below.
            val covers = app.resources.obtainTypedArray(prefs.channelCoverPlaceholders)
            val blockPlaceholders = app.resources.obtainTypedArray(prefs.channelBlockPlaceholders)
            val goNetwork = app.resources.getIntArray(prefs.channelGoNetwork)

            // Every array is indexed by the label positions, so each must have at least as many
            // entries as labels. A missing cover or placeholder resource yields -1, and a
            // goNetwork value of 1 becomes true.
            return labels.indices.map { index ->
                Channel(
                    labels[index],
                    mediaStreams[index],
                    dataStreams[index],
                    jingleLabels[index],
                    labelYouAreListen,
                    covers.getResourceId(index, -1),
                    blockPlaceholders.getResourceId(index, -1),
                    coversManager,
                    goNetwork[index] == 1,
                    programIds[index]
                )
            }.also { covers.recycle(); blockPlaceholders.recycle() }
        }
    }
}
