package app.radio

import events.PlaybackStatusEvent
import host.Services
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rmg.droid.rmgcore.media.MediaPlayerService.PlayerState
import ru.teldador.rusrad.app.RusRadioApp
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RadioPlayerTest {

    private val states = mutableListOf<PlayerState>()
    private val app = RuntimeEnvironment.getApplication() as RusRadioApp

    @Subscribe(sticky = true)
    fun onStatus(event: PlaybackStatusEvent) {
        states += app.mediaRepository.playerState
    }

    @Test
    fun choosingAStationStartsTheServiceAndAnnouncesPlaying() {
        val services = Services(app)
        EventBus.getDefault().register(this)

        app.mediaRepository.selectChannel(1)
        services.deliverStarts()

        waitFor("playing") { PlayerState.PLAYING in states }
        assertEquals("Золотой фонд", app.mediaRepository.channelName)
        assertEquals(true, app.isServiceBound)
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
