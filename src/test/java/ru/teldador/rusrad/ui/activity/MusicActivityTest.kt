/*
 * Exercises the main activity's bar and cards against the backend. It covers the screen named by a
 * launch extra, play and stop on the bar, and like and dislike of the playing track. It also
 * covers the live broadcast card, which follows the backend's live flag. Each test launches the
 * app and waits until MusicActivity is on top before touching views.
 */
package ru.teldador.rusrad.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.prefs.isDisliked
import app.prefs.isLiked
import contest.ContestFragment
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class MusicActivityTest {

    private val host = AppHost()
    private val app = host.app as RusRadioApp
    /**
     * This is a getter, so it casts whatever activity is current at each access.
     */
    private val activity get() = host.activity as MusicActivity
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun launcherLeadsToTheMainScreenOnTheScreenItsExtraNames() {
        // The screen extra selects the contest screen and its bottom button instead of the
        // radio's.
        host.launch(mapOf("screen" to "contest"))

        host.waitFor("the main screen") { host.activity is MusicActivity }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is ContestFragment)
        assertTrue(activity.findViewById<View>(R.id.btnContest).isSelected)
        assertFalse(activity.findViewById<View>(R.id.btnRadio).isSelected)
    }

    @Test
    fun playAndStopChangeTheBar() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }

        activity.findViewById<ImageView>(R.id.btnPlayStop).performClick()
        // A title containing " - " is taken as a track playing, and the subtitle must be the
        // player's channel name.
        host.waitFor("the now-playing title") { text(R.id.tvTitle).contains(" - ") }
        assertEquals(app.radioPlayer.channelName, text(R.id.tvSubtitle))

        activity.findViewById<ImageView>(R.id.btnPlayStop).performClick()
        // A second tap on the same button pauses, which the title reports with the paused label.
        host.waitFor("pause") { text(R.id.tvTitle) == activity.getString(R.string.label_paused) }
    }

    @Test
    fun likeThenDislikeKeepsOnlyTheDislikeAndTheDefaultTrackRefuses() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        activity.findViewById<ImageView>(R.id.btnLike).performClick()
        // Before anything plays, the track is the default one, and a like is refused with a toast.
        assertEquals(activity.getString(R.string.error_cannot_like), ShadowToast.getTextOfLatestToast())

        activity.findViewById<ImageView>(R.id.btnPlayStop).performClick()
        host.waitFor("a track") { !app.radioPlayer.currentChannel.track.isDefault }
        // The track is captured once a real track plays, so both checks below apply to the same
        // track.
        val track = app.radioPlayer.currentChannel.track
        activity.findViewById<ImageView>(R.id.btnLike).performClick()
        activity.findViewById<ImageView>(R.id.btnDislike).performClick()

        // A dislike after a like removes the like. Only the dislike is stored, and the like button
        // loses its selection.
        assertFalse(app.isLiked(track))
        assertTrue(app.isDisliked(track))
        assertFalse(activity.findViewById<ImageView>(R.id.btnLike).isSelected)
    }

    @Test
    fun liveBroadcastCardShowsOnlyForALiveTranslation() {
        Backend.server.api().setLive(false)
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        // Half a second without a live broadcast must leave the card hidden.
        host.pass(500)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.translationLayout).visibility)

        Backend.server.api().setLive(true)
        // The card appears some time after the flag turns on, so the test waits for it.
        host.waitFor("the card after the countdown") { activity.findViewById<View>(R.id.translationLayout).visibility == View.VISIBLE }
        assertEquals("Утреннее шоу в прямом эфире", text(R.id.tvTranslationName))

        activity.findViewById<View>(R.id.imgTranslationClose).performClick()
        // Closing hides the card at once, with no wait.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.translationLayout).visibility)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
