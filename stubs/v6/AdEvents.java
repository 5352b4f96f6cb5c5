// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package v6;

/** An event of an ad run, delivered on the main thread to the controller's listeners and bound modules. */
public class AdEvents {

    public enum Type {
        /** Loaded; playback begins. */
        READY,
        /** The server has no ad. */
        NONE,
        FAILED,
        STARTED,
        /** Once a second while playing. */
        PROGRESS,
        SKIPPED,
        COMPLETED
    }

    public interface Listener {
        void onAdmanEvent(AdEvents event);
    }

    private final Type type;

    public AdEvents(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
