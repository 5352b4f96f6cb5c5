package ru.teldador.rusrad.network

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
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
import ru.teldador.rusrad.network.models.ListResponse
import ru.teldador.rusrad.network.models.Menu
import ru.teldador.rusrad.network.models.NewsItem
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.network.models.Promo
import ru.teldador.rusrad.network.models.Settings
import ru.teldador.rusrad.network.models.Video

/**
 * The broadcaster's REST API, relative to its base URL. Calls made for one listener carry the
 * device id (header Device-Id), under which the server keeps favourites, votes and likes; "ok" answers are JSON strings.
 */
interface ApiService {

    @GET("air")
    fun airList(): Single<ListResponse<Air>>

    @GET("menu")
    fun appMenu(): Single<List<Menu>>

    @GET("djs")
    fun djList(@Query("count") count: Int, @Query("page") page: Int, @Query("search") search: String): Single<ListResponse<Dj>>

    @GET("channels")
    fun channelList(): Single<ListResponse<ApiChannel>>

    /**
     * Like and unlike share one path; only the HTTP method differs.
     */
    @DELETE("hit-parade/{trackId}/like")
    fun deleteLikeTrack(@Header("Device-Id") deviceId: String, @Path("trackId") trackId: String): Single<String>

    /**
     * Questions to a guest are posted under the artists path.
     */
    @POST("artists/{guestId}/questions")
    fun sendQuestion(@Header("Device-Id") deviceId: String, @Path("guestId") guestId: String, @Body request: DataRequest): Single<String>

    @GET("promo")
    fun promo(): Single<List<Promo>>

    @GET("translation")
    fun activeTranslation(): Single<ActiveTranslation>

    @GET("settings")
    fun settings(): Single<Settings>

    @GET("artists")
    fun artistList(@Query("count") count: Int, @Query("page") page: Int, @Query("search") search: String): Single<ListResponse<Artist>>

    /**
     * The device's favourites, as a plain list of strings.
     */
    @GET("favorites")
    fun favorites(@Header("Device-Id") deviceId: String): Single<List<String>>

    /**
     * Here the device id comes second, unlike the favourite calls. Both arguments are Strings, so
     * a swap at a call site compiles silently.
     */
    @GET("polls/{pollId}")
    fun loadPoll(@Path("pollId") pollId: String, @Header("Device-Id") deviceId: String): Single<Poll>

    @GET("broadcasts/{slug}")
    fun loadBroadcast(@Header("Device-Id") deviceId: String, @Path("slug") slug: String): Single<Broadcast>

    @GET("videos")
    fun videoList(): Single<ListResponse<Video>>

    @GET("news")
    fun newsList(@Query("count") count: Int, @Query("page") page: Int, @Query("search") search: String): Single<ListResponse<NewsItem>>

    /**
     * The body carries what the listener typed; broadcastId picks the broadcast.
     */
    @POST("broadcasts/{broadcastId}/subjects")
    fun adviseSubject(@Header("Device-Id") deviceId: String, @Path("broadcastId") broadcastId: String, @Body request: DataRequest): Single<String>

    /**
     * No Device-Id header: a guest suggestion is not tied to the device.
     */
    @POST("guests/advice")
    fun sendGuest(@Body guest: AdviceGuest): Single<String>

    /**
     * Device id second, as in loadPoll and loadPollOption.
     */
    @POST("poll-options/{pollOptionId}/vote")
    fun sendPollVote(@Path("pollOptionId") pollOptionId: String, @Header("Device-Id") deviceId: String): Single<String>

    @GET("poll-options/{pollOptionId}")
    fun loadPollOption(@Path("pollOptionId") pollOptionId: String, @Header("Device-Id") deviceId: String): Single<PollOption>

    /**
     * Favourites come in pairs (djs, artists, news): POST adds and DELETE removes on the same
     * path.
     */
    @POST("favorites/djs/{id}")
    fun addDjFavorite(@Header("Device-Id") deviceId: String, @Path("id") id: String): Single<String>

    @DELETE("favorites/djs/{id}")
    fun removeDjFavorite(@Header("Device-Id") deviceId: String, @Path("id") id: String): Single<String>

    @POST("favorites/artists/{id}")
    fun addArtistFavorite(@Header("Device-Id") deviceId: String, @Path("id") id: String): Single<String>

    @DELETE("favorites/artists/{id}")
    fun removeArtistFavorite(@Header("Device-Id") deviceId: String, @Path("id") id: String): Single<String>

    @POST("favorites/news/{id}")
    fun addNewsFavorite(@Header("Device-Id") deviceId: String, @Path("id") id: String): Single<String>

    @DELETE("favorites/news/{id}")
    fun removeNewsFavorite(@Header("Device-Id") deviceId: String, @Path("id") id: String): Single<String>

    @POST("hit-parade/{trackId}/like")
    fun sendLikeTrack(@Header("Device-Id") deviceId: String, @Path("trackId") trackId: String): Single<String>

    /**
     * The period is passed as two query strings, from and to.
     */
    @GET("hit-parade")
    fun hitParade(@Header("Device-Id") deviceId: String, @Query("from") from: String, @Query("to") to: String): Single<ListResponse<HitParade>>

    @GET("actions")
    fun actionsList(): Single<ListResponse<Action>>
}
