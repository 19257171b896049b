// Stand-in for AdMob's full-screen content callback.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /**
     * AdMob's callback also reports showing, show failure, impressions and clicks.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
