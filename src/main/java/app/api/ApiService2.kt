package app.api

import io.reactivex.Single as j_2
import ru.teldador.rusrad.network.models.Action
import ru.teldador.rusrad.network.models.ActiveTranslation
import ru.teldador.rusrad.network.models.Air
import ru.teldador.rusrad.network.models.ApiChannel
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.network.models.Broadcast
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.network.models.HitParade
import ru.teldador.rusrad.network.models.Menu
import ru.teldador.rusrad.network.models.NewsItem
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.network.models.Promo
import ru.teldador.rusrad.network.models.Video
import ru.teldador.rusrad.ui.entity.PollRequestEntity

/**
 * Every call returns a j_2 wrapper rather than a value, so nothing here blocks or is suspending.
 */
interface ApiService2{

    fun getBroadcast(id: String): j_2<Broadcast>

    /**
     * The chart is chosen by chartID, separately from id.
     */
    fun getHitParade(id: String,
                     chartID: String): j_2<HitParade>

    fun getPollOption(id: String): j_2<PollOption>

    fun checkVote(id: String): j_2<Boolean>

    fun sendPollVote(poll: PollRequestEntity): j_2<Poll>

    /**
     * Unit results carry only success or failure, with no data back.
     */
    fun sendComment(name: String, email: String, text: String): j_2<Unit>

    fun sendFeedback(name: String, email: String, subject: String, text: String): j_2<Unit>


    /**
     * The is-checks return a Boolean per id, so a screen with many items makes one call each.
     */
    fun isFavorite(id: String): j_2<Boolean>

    fun getActiveTranslation(): j_2<ActiveTranslation>

    fun getAirs(): j_2<List<Air>>

    fun getChannels(): j_2<List<ApiChannel>>

    /**
     * Djs, artists and news are paged by offset and limit and filtered by query.
     */
    fun getDjs(offset: Int, limit: Int,
               query: String): j_2<List<Dj>>

    fun getArtists(offset: Int, limit: Int,
                   query: String): j_2<List<Artist>>

    fun getPromos(): j_2<List<Promo>>

    fun getVideos(): j_2<List<Video>>

    fun getMenus(): j_2<List<Menu>>

    fun getActions(): j_2<List<Action>>

    fun getNews(offset: Int, limit: Int, query: String): j_2<List<NewsItem>>

    /**
     * Favorite type defaults to 0 when the argument is left out.
     */
    fun loadFavorites(type: Int = 0): j_2<List<String>>

    fun isListened(id: String): j_2<Boolean>

    fun isWatched(id: String): j_2<Boolean>

    fun isShared(id: String): j_2<Boolean>

    fun isFollowed(id: String): j_2<Boolean>

    fun reportItem(id: String): j_2<Unit>

    /**
     * This is the only is-check that takes no id.
     */
    fun isSubscribed(): j_2<Boolean>
}
