package app.api

import io.reactivex.Single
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
 * Every call returns a Single wrapper rather than a value, so nothing here blocks or is suspending.
 */
interface NetworkService{

    fun getBroadcast(slug: String): Single<Broadcast>

    /**
     * The first hit parade between the two date-times from and to.
     */
    fun getHitParade(from: String,
                     to: String): Single<HitParade>

    /**
     * Votes and returns the updated option in one call; votePollOption gives only a Boolean.
     */
    fun voteAndReloadPollOption(pollOptionId: String): Single<PollOption>

    fun toggleArtistFavorite(artistId: String): Single<Boolean>

    fun loadPoll(pollRequest: PollRequestEntity): Single<Poll>

    /**
     * Unit results carry only success or failure, with no data back.
     */
    fun adviseSubject(broadcastId: String, userName: String, subject: String): Single<Unit>

    /**
     * A question needs the guest, the user's name, an email and the text.
     */
    fun sendQuestion(guestId: String, userName: String, email: String, question: String): Single<Unit>


    /**
     * The toggles return the new state per id, so a screen with many items makes one call each.
     */
    fun toggleDjFavorite(djId: String): Single<Boolean>

    /**
     * One active translation, not a list like the calls below.
     */
    fun getActiveTranslation(): Single<ActiveTranslation>

    fun getAirs(): Single<List<Air>>

    fun getChannels(): Single<List<ApiChannel>>

    /**
     * Djs, artists and news are paged by page number and limit and filtered by query.
     */
    fun getDjs(page: Int, limit: Int,
               query: String): Single<List<Dj>>

    fun getArtists(page: Int, limit: Int,
                   query: String): Single<List<Artist>>

    fun getPromos(): Single<List<Promo>>

    fun getVideos(): Single<List<Video>>

    fun getMenus(): Single<List<Menu>>

    fun getActions(): Single<List<Action>>

    fun getNews(page: Int, limit: Int, query: String): Single<List<NewsItem>>

    /**
     * The favourites page defaults to 0 when the argument is left out.
     */
    fun loadFavorites(page: Int = 0): Single<List<String>>

    fun toggleNewsFavorite(newsId: String): Single<Boolean>

    fun votePollOption(pollOptionId: String): Single<Boolean>

    /**
     * Like and unlike are separate calls, so the caller states the wanted state instead of
     * flipping it.
     */
    fun likeTrack(trackId: String): Single<Boolean>

    fun unlikeTrack(trackId: String): Single<Boolean>

    /**
     * Carries only the guest; adviseSubject also takes the broadcast and the user's name.
     */
    fun adviseGuest(guest: String): Single<Unit>

    /**
     * Stores the server settings and emits true once they are saved.
     */
    fun loadSettings(): Single<Boolean>
}
