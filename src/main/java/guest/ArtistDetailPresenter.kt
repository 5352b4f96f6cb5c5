/*
 * Turns an artist's broadcast releases into playable records, picks the newest as the current
 * record and renders the artist details. It toggles the favourite flag over the network and
 * re-renders on success. It keeps at most one RecordPlayer and acts as its listener, writing each
 * callback into the record's playback fields and pushing it to the view. showArtist must run
 * before toggleFavorite or showRecords, because artist and recordList are lateinit. Detaching the
 * view releases the player.
 */
package guest

import android.content.Context
import app.api.NetworkService
import app.player.RecordPlayer
import presenters.BasePresenter
import yc.ButtonsState
import yc.NestedList
import javax.inject.Inject
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.ui.entity.RecordEntity
import ru.teldador.rusrad.ui.entity.RecordsEntity

class ArtistDetailPresenter @Inject constructor(private val networkService: NetworkService) :
    BasePresenter<ArtistDetailView>(), RecordPlayer.PlayerListener {

    /**
     * Holds null when nothing is loaded. playRecord replaces it, and releasePlayer clears it.
     */
    private var mediaPlayer: RecordPlayer? = null
    private lateinit var artist: Artist
    /**
     * Kept in flattened release order; the sorted copy is used only to pick currentRecord.
     */
    private lateinit var recordList: List<RecordEntity>
    private var currentRecord: RecordEntity? = null

    companion object {

    }

    override fun detachView(view: ArtistDetailView?) {
        releasePlayer()
        super.detachView(view)
    }

    /**
     * Later dates sort first. For example, dates 2000 and 1000 give 1000.compareTo(2000), which is
     * negative, so the first record stays ahead.
     */
    private fun compareByDateDesc(first: RecordEntity, second: RecordEntity): Int {
        val firstDate = first.created_at?.value?.time ?: 0L
        val secondDate = second.created_at?.value?.time ?: 0L
        // Missing dates count as 0L, so undated records sort after dated ones.
        return secondDate.compareTo(firstDate)
    }

    private fun onLikeError(e: Throwable) {
        view.hideProgress()
        view.showError(R.string.error_cannot_perform_action)
    }

    private fun onLiked(liked: Boolean) {
        // showArtist rebuilds the list and resets currentRecord, and its hideProgress ends the
        // progress started by toggleFavorite.
        artist.isFavorite = liked
        showArtist(artist)
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun showArtist(artist: Artist) {
        this.artist = artist
        // Releases without records add nothing. A missing id or url becomes an empty string, and a
        // missing publication date leaves the label empty.
        recordList = artist.broadcast_releases
            ?.flatMap { broadcastRelease ->
                broadcastRelease.records?.map { record ->
                    val date = broadcastRelease.publicated_at?.formatted?.let {
                        "Эфир от $it"
                    } ?: ""
                    RecordEntity(
                        record.id ?: "", record.url ?: "", "Запись эфира", date, null, null,
                        photoUrl = broadcastRelease.picture?.url ?: "",
                        created_at = broadcastRelease.publicated_at
                    )
                } ?: emptyList()
            } ?: emptyList()

        val sortedList = recordList.asSequence().sortedWith(Comparator { first, second ->
            compareByDateDesc(first, second)
        })
        // Gives the newest record, or null when the artist has no records.
        currentRecord = sortedList.firstOrNull()

        view.hideProgress()
        view.showArtistDetails(
            record = currentRecord,
            buttonsState = ButtonsState(artist.isFavorite),
            artistDescription = artist.body ?: "",
            photos = artist.photos?.let { NestedList(it) }
        )
    }

    fun toggleFavorite() {
        // Without an id nothing happens and no progress is shown.
        artist.id?.let { id ->
            view.showProgress()
            addDisposable(
                networkService.toggleArtistFavorite(id)
                    .subscribe(::onLiked, ::onLikeError)
            )
        }
    }

    fun playRecord(context: Context?, record: RecordEntity) {
        // A null context is ignored before the view is touched.
        if (context == null) return
        view.resetPlayback()
        // With this record's player present, the record's state picks pause or resume; LOADING
        // leaves the player unchanged. Another record replaces the player.
        if (mediaPlayer?.record == record) {
            if (record.playbackState == MediaPlayerService.PlayerState.PLAYING) {
                mediaPlayer?.pause()
            } else if (record.playbackState == MediaPlayerService.PlayerState.PAUSED || record.playbackState == MediaPlayerService.PlayerState.ERROR) {
                mediaPlayer?.resume()
            }
        } else {
            releasePlayer()
            // The new player reports back through the listener methods below.
            mediaPlayer = RecordPlayer(context, this, record)
        }
    }

    fun showRecords() {
        // The current record's playback fields are cleared and pushed to the view before the list
        // is shown.
        currentRecord?.playbackTime = null
        currentRecord?.playbackState = null
        currentRecord?.let { view.updateRecord(it) }
        view.showRecordList(RecordsEntity(recordList))
    }

    override fun onStopped(record: RecordEntity) {
        record.playbackState = null
        view.updateRecord(record)
        // Releasing here means the next playRecord for this record builds a fresh player.
        releasePlayer()
    }

    override fun onPlaying(record: RecordEntity) {
        record.playbackState = MediaPlayerService.PlayerState.PLAYING
        view.updateRecord(record)
    }

    override fun onBuffering(record: RecordEntity) {
        record.playbackState = MediaPlayerService.PlayerState.LOADING
        view.updateRecord(record)
    }

    override fun onPaused(record: RecordEntity) {
        record.playbackState = MediaPlayerService.PlayerState.PAUSED
        view.updateRecord(record)
    }

    override fun onProgress(record: RecordEntity, duration: Long, position: Long) {
        // The difference is divided by 1000, so the values arrive in milliseconds. For example,
        // 185000 and 5000 give 180, shown as "-3:00".
        val timeBeforeEnd = (duration - position) / 1000
        // Seconds split into minutes and zero-padded seconds: 65 gives "-1:05".
        val text = "-${timeBeforeEnd / 60}:${"%02d".format(timeBeforeEnd % 60)}"
        record.playbackTime = text
        view.updateRecord(record)
    }

    override fun onError(errorMessage: String?, record: RecordEntity) {
        // Handled like a stop, and the message is shown only when one is given.
        record.playbackState = null
        view.updateRecord(record)
        releasePlayer()
        errorMessage?.let { view.showError(it) }
    }
}
