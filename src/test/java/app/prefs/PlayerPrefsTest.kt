package app.prefs

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.Track

@RunWith(RobolectricTestRunner::class)
class PlayerPrefsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun likeAndDislikeAreStoredPerTrackAndCleared() {
        val song = Track("Artist", "Song", false)
        val other = Track("Artist", "Other song", false)

        context.markLiked(song)
        context.markDisliked(other)

        assertTrue(context.isLiked(Track("Artist", "Song", false)))
        assertFalse(context.isDisliked(song))
        assertFalse(context.isLiked(other))
        assertTrue(context.isDisliked(other))

        context.removeLiked(song)
        assertFalse(context.isLiked(song))
    }
}
