/*
 * Fetches the device advertising id once on a background thread and hands one shared AdSettings
 * holder to every caller through a callback. The first request creates the holder and starts the
 * fetch. Requests made while the fetch runs are queued in a static list and answered on the
 * fetching thread. Requests made after it finishes are answered at once on the caller's thread.
 */
package com.pelrorio.adman;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;

import u6.AdSettings;

public class AdvertisingIdHelper {
    private static List<Callback> pendingCallbacks = new ArrayList<>();

    private static AdSettings advertisingInfo;

    public interface Callback {
        void onResult(AdSettings value);
    }

    public static synchronized void requestAdvertisingId(final Context context, Callback callback) {
        if(advertisingInfo == null) {
            pendingCallbacks.add(callback);
            // Created before the thread starts, so later calls find it non-null and queue rather
            // than starting a second fetch.
            advertisingInfo = new AdSettings();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    advertisingInfo.advertisingId = getAdvertisingId(context);
                    // Set only after the id is stored, so a caller that sees ready also sees the
                    // id; under the lock, so no caller queues a callback after the list is read.
                    synchronized (AdvertisingIdHelper.class) {
                        advertisingInfo.ready = true;
                    }
                    for (Callback callback : pendingCallbacks) {
                        callback.onResult(advertisingInfo);
                    }
                    pendingCallbacks.clear();
                }
            }).start();

        } else if (advertisingInfo.ready) {
            callback.onResult(advertisingInfo);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    static String getAdvertisingId(Context context) {
        return fetchAdvertisingId(context);
    }

    private static String fetchAdvertisingId(Context context) {
        try {
            final AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // With ad tracking limited, the throw is caught below, so the id becomes null, just as
            // on any lookup failure.
            if(idInfo.isLimitAdTrackingEnabled()) throw new Exception("LimitAdTrackingEnabled");
            return idInfo.getId();
        }
        catch (Exception e) {
            return null;
        }
    }
}
