// Stand-in for Google Mobile Ads (play-services-ads) in this project: the reward RewardedAd.show()
// passes to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
