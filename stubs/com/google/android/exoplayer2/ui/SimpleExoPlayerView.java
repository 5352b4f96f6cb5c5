// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** The view a video player draws into; the stand-in draws nothing and keeps its player. */
public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only kept: nothing is drawn and no controls show, unlike ExoPlayer.
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
