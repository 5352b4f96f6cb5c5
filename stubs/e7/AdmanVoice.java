// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
// The voice module: after an ad with a dialog has played, it waits for the listener's answer. With no
// microphone (as under Robolectric) the answer is a tap on the layout's POSITIVE or NEGATIVE button;
// it is posted to the step's ResponseUrl and the transition with that action is followed.
package e7;

import adscreen.BaseScreen;
import adview.AdLayout;
import adview.ViewKey;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.pelrorio.vast.VastTracker;
import com.pelrorio.vast.model.VASTDialogStep;
import com.pelrorio.vast.model.VASTDialogTransition;
import com.pelrorio.vast.model.VASTInline;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;
import w6.AdBase;

public class AdmanVoice extends AdBase {

    public static final String TYPE = "voice";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdLayout layout;
    private Runnable done;

    /** The context is the microphone's, which the stand-in does not use. */
    public AdmanVoice(Context context) {
        super(TYPE);
    }

    /** Goes on when the ad has a dialog and the shown ad view can take an answer. */
    @Override
    public boolean continueAfterPlayback(Runnable done) {
        VASTInline ad = adman != null ? adman.getInlineAd() : null;
        BaseScreen screen = adman != null ? adman.getAdByType(BaseScreen.TYPE, BaseScreen.class) : null;
        layout = screen != null ? screen.getLayout() : null;
        if (ad == null || ad.dialog == null || layout == null || layout.get(ViewKey.RESPONSE_CONTAINER) == null) return false;
        this.done = done;
        ask(ad.dialog);
        return true;
    }

    private void ask(VASTDialogStep step) {
        show(ViewKey.RESPONSE_CONTAINER, true);
        answerWith(ViewKey.RESPONSE_POSITIVE, "positive", step);
        answerWith(ViewKey.RESPONSE_NEGATIVE, "negative", step);
    }

    private void answerWith(ViewKey<TextView> key, String action, VASTDialogStep step) {
        TextView button = layout.get(key);
        if (button != null) button.setOnClickListener(v -> answer(step, action, button.getText().toString()));
    }

    private void answer(VASTDialogStep step, String action, String transcript) {
        show(ViewKey.RESPONSE_CONTAINER, false);
        show(ViewKey.VOICE_PROGRESS, true);
        new Thread(() -> {
            if (step.responseUrl != null) post(step.responseUrl, transcript, action);
            main.post(() -> follow(step, action));
        }, "Adman:Voice").start();
    }

    private void post(String url, String transcript, String action) {
        try {
            String body = new JSONObject().put("transcript", transcript).put("action", action).toString();
            Request request = new Request.Builder().url(url.trim()).post(RequestBody.create(body, JSON)).build();
            client.newCall(request).execute().close();
        } catch (IOException | JSONException | RuntimeException e) {
            // The dialog goes on without the server.
        }
    }

    /** To the next step of the answer's transition when it asks again; else the dialog ends. */
    private void follow(VASTDialogStep step, String action) {
        show(ViewKey.VOICE_PROGRESS, false);
        for (VASTDialogTransition transition : step.transitions) {
            if (action.equals(transition.action)) {
                if (transition.next != null) {
                    VastTracker.fireDialogStepEvents(transition.next);
                    if (!transition.next.transitions.isEmpty()) {
                        ask(transition.next);
                        return;
                    }
                }
                break;
            }
        }
        done.run();
    }

    private void show(ViewKey<?> key, boolean shown) {
        View view = layout.get(key);
        if (view != null) view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
