/*
 * Callback through which ExoMediaPlayer reports mapped player states and playback errors.
 */
package player2

import com.google.android.exoplayer2.ExoPlaybackException
import rmg.droid.rmgcore.media.MediaPlayerService

interface PlaybackListener {
    fun onStateChanged(state: MediaPlayerService.PlayerState)
    fun onError(error:ExoPlaybackException)
}
