// Stand-in for Google Mobile Ads (ad services are not rebuilt): called members only; no ad ever
// fills.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
