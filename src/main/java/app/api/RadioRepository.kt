/*
 * Wraps a Retrofit client for the radio backend behind NetworkService, returning every result as
 * an RxJava Single. Most calls first read the device id through restoreDeviceId and send it with
 * the request. Each public result goes through ResultMapper.map. The favourite ids live in one
 * shared field: loadFavorites fills it, list pages read it to mark items as favourites, and the
 * toggle methods use it to choose whether to add or remove.
 */
package app.api

import android.app.Application
import app.prefs.put
import app.util.ResultMapper
import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.OkHttpClient
import prefs.AlarmPrefs
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.teldador.rusrad.network.ApiService
import ru.teldador.rusrad.network.models.Action
import ru.teldador.rusrad.network.models.ActiveTranslation
import ru.teldador.rusrad.network.models.AdviceGuest
import ru.teldador.rusrad.network.models.Air
import ru.teldador.rusrad.network.models.ApiChannel
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.network.models.Broadcast
import ru.teldador.rusrad.network.models.DataRequest
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.network.models.HitParade
import ru.teldador.rusrad.network.models.Menu
import ru.teldador.rusrad.network.models.NewsItem
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.network.models.Promo
import ru.teldador.rusrad.network.models.Settings
import ru.teldador.rusrad.network.models.Video
import ru.teldador.rusrad.ui.entity.PollRequestEntity

class RadioRepository(okHttpClient: OkHttpClient, private val gson: Gson, private val app: Application): NetworkService {

    /**
     * The base URL comes from the rusrad.api.url system property when it is set, otherwise from
     * the built-in default, and is fixed once the repository is built.
     */
    private val apiService: ApiService = buildApi(okHttpClient, System.getProperty("rusrad.api.url") ?: "https://broadcaster.example/api/").create(ApiService::class.java)
    /**
     * Favourite ids cached from the last loadFavorites call with a page of 1 or less. It stays
     * empty until that first load succeeds.
     */
    private var favoriteList = emptyList<String>()

