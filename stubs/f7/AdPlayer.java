// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
// It plays the ad media through the ExoPlayer stand-in and reports, on the main thread, the start,
// the progress once a second, the end and errors.
package f7;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.pelrorio.player.PlayerCore;

public class AdPlayer implements PlayerCore, Player.EventListener {

    public interface Listener {
        void onStarted();

        void onProgress(int seconds, int percent);

        void onCompleted();

        void onError(Exception error);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private SimpleExoPlayer player;
    private Listener listener;
    private boolean started;
    private float volume = 1f;

    public AdPlayer(Context context) {
        this.context = context;
    }

    public void play(String url, Listener listener) {
        release();
        this.listener = listener;
        started = false;
        player = ExoPlayerFactory.newSimpleInstance(context,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        player.setVolume(volume);
        player.addListener(this);
        player.prepare(new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, "Adman"))
                .createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    /** Seconds played. */
    public int getPosition() {
        return player != null ? (int) (player.getCurrentPosition() / 1000) : 0;
    }

    /** Seconds in all; 0 while unknown. */
    public int getDuration() {
        return player != null ? (int) Math.max(0, player.getDuration() / 1000) : 0;
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) player.setVolume(volume);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        if (player != null) player.release();
        player = null;
        listener = null;
    }

    private void tick() {
        handler.removeCallbacks(tick);
        if (!isPlaying()) return;
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        listener.onProgress((int) (position / 1000), duration > 0 ? (int) (position * 100 / duration) : 0);
        handler.postDelayed(tick, 1000 - position % 1000);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (listener == null) return;
        if (playbackState == Player.STATE_READY && playWhenReady) {
            if (!started) {
                started = true;
                listener.onStarted();
            }
            tick();
        } else if (playbackState == Player.STATE_ENDED) {
            handler.removeCallbacks(tick);
            listener.onCompleted();
        } else {
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        handler.removeCallbacks(tick);
        if (listener != null) listener.onError(error);
    }

    @Override public void onTimelineChanged(Timeline timeline, Object manifest, int reason) { }
    @Override public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { }
    @Override public void onLoadingChanged(boolean isLoading) { }
    @Override public void onRepeatModeChanged(int repeatMode) { }
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { }
    @Override public void onPositionDiscontinuity(int reason) { }
    @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }
    @Override public void onSeekProcessed() { }
}
