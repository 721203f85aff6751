// Stand-in for Google Mobile Ads (play-services-ads) in this project: told by RewardedAd.show()
// that the user earned the reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
