// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package j7;

import java.util.UUID;

/** One run of one ad. */
public class AdSession {

    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}
