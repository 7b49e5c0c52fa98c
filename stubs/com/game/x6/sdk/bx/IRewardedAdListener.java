/* Stand-in for the ad SDK's IRewardedAdListener. */
package com.game.x6.sdk.bx;

public interface IRewardedAdListener {
    void onLoaded(RewardedVideoAd ad);
    void onFailed(int code, String msg);
    void onShow();
    void onClicked();
    void onSkip();
    void onReward(String rewardName, int rewardAmount);
    void onClosed();
}
