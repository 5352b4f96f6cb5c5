/*
 * Presses play on the main screen and waits until the player bar's image matches the cover the
 * current channel points at. It then checks that the artwork lookup returns null for an unknown
 * track and when its endpoint cannot be reached. Images are compared by their middle pixel. The
 * served cover is decoded with the same 16-bit settings as the shown one, so the values line up.
 * GraphicsMode NATIVE makes Robolectric decode bitmaps for real, which the pixel checks rely on.
 */
package app.track

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import host.AppHost
import java.net.URL
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import player.Track
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoversManagerTest {

    private val host = AppHost()

    /** Glide decodes covers in 16-bit colour; the served cover is read the same way. */
    private val glides = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }

    /**
     * One centre pixel stands for the image; for a 100 by 60 bitmap that is (50, 30).
     */
    private fun middle(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)

    @Test
    fun thePlayerBarShowsTheCoverTheArtworkSearchFindsForThePlayingTrack() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        host.activity!!.findViewById<ImageView>(R.id.btnPlayStop).performClick()

        val channel = (host.app as RusRadioApp).radioPlayer.currentChannel
        val cover = host.activity!!.findViewById<ImageView>(R.id.imgChannelImage)
        // The track may change meanwhile, so the shown cover is compared with the current one.
        host.waitFor("the track's cover in the player bar") {
            val url = channel.coverUrl
            val shown = (cover.drawable as? BitmapDrawable)?.bitmap
            // The cover is downloaded again on each poll from the URL read in that same pass, so a
            // track change during the wait is compared against its own cover.
            url != null && shown != null && middle(shown) == middle(BitmapFactory.decodeStream(URL(url).openStream(), null, glides))
        }
        // The matched cover must come from the test backend.
        assertTrue(channel.coverUrl!!.startsWith(Backend.api))

        assertNull(ITunesArtworkLookup.lookup(Track("Нет такого", "трека", false)))
        // Offline (nothing answers on port 1), the search finds nothing.
        val search = System.getProperty("rusrad.artwork.url")
        System.setProperty("rusrad.artwork.url", "http://127.0.0.1:1")
        try {
            assertNull(ITunesArtworkLookup.lookup(Track("Группа Север", "Дорога домой", false)))
        } finally {
            System.setProperty("rusrad.artwork.url", search)
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
