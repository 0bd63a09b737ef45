/*
 * Stores the application context in a static field when the process starts, so static helpers can
 * reach it without an Activity; getContext returns null until onCreate has run. The three flags
 * start false, ApiService sets them after it reads each list, and they reset only with a new
 * process. facebookInterstitialAdShow loads an interstitial using the ad unit from resources and
 * shows it as soon as it loads. Every other callback is empty, so a load error is silent.
 */
package sonu.video.player.Class;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import sonu.video.player.R;

/**
 * The application: gives static code its context, and remembers which status API lists this
 * process has loaded.
 */
public class AppController extends Application {

    private static Context context;
    public static boolean isTrendingApiLoaded = false;
    public static boolean isCategoryApiLoaded = false;
    public static boolean isLanguageApiLoaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /*------Facebook Interstitial Ad------*/

    public static void facebookInterstitialAdShow() {
        final InterstitialAd interstitialAd = new InterstitialAd(
                context, context.getResources().getString(R.string.facebookInterstitialAd));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing inside onAdLoaded guarantees the ad is never shown before it has loaded.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
