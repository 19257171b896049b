// Stand-in for AppLovin MAX's ad listener.
package com.applovin.mediation;

public interface MaxAdListener {
    /**
     * AppLovin's listener also declares load, display and click callbacks, but this one has only
     * onAdHidden.
     */
    void onAdHidden(MaxAd ad);
}
