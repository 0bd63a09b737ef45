// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): called members only;
// no ad ever fills.
package com.facebook.ads;

import android.content.Context;

/**
 * loadAd reports "No fill" to the listener on the main thread, so show is never reached.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.noFill(this, listener);
    }

    public void show() {
    }
}
