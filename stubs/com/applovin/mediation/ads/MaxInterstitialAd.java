// Stand-in for AppLovin MAX's interstitial: loads on the main looper; showAd is hidden after
// FullScreenAd.SHOWN_MILLIS, as a player would close it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.google.android.gms.ads.FullScreenAd;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Here readiness depends only on the unit id being non-empty; the activity passed
                // in is never used.
                ready = !adUnitId.isEmpty();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                listener.onAdHidden(new MaxAd() {
                });
            }
        }, FullScreenAd.SHOWN_MILLIS);
    }
}