    private fun createConverter(): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }

    private fun buildApi(okHttpClient: OkHttpClient, url: String): Retrofit {
        // Responses are parsed with the injected Gson and returned as RxJava2 types. Requests use
        // the given OkHttpClient.
        return Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(createConverter())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
    }

    fun loadPollOption(pollOptionId: String): Single<PollOption> {
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.loadPollOption(pollOptionId, deviceId)
        })
    }

    fun restoreDeviceId(): Single<String> {
        // fromCallable reads the preference only on subscription, so every subscription picks up
        // the id stored at that moment.
        return Single.fromCallable { AlarmPrefs.deviceId(app) }
    }

    // Toggles the DJ in the favourites and reports whether it is a favourite afterwards.
    override fun toggleDjFavorite(djId: String): Single<Boolean> {
        // The choice to add or remove rests on the cached list. If favourites were never loaded,
        // the cache is empty and the DJ is always added.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            if (favoriteList.contains(djId)) {
                apiService.removeDjFavorite(deviceId, djId)
            } else {
                apiService.addDjFavorite(deviceId, djId)
            }
        }.flatMap {
            // The add/remove response is ignored. The result is whether the ids returned by the
            // following loadFavorites call contain djId.
            loadFavorites().map { it.contains(djId) }
        })
    }

    override fun getAirs(): Single<List<Air>> {
        return ResultMapper.map(apiService.airList()
                .map { it.items })
    }

    override fun getMenus(): Single<List<Menu>> {
        return ResultMapper.map(apiService.appMenu())
    }

    override fun getDjs(page: Int, countOnPage: Int, search: String): Single<List<Dj>> {
        // Each Dj is marked in place, so callers get the same objects with isFavorite set. For
        // page 1 the favourites are fetched before marking, which also refreshes the cache.
        return ResultMapper.map(apiService.djList(countOnPage, page, search = search)
                .map { it.items }
                .flatMap { djs ->
                    loadFavorites(page).map { ids ->
                        djs.onEach {
                            it.isFavorite = ids.contains(it.id)
                        }
                    }
                })
    }

    override fun getChannels(): Single<List<ApiChannel>> {
        // A missing order counts as 0 and sorts before positive orders. For example, orders null,
        // 2, 1 come out as null, 1, 2. Ties keep the server order because sortedBy is stable.
        return ResultMapper.map(apiService.channelList()
                .map({ it.items })
                .map { it.sortedBy { it.order ?: 0 } })

    }

    override fun unlikeTrack(trackId: String): Single<Boolean> {
        // The result is true only when the response text equals "ok" ignoring case, so "OK" gives
        // true and any other text gives false.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.deleteLikeTrack(deviceId, trackId)
        }.map { it.equals("ok", true) })
    }

    override fun sendQuestion(guestId: String, userName: String, email: String, question: String): Single<Unit> {
        // The form fields go to the server under these keys as written. Nothing is checked on the
        // client, so empty strings are sent as they are.
        val dataRequest = DataRequest(mapOf(
                "имя" to userName,
                "email" to email,
                "вопрос" to question
        ))

        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.sendQuestion(deviceId, guestId, dataRequest)
        }.map { Unit })
    }

    override fun getPromos(): Single<List<Promo>> {
        return ResultMapper.map(apiService.promo()
                .map { it.sortedBy { it.order } })
    }

    override fun getActiveTranslation(): Single<ActiveTranslation> {
        return ResultMapper.map(apiService.activeTranslation())
    }

    // Stores the server settings in the preferences.
    override fun loadSettings(): Single<Boolean> {
        // The settings are written only when the request succeeds. On failure both stored values
        // stay unchanged.
        return ResultMapper.map(apiService.settings()
                .map {
                    app.put(Settings.SHOW_METATAGS, it.show_metatags)
                    app.put(Settings.SHOW_ADS_EVERYWHERE, it.show_ads_everywhere)
                    true
                })
    }

    override fun getArtists(page: Int, countOnPage: Int, search: String): Single<List<Artist>> {
        return ResultMapper.map(apiService.artistList(countOnPage, page, search = search)
                .map { it.items }
                .flatMap { arts ->
                    loadFavorites(page).map { ids ->
                        arts.onEach {
                            it.isFavorite = ids.contains(it.id)
                        }
                    }
                })
    }

    // Pages after the first reuse the cached favourites.
    override fun loadFavorites(page: Int): Single<List<String>> {
        // A page of 1 or less, including 0 or a negative value, goes to the network. For example,
        // page 1 fetches and caches the ids, and page 2 returns that same list without a request.
        return if (page > 1) {
            Single.just(favoriteList)
        } else {
            restoreDeviceId().flatMap { deviceId ->
                apiService.favorites(deviceId)
            }.doOnSuccess { favoriteList = it }
        }

    }

    override fun loadPoll(pollRequest: PollRequestEntity): Single<Poll> {
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.loadPoll(pollRequest.pollId, deviceId)
        })
    }

    override fun getBroadcast(slug: String): Single<Broadcast> {
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId: String ->
            apiService.loadBroadcast(deviceId, slug)
        })
    }

    /**
     * Sorted by each video's order, with the same method as getPromos.
     */
    override fun getVideos(): Single<List<Video>> {
        return ResultMapper.map(apiService.videoList()
                .map { it.items }
                .map {
                    it.sortedBy { it.order }
                })
    }

    override fun getNews(page: Int, countOnPage: Int, search: String): Single<List<NewsItem>> {
        // Marks favourites the same way as getDjs and getArtists, checking each item's id against
        // the shared favourite ids.
        return ResultMapper.map(apiService.newsList(countOnPage, page, search = search)
                .map { it.items }
                .flatMap { acts ->
                    loadFavorites(page).map { ids ->
                        acts.onEach {
                            it.isFavorite = ids.contains(it.id)
                        }
                    }
                })

    }

    override fun adviseSubject(broadcastId: String, userName: String, subject: String): Single<Unit> {
        val dataRequest = DataRequest(mapOf(
                "имя" to userName,
                "тема" to subject
        ))

        // The server reply is dropped. Success only means the request completed.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId: String ->
            apiService.adviseSubject(deviceId, broadcastId, dataRequest)
        }.map { Unit })
    }

    override fun adviseGuest(guest: String): Single<Unit> {
        // Unlike the other send methods, this request carries no device id.
        return ResultMapper.map(apiService.sendGuest(AdviceGuest(guest))
                .map { Unit })
    }

    // Votes for the option, then loads it again.
    override fun voteAndReloadPollOption(pollOptionId: String): Single<PollOption> {
        // The vote response is not checked. The option is always reloaded, and loadPollOption
        // reads the device id again for its own request.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.sendPollVote(pollOptionId, deviceId)
        }.flatMap { loadPollOption(pollOptionId) })
    }

    // Toggles the artist in the favourites and reports whether it is a favourite afterwards.
    override fun toggleArtistFavorite(artistId: String): Single<Boolean> {
        // Works like toggleDjFavorite. Artist, DJ and news ids are looked up in the same cached
        // list.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            if (favoriteList.contains(artistId)) {
                apiService.removeArtistFavorite(deviceId, artistId)
            } else {
                apiService.addArtistFavorite(deviceId, artistId)
            }
        }.flatMap {
            loadFavorites().map { it.contains(artistId) }
        })
    }

    override fun votePollOption(pollOptionId: String): Single<Boolean> {
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.sendPollVote(pollOptionId, deviceId)
        }.map { it.equals("ok", true) })
    }

    // Toggles the news item in the favourites and reports whether it is a favourite afterwards.
    override fun toggleNewsFavorite(newsId: String): Single<Boolean> {
        // Works like toggleDjFavorite, using the news endpoints.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            if (favoriteList.contains(newsId)) {
                apiService.removeNewsFavorite(deviceId, newsId)
            } else {
                apiService.addNewsFavorite(deviceId, newsId)
            }
        }.flatMap {
            loadFavorites().map { it.contains(newsId) }
        })
    }

    override fun likeTrack(trackId: String): Single<Boolean> {
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.sendLikeTrack(deviceId, trackId)
        }.map { it.equals("ok", true) })
    }

    override fun getHitParade(from: String, to: String): Single<HitParade> {
        // Only the first hit parade in the response is used. An empty list gives a default
        // HitParade() instead of an error.
        return ResultMapper.map(restoreDeviceId().flatMap { deviceId ->
            apiService.hitParade(deviceId, from, to)
        }.map { it.items.firstOrNull() ?: HitParade() })
    }

    override fun getActions(): Single<List<Action>> {
        return ResultMapper.map(apiService.actionsList()
                .map { it.items })
    }
}
