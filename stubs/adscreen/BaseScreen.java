// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
// The view module: bound to the controller (addListener), it shows the ad's view over the
// activity's content while the ad plays.
package adscreen;

import adview.AdLayout;
import adview.LayoutFactory;
import adview.ViewKey;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.pelrorio.vast.model.VASTEvent;
import com.pelrorio.vast.model.VASTInline;
import f7.AdPlayer;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import v6.AdEvents;
import w6.AdBase;

public class BaseScreen extends AdBase {

    public static final String TYPE = "screen";

    protected final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdLayout layout;

    public BaseScreen(Activity activity) {
        super(TYPE);
        this.activity = activity;
    }

    public LayoutFactory createFactory() {
        return new BaseLayoutFactory();
    }

    /** The ad view while it is shown, else null. */
    public AdLayout getLayout() {
        return layout;
    }

    /** Shows the ad view over the activity's content, filled from the ad under way. */
    public void play() {
        if (layout == null) {
            layout = createFactory().createLayout(activity);
            if (layout == null) return;
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layout.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layout.getRoot().setVisibility(View.VISIBLE);
        VASTInline ad = adman != null ? adman.getInlineAd() : null;
        if (ad == null) return;
        showLeft();
        View close = layout.get(ViewKey.CLOSE);
        if (close != null) close.setOnClickListener(v -> {
            if (adman != null) adman.skip();
        });
        ImageView banner = layout.get(ViewKey.BANNER);
        if (banner != null && !ad.companions.isEmpty()) {
            showBanner(banner, ad.companions.get(0).url.trim());
            String link = ad.companions.get(0).clickThrough != null ? ad.companions.get(0).clickThrough : ad.videoClicks.clickThrough;
            banner.setOnClickListener(v -> click(link));
        }
    }

    /** Removes the ad view. */
    public void release() {
        if (layout != null && layout.getRoot().getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getRoot().getParent()).removeView(layout.getRoot());
        }
        layout = null;
    }

    @Override
    public void onAdEvent(AdEvents event) {
        switch (event.getType()) {
            case STARTED:
                play();
                break;
            case PROGRESS:
                showLeft();
                break;
            case NONE:
            case FAILED:
            case SKIPPED:
            case COMPLETED:
                if (layout != null) layout.getRoot().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showLeft() {
        TextView left = layout != null ? layout.get(ViewKey.LEFT) : null;
        if (left == null || adman == null) return;
        AdPlayer player = adman.getPlayer();
        left.setText(String.valueOf(Math.max(0, player.getDuration() - player.getPosition())));
    }

    private void showBanner(ImageView banner, String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> banner.setImageBitmap(bitmap));
            } catch (IOException e) {
                // The ad plays without its banner.
            }
        }, "Adman:Banner").start();
    }

    /** A banner tap: the click tracking, then the advertiser's page. */
    private void click(String link) {
        if (adman != null && adman.getTracker() != null) adman.getTracker().dispatchEvent(VASTEvent.click);
        if (link == null) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // No browser.
        }
    }
}
