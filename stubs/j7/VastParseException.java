// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package j7;

public class VastParseException extends Exception {

    public VastParseException(String message) {
        super(message);
    }

    public VastParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
