// Stand-in for Google Mobile Ads (ad services are not rebuilt): called members only; no ad ever
// fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private final AdRequest.AdHolder holder = new AdRequest.AdHolder();

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.noFill(holder);
    }
}
