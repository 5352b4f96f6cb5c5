// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
// The ad object: start() asks the ad server (system property rusrad.ads.url) for an ad of the
// request, loads it with VastLoader, plays its first media with AdPlayer and fires its tracking with
// VastTracker. Events go to the listeners and the bound modules on the main thread.
package com.pelrorio.adman;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.pelrorio.player.PlayerCore;
import com.pelrorio.vast.VastLoader;
import com.pelrorio.vast.VastTracker;
import com.pelrorio.vast.model.VASTEvent;
import com.pelrorio.vast.model.VASTInline;
import a7.AdSlots;
import f7.AdPlayer;
import h7.LoaderCallback;
import j7.AdData;
import j7.AdSession;
import j7.VastParseException;
import k7.AdContainer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import u6.AdSettings;
import v6.AdEvents;
import v6.AdState;
import w6.AdBase;

public class Adman implements AdmanController, AdPlayer.Listener {

    private static final String DEFAULT_URL = "https://ads.example/";

    private final Context context;
    private final AdmanRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdBase> modules = new CopyOnWriteArrayList<>();
    private final List<AdEvents.Listener> handlers = new CopyOnWriteArrayList<>();
    private final AdSlots slots = new AdSlots();
    private final List<VASTInline> inlineAds = new ArrayList<>();
    private final AdPlayer player;
    private AdSettings settings;
    private AdState state = AdState.IDLE;
    private VastLoader loader;
    private VASTInline ad;
    private AdSession session;
    private VastTracker tracker;
    /** Counts the runs, so answers that arrive for an earlier run are dropped. */
    private int run;
    private int lastSecond;
    private int lastPercent;

    public Adman(Context context, AdmanRequest request) {
        this.context = context;
        this.request = request;
        player = new AdPlayer(context);
    }

    /** Loads and plays a new ad; one under way is dropped without an event. */
    @Override
    public void start() {
        stopRun();
        ad = null;
        session = null;
        tracker = null;
        state = AdState.LOADING;
        int current = run;
        AdvertisingIdHelper.requestAdvertisingId(context, settings -> main.post(() -> load(current, settings)));
    }

    private void load(int current, AdSettings settings) {
        if (current != run) return;
        this.settings = settings;
        loader = new VastLoader();
        loader.load(adUrl(settings.advertisingId), new LoaderCallback<AdContainer>() {
            @Override
            public void onSuccess(AdContainer container) {
                main.post(() -> loaded(current, container));
            }

            @Override
            public void onError(Exception error) {
                main.post(() -> {
                    if (current == run) finish(AdEvents.Type.FAILED);
                });
            }
        });
    }

    private String adUrl(String advertisingId) {
        Uri.Builder url = Uri.parse(System.getProperty("rusrad.ads.url", DEFAULT_URL)).buildUpon()
                .appendQueryParameter("site", String.valueOf(request.siteId))
                .appendQueryParameter("type", request.type.value)
                .appendQueryParameter("slot", request.slot)
                .appendQueryParameter("region", request.region.value);
        if (advertisingId != null) url.appendQueryParameter("advertising_id", advertisingId);
        return url.build().toString();
    }

    private void loaded(int current, AdContainer container) {
        if (current != run) return;
        if (!(container.getAd() instanceof VASTInline)) {
            finish(AdEvents.Type.NONE);
            return;
        }
        ad = (VASTInline) container.getAd();
        inlineAds.add(ad);
        session = new AdSession();
        tracker = new VastTracker(new AdData(ad));
        lastSecond = 0;
        lastPercent = 0;
        state = AdState.READY;
        raise(AdEvents.Type.READY);
        if (current != run) return;
        if (ad.medias.isEmpty()) {
            onError(new VastParseException("No media"));
        } else {
            player.play(ad.medias.get(0).url.trim(), this);
        }
    }

    @Override
    public void onStarted() {
        state = AdState.PLAYING;
        tracker.dispatchEvent(VASTEvent.impression);
        tracker.dispatchByName(VASTEvent.start.name());
        raise(AdEvents.Type.STARTED);
    }

    @Override
    public void onProgress(int seconds, int percent) {
        for (int second = lastSecond + 1; second <= seconds; second++) tracker.trackProgressTime(second);
        for (int part = lastPercent + 1; part <= percent; part++) tracker.trackProgressPercent(part);
        lastSecond = Math.max(lastSecond, seconds);
        lastPercent = Math.max(lastPercent, percent);
        raise(AdEvents.Type.PROGRESS);
    }

