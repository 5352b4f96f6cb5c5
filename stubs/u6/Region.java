// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package u6;

/** The ad server's region, sent with the ad request; the server's address itself is a setting (Adman). */
public enum Region {
    GLOBAL("global");

    public final String value;

    Region(String value) {
        this.value = value;
    }
}
