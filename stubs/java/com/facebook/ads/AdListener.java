// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): called members only;
// no ad ever fills.
package com.facebook.ads;

/**
 * The callbacks that native and interstitial ads share.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
