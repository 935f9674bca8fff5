// Stand-in for Google Mobile Ads' banner sizes (pre-20 API).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
