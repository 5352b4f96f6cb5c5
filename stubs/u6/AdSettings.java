// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package u6;

/** What the SDK knows of the device: the advertising id (null when withheld or unknown) once ready. */
public class AdSettings {

    public String advertisingId;
    public boolean ready;
}
