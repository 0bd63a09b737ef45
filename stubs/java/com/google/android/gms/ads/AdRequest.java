// Stand-in for Google Mobile Ads (ad services are not rebuilt): called members only; no ad ever
// fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * What every loadAd does: tells the listener, on the main thread, that no ad filled.
     */
    static void noFill(final AdHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.adListener != null) {
                    holder.adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    static class AdHolder {
        AdListener adListener;
    }
}
