// Stand-in for Google Mobile Ads' reward (pre-20 API); no reward is ever handed out here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
