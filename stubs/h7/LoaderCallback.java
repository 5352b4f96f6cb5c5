// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package h7;

public interface LoaderCallback<T> {

    void onSuccess(T result);

    void onError(Exception error);
}
