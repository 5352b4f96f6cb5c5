// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.player;

/** The playback controls of the ad player (f7.AdPlayer). */
public interface PlayerCore {

    void pause();

    void resume();

    void setVolume(float volume);

    boolean isPlaying();

    void release();
}
