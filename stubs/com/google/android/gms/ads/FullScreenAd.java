// Stand-in's own base for AdMob's full-screen ads (not an AdMob class): loads answer on the main
// looper, and a shown ad is dismissed after SHOWN_MILLIS, as a player would close it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    /** How long a shown full-screen ad stays on screen. */
    public static final long SHOWN_MILLIS = 1000;

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Nothing is drawn here, and the callback, if any, only hears of dismissal.
     */
    protected void present() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        }, SHOWN_MILLIS);
    }

    /** On the main looper: ad loaded, or failed with code 1 (invalid request) for an empty unit id. */
    protected static <T> void answer(final String adUnitId, final AdLoadCallback<T> callback, final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(1));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
