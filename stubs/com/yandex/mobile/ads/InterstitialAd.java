// Stand-in for Yandex Mobile Ads (not served here): only the members this app calls.
// An ad service is not rebuilt here: the ad "loads" at once (no server is asked), and show() puts
// a plain full-screen panel reading "Реклама" with a "Закрыть" button over the activity.
package com.yandex.mobile.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InterstitialAd {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialEventListener listener;
    private String blockId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    /**
     * The request and the block ID are ignored and onInterstitialFailedToLoad is never called in
     * this stub, unlike the Yandex SDK, which asks its server for an ad for the block and can
     * report a failure.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onInterstitialLoaded();
        });
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) return;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.DKGRAY);
        panel.setClickable(true);
        TextView label = new TextView(context);
        label.setText("Реклама");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        Button close = new Button(context);
        close.setText("Закрыть");
        close.setOnClickListener(view -> {
            content.removeView(panel);
            if (listener != null) {
                listener.onInterstitialDismissed();
                listener.onAdClosed();
            }
        });
        panel.addView(label);
        panel.addView(close);
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdOpened();
            listener.onInterstitialShown();
        }
    }
}
