// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
// It decodes nothing and plays no sound: it opens the media source and reads it through on a
// worker thread (so the server sees the request and the source sees its data), moves through the
// player states, and keeps the position by the clock while playing. The duration is known when the
// source gives its length, counted at 128 kbit/s; callbacks come on the main looper.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /** Bytes per millisecond at 128 kbit/s. */
    private static final long BYTES_PER_MS = 16;
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long positionMs;
    private long playingSinceMs = -1;
    private long durationMs = TIME_UNSET;
    /** Counts the loads, so a worker of an earlier load reports nothing. */
    private int generation;
    private DataSource source;
    private final Runnable endCheck = this::checkEnded;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        closeSource();
        if (resetPosition) {
            positionMs = 0;
        }
        durationMs = TIME_UNSET;
        setState(STATE_BUFFERING);
        // Any source but ExtractorMediaSource throws ClassCastException here, unlike ExoPlayer,
        // which takes any MediaSource.
        ExtractorMediaSource media = (ExtractorMediaSource) mediaSource;
        DataSource dataSource = media.getDataSourceFactory().createDataSource();
        source = dataSource;
        int load = ++generation;
        new Thread(() -> load(load, dataSource, media.getUri()), "ExoPlayer:Loader").start();
    }

    private void load(int load, DataSource dataSource, Uri uri) {
        try {
            long length = dataSource.open(new DataSpec(uri));
            handler.post(() -> {
                if (load != generation) return;
                // The length counts as 128 kbit/s audio, e.g. 320,000 bytes give 20,000 ms, unlike
                // ExoPlayer, which reads the duration from the media.
                durationMs = length >= 0 ? length / BYTES_PER_MS : TIME_UNSET;
                setState(STATE_READY);
            });
            byte[] buffer = new byte[4096];
            while (load == generation && dataSource.read(buffer, 0, buffer.length) != -1) {
                // The data is consumed, not decoded.
            }
            handler.post(() -> {
                if (load == generation && durationMs == TIME_UNSET) setState(STATE_ENDED);
            });
        } catch (IOException e) {
            handler.post(() -> {
                if (load != generation) return;
                closeSource();
                for (EventListener listener : listeners) {
                    listener.onPlayerError(ExoPlaybackException.createForSource(e));
                }
                setState(STATE_IDLE);
            });
        }
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (playingSinceMs >= 0) {
            position += SystemClock.uptimeMillis() - playingSinceMs;
        }
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void stop() {
        closeSource();
        positionMs = getCurrentPosition();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        closeSource();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
        playingSinceMs = -1;
    }

    private void closeSource() {
        generation++;
        if (source != null) {
            DataSource closing = source;
            source = null;
            new Thread(() -> {
                try {
                    closing.close();
                } catch (IOException ignored) {
                    // Nothing is read from it any more.
                }
            }, "ExoPlayer:Closer").start();
        }
    }

    private void setState(int state) {
        positionMs = getCurrentPosition();
        this.state = state;
        updateClock();
        notifyState();
    }

    /** The clock runs only while ready and playing; at the known end the player ends. */
    private void updateClock() {
        handler.removeCallbacks(endCheck);
        boolean running = state == STATE_READY && playWhenReady;
        if (running && playingSinceMs < 0) {
            playingSinceMs = SystemClock.uptimeMillis();
        } else if (!running && playingSinceMs >= 0) {
            positionMs += SystemClock.uptimeMillis() - playingSinceMs;
            playingSinceMs = -1;
        }
        if (running && durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (state == STATE_READY && getCurrentPosition() >= durationMs) {
            closeSource();
            setState(STATE_ENDED);
        } else {
            updateClock();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
