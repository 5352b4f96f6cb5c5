// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package w6;

import com.pelrorio.adman.AdmanController;
import v6.AdEvents;

/**
 * A module bound to the controller (addListener): it gets the controller and the events of the ad
 * run, on the main thread.
 */
public abstract class AdBase {

    private final String type;
    protected AdmanController adman;

    protected AdBase(String type) {
        this.type = type;
    }

    /** The name the controller finds the module by (getAdModel, getAdByType). */
    public String getType() {
        return type;
    }

    public void bind(AdmanController adman) {
        this.adman = adman;
    }

    public void unbind() {
        adman = null;
    }

    public void onAdEvent(AdEvents event) {
    }

    /**
     * Playback has ended. A module that goes on with the ad returns true and runs done when it
     * has finished; the controller then completes the ad.
     */
    public boolean continueAfterPlayback(Runnable done) {
        return false;
    }
}
