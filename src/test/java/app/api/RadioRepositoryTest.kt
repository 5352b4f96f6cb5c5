package app.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.ui.entity.PollRequestEntity
import testing.Backend
import testing.await
import testing.awaitError

@RunWith(RobolectricTestRunner::class)
class RadioRepositoryTest {

    private val api = (RuntimeEnvironment.getApplication() as RusRadioApp).network

    @Test
    fun newsComePagedWithThisDevicesFavouritesAndEndWithNotFound() {
        assertTrue(api.isListened("n2").await())

        val first = api.getNews(1, 2, "").await()
        assertEquals(listOf("n1", "n2"), first.map { it.id })
        assertEquals(listOf(false, true), first.map { it.isFavorite })
        assertEquals(listOf("n11", "n12"), api.getNews(6, 2, "").await().map { it.id })
        assertEquals(listOf("n3"), api.getNews(1, 10, "студии").await().map { it.id })
        assertEquals(404, (api.getNews(7, 2, "").awaitError() as HttpException).code())
    }

    @Test
    fun favouriteToggleAddsThenRemoves() {
        assertTrue(api.isFavorite("dj2").await())
        assertTrue(api.getDjs(1, 10, "").await().single { it.id == "dj2" }.isFavorite)

        assertFalse(api.isFavorite("dj2").await())
        assertFalse(api.getDjs(1, 10, "").await().single { it.id == "dj2" }.isFavorite)
    }

    @Test
    fun aVoteCountsOncePerDevice() {
        fun option() = api.getBroadcast("morningshow").await().actual_poll!!.items.single { it.id == "o4" }
        val before = option().rating

        assertTrue(api.isWatched("o4").await())
        assertEquals(before + 1, option().rating)
        assertTrue(option().is_voted)

        assertFalse(api.isWatched("o4").await())
        assertEquals(before + 1, option().rating)
    }

    @Test
    fun unknownPollEndsInTheErrorPath() {
        assertEquals(404, (api.sendPollVote(PollRequestEntity("none")).awaitError() as HttpException).code())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
