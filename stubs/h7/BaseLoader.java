// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package h7;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs an address on OkHttp's worker threads and hands the response to handleResponse. load(url,
 * callback) keeps the callback for later load(url) calls (a wrapper's next document); a failed
 * request, a non-2xx answer or an exception of handleResponse goes to callback.onError. fetch(url)
 * has no callback.
 */
public abstract class BaseLoader<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private volatile LoaderCallback<T> callback;
    private Call call;

    protected abstract void handleResponse(Response response, LoaderCallback<T> callback) throws Exception;

    public void load(String url, LoaderCallback<T> callback) {
        this.callback = callback;
        load(url);
    }

    public void load(String url) {
        request(url, callback);
    }

    public void fetch(String url) {
        request(url, null);
    }

    private synchronized void request(String url, LoaderCallback<T> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(e);
            return;
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null && !call.isCanceled()) callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) throw new IOException("HTTP " + answer.code() + " for " + url);
                    handleResponse(answer, callback);
                } catch (Exception e) {
                    if (callback != null) callback.onError(e);
                }
            }
        });
    }

    /** Cancels the request under way and forgets the callback. */
    public synchronized void reset() {
        if (call != null) call.cancel();
        call = null;
        callback = null;
    }
}
