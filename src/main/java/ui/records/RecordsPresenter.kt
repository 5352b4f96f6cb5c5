/*
 * Plays one record at a time for the records screen and mirrors the player's callbacks into each
 * record's playbackState and playbackTime. playRecord either pauses or resumes the current player,
 * or it replaces that player with a new RecordPlayer. The listener methods update the record and
 * ask the view to redraw its row. The player is released on stop, on error, on switching records
 * and when the view detaches.
 */
package ui.records

import android.content.Context
import app.player.RecordPlayer
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.ui.entity.RecordEntity
import ru.teldador.rusrad.ui.entity.RecordsEntity
import presenters.BasePresenter
import javax.inject.Inject

class RecordsPresenter @Inject constructor() : BasePresenter<RecordsView>(), RecordPlayer.PlayerListener {

    /**
     * Null whenever no record is loaded; at most one player exists at a time.
     */
    private var currentPlayer: RecordPlayer? = null

    private lateinit var recordsList: List<RecordEntity>

    fun setRecords(records: RecordsEntity) {
        recordsList = records.recordsList
        viewState.showRecords(recordsList)
    }

    fun playRecord(context: Context?, record: RecordEntity) {
        if (context == null) return

        // The radio is asked to close on every tap, before the record player is touched.
        viewState.closePlayer()

        if (currentPlayer?.record == record) {
            // When the same record is tapped again, playing pauses, paused or errored resumes, and
            // loading or no state does nothing.
            when {
                record.playbackState === MediaPlayerService.PlayerState.PLAYING ->
                    currentPlayer!!.pause()
                record.playbackState === MediaPlayerService.PlayerState.PAUSED
                        || record.playbackState === MediaPlayerService.PlayerState.ERROR ->
                    currentPlayer!!.resume()
            }
        } else {
            // The previous record is cleared and redrawn before its player is released, so its row
            // stops showing time and state.
            currentPlayer?.let {
                it.record.playbackTime = ""
                it.record.playbackState = null
                viewState.updateRecord(it.record)
                releasePlayer()
            }
            currentPlayer = RecordPlayer(context, this, record)
        }
    }

    private fun releasePlayer() {
        currentPlayer?.release()
        currentPlayer = null
    }

    override fun onStopped(record: RecordEntity) {
        record.playbackState = null
        viewState.updateRecord(record)
        releasePlayer()
    }

    override fun onPlaying(record: RecordEntity) {
        record.playbackState = MediaPlayerService.PlayerState.PLAYING
        viewState.updateRecord(record)
    }

    override fun onBuffering(record: RecordEntity) {
        record.playbackState = MediaPlayerService.PlayerState.LOADING
        viewState.updateRecord(record)
    }

    override fun onPaused(record: RecordEntity) {
        record.playbackState = MediaPlayerService.PlayerState.PAUSED
        viewState.updateRecord(record)
    }

    override fun onProgress(record: RecordEntity, duration: Long, position: Long) {
        // Remaining time shown as "-minutes:seconds"
        val sec = (duration - position) / 1000
        val min = sec / 60
        record.playbackTime = "-$min:${"%02d".format(sec % 60)}"
        viewState.updateRecord(record)
    }

    override fun onError(error: String?, record: RecordEntity) {
        record.playbackState = null
        viewState.updateRecord(record)
        releasePlayer()

        // A null message still resets the record but shows no toast.
        if (error != null) {
            viewState.showError(error)
        }
    }

    override fun detachView(view: RecordsView) {
        // Releasing here stops playback once the screen goes away.
        releasePlayer()
        super.detachView(view)
    }
}
