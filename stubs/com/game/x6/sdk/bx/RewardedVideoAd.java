/* Stand-in for the ad SDK's loaded reward video: show() plays no video, it gives the events. */
package com.game.x6.sdk.bx;

import android.app.Activity;
import android.util.Log;

import com.game.x6.sdk.plugin.U8BX;

public class RewardedVideoAd {

    private final String id;
    private final String rewardName;
    private final int rewardAmount;
    private final IRewardedAdListener listener;

    public RewardedVideoAd(String id, String rewardName, int rewardAmount, IRewardedAdListener listener) {
        this.id = id;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.d("U8BX", "show reward video " + id);
        listener.onShow();
        U8BX.getInstance().reportECPM(id, 4);
        listener.onReward(rewardName, rewardAmount);
        listener.onClosed();
    }
}
