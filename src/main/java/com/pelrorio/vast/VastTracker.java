/*
 * Fires VAST tracking URLs for one ad's data: impressions, errors, clicks, named tracking events,
 * progress offsets and dialog-step answers. Each URL is requested through a private loader that
 * closes the response without reading it, so firing only sends the request. Events arrive as an
 * enum value, as a name, or as playback progress in seconds or percent. They are matched against
 * the ad's tracking events by name and, for progress, by offset.
 */
package com.pelrorio.vast;

import android.annotation.SuppressLint;

import com.pelrorio.vast.model.VASTDialogStep;
import com.pelrorio.vast.model.VASTEvent;
import com.pelrorio.vast.model.VASTTrackingEvent;
import com.pelrorio.vast.model.VASTValues;

import java.util.List;

import h7.BaseLoader;
import h7.LoaderCallback;
import j7.AdData;
import okhttp3.Response;

public class VastTracker {
    protected final AdData ad;

    public VastTracker(AdData ad) {
        this.ad = ad;
    }

    public static void fireDialogStepEvents(VASTDialogStep dialogStep) {
        // A missing step or missing values means nothing is fired.
        final VASTValues.VASTValue[] answers = (dialogStep != null && dialogStep.values != null) ? dialogStep.values.items : null;
        if (answers == null) return;

        for (VASTValues.VASTValue answer : answers) {
            // Only tracking-type answers carry URLs; other answer kinds are skipped.
            if (answer instanceof VASTValues.TrackingValue) {
                for (VASTTrackingEvent event : ((VASTValues.TrackingValue)answer).events) {
                    fireUrl(event.url);
                }
            }
        }
    }

    public static void fireUrl(String url) {
        new ConnectionCloser().fetch(url);
    }

    public static void fireUrls(List<String> urls) {
        for (String url : urls) {
            fireUrl(url);
        }
    }

    public void dispatchEvent(VASTEvent event) {
        switch (event) {
            // An impression also fires the tracking URLs of the ad's dialog step answers.
            case impression:
                trackImpression();
                fireDialogStepEvents(ad.getDialogStep());
                break;
            case error:
                trackError();
                break;
            case click:
                trackClick();
                break;
            default:
                trackEvent(event);
        }
    }

    public void dispatchByName(String name) {
        try {
            // Names that are not VASTEvent constants make valueOf throw, and are then matched
            // directly against the tracking event names.
            dispatchEvent(VASTEvent.valueOf(name));
        } catch (IllegalArgumentException ignored) {
            trackByName(name);
        }
    }

    public void trackProgressTime(int currentTime) { // in seconds
        @SuppressLint("DefaultLocale")
        final String compareValue = String.format("%02d:%02d:%02d", currentTime / 3600, currentTime % 3600 / 60, (currentTime % 60));

        for (VASTTrackingEvent event : ad.getTrackingEvents()) {
            if (event.name.equals(VASTEvent.progress.name()) && (compareValue.equals(event.offset) || (compareValue + ".000").equals(event.offset))) {
                VastTracker.fireUrl(event.url);
            }
        }
    }

    public void trackProgressPercent(int percent) {
        // For example 25 becomes "25%", which must equal the offset string exactly.
        String compareValue = percent + "%";

        for (VASTTrackingEvent event : ad.getTrackingEvents()) {
            if (event.name.equals(VASTEvent.progress.name()) && compareValue.equals(event.offset)) {
                VastTracker.fireUrl(event.url);
            }
        }

        // Quartile events fire only for exactly 25, 50 or 75, so a caller that skips those values
        // never sends them.
        if (percent == 25)
            trackEvent(VASTEvent.firstQuartile);
        if (percent == 50)
            trackEvent(VASTEvent.midpoint);
        if (percent == 75)
            trackEvent(VASTEvent.thirdQuartile);
    }

    protected void trackClick() {
        fireUrls(ad.getClickUrls());
    }

    protected void trackError() {
        fireUrls(ad.getErrorUrls());
    }

    protected void trackEvent(VASTEvent event) {
        trackByName(event.name());
    }

    protected void trackByName(String name) {
        for (VASTTrackingEvent event : ad.getTrackingEvents()) {
            if (event.name.equals(name)) {
                VastTracker.fireUrl(event.url);
            }
        }
    }

    protected void trackImpression() {
        fireUrls(ad.getImpressionUrls());
    }

    private static final class ConnectionCloser extends BaseLoader<Void> {
        @Override
        protected void handleResponse(final Response response, final LoaderCallback<Void> callback) throws Exception {
            // The response is closed unread; the request itself is the tracking signal.
            if (response != null) response.close();
        }
    }
}
