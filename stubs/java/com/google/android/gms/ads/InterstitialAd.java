// Stand-in for Google Mobile Ads (ad services are not rebuilt): called members only; no ad ever
// fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdRequest.AdHolder holder = new AdRequest.AdHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.noFill(holder);
    }

    public void show() {
    }
}
