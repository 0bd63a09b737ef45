// Stand-in for Google Mobile Ads (ad services are not rebuilt): called members only; no ad ever
// fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