    /** The media has ended: a bound module with a dialog may go on before the ad completes. */
    @Override
    public void onCompleted() {
        onProgress(player.getDuration(), 100);
        tracker.dispatchByName(VASTEvent.complete.name());
        player.release();
        state = AdState.DIALOG;
        int current = run;
        Runnable done = () -> {
            if (current == run) finish(AdEvents.Type.COMPLETED);
        };
        for (AdBase module : modules) {
            if (module.continueAfterPlayback(done)) return;
        }
        done.run();
    }

    @Override
    public void onError(Exception error) {
        if (tracker != null) tracker.dispatchEvent(VASTEvent.error);
        finish(AdEvents.Type.FAILED);
    }

    private void stopRun() {
        run++;
        player.release();
        if (loader != null) loader.reset();
        loader = null;
    }

    private void finish(AdEvents.Type type) {
        stopRun();
        state = AdState.DONE;
        raise(type);
    }

    private void raise(AdEvents.Type type) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> raise(type));
            return;
        }
        AdEvents event = new AdEvents(type);
        for (AdBase module : modules) module.onAdEvent(event);
        for (AdEvents.Listener handler : handlers) handler.onAdmanEvent(event);
    }

    @Override
    public void skip() {
        if (state == AdState.IDLE || state == AdState.DONE) return;
        if (state == AdState.PLAYING || state == AdState.PAUSED || state == AdState.DIALOG) {
            tracker.dispatchByName(VASTEvent.skip.name());
        }
        finish(AdEvents.Type.SKIPPED);
    }

    @Override
    public void skipAd() {
        skip();
    }

    @Override
    public void pause() {
        if (state != AdState.PLAYING) return;
        player.pause();
        tracker.dispatchByName(VASTEvent.pause.name());
        state = AdState.PAUSED;
    }

    @Override
    public void resume() {
        if (state != AdState.PAUSED) return;
        player.resume();
        tracker.dispatchByName(VASTEvent.resume.name());
        state = AdState.PLAYING;
    }

    @Override
    public void mute() {
        player.setVolume(0f);
        if (isPlaying()) tracker.dispatchByName(VASTEvent.mute.name());
    }

    /** Drops the ad under way and what was loaded, without an event; listeners and modules stay. */
    @Override
    public void reset() {
        stopRun();
        state = AdState.IDLE;
        ad = null;
        session = null;
        tracker = null;
        inlineAds.clear();
    }

    @Override
    public void release() {
        reset();
        for (AdBase module : modules) module.unbind();
        modules.clear();
        handlers.clear();
    }

    /** An ad is on, playing or paused. */
    @Override
    public boolean isPlaying() {
        return state == AdState.PLAYING || state == AdState.PAUSED;
    }

    @Override
    public boolean isFinished() {
        return state == AdState.DONE;
    }

    @Override
    public void addListener(AdBase value) {
        if (modules.contains(value)) return;
        modules.add(value);
        value.bind(this);
    }

    @Override
    public void removeAdListener(AdBase value) {
        if (modules.remove(value)) value.unbind();
    }

    @Override
    public void addAdHandler(AdEvents.Listener adHandler) {
        handlers.add(adHandler);
    }

    @Override
    public void removeListener(AdEvents.Listener value) {
        handlers.remove(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends AdBase> T getAdModel(String name) {
        for (AdBase module : modules) {
            if (module.getType().equals(name)) return (T) module;
        }
        return null;
    }

    @Override
    public <T extends AdBase> T getAdByType(String type, Class<T> expectedType) {
        for (AdBase module : modules) {
            if (module.getType().equals(type) && expectedType.isInstance(module)) return expectedType.cast(module);
        }
        return null;
    }

    @Override
    public void configure(String name, int index, boolean allowSkip) {
        slots.configure(name, index, allowSkip);
    }

    @Override
    public AdSlots.Slot findSlot(String name) {
        return slots.find(name);
    }

    @Override
    public AdState getAdState() {
        return state;
    }

    @Override
    public String getAdSessionId() {
        return session != null ? session.getId() : null;
    }

    @Override
    public AdSession getAdSession() {
        return session;
    }

    @Override
    public List<VASTInline> getInlineAds() {
        return inlineAds;
    }

    @Override
    public VASTInline getInlineAd() {
        return ad;
    }

    @Override
    public VastTracker getTracker() {
        return tracker;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public AdmanRequest getRequest() {
        return request;
    }

    @Override
    public AdPlayer getPlayer() {
        return player;
    }

    @Override
    public PlayerCore getPlayerCore() {
        return player;
    }

    /** Null until the first start() has looked up the advertising id. */
    @Override
    public AdSettings getSettings() {
        return settings;
    }
}
