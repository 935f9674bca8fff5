// Stand-in for Google Mobile Ads' native ad (pre-20 API); none is ever loaded here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
