/*
 * Stand-in for the ad SDK's U8BX entry point, which cannot be had here. No ad is fetched or drawn:
 * it logs each request and answers with the events and eCPM info that a shown ad would give.
 */
package com.game.x6.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IAdInitListener;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;

public class U8BX {

    private static final String TAG = "U8BX";
    private static U8BX instance;
    private IECPMListener ecpmListener;

    public static U8BX getInstance() {
        if (instance == null) {
            instance = new U8BX();
        }
        return instance;
    }

    public void init(Activity activity, IAdInitListener initListener, IECPMListener ecpmListener) {
        Log.d(TAG, "init");
        this.ecpmListener = ecpmListener;
        initListener.onInitSuccess();
    }

    public void showBannerAd(Activity activity, String id, int position, IAdListener listener) {
        show(id, 2, listener);
    }

    public void showPopupAd(Activity activity, String id, IAdListener listener) {
        show(id, 3, listener);
    }

    public void showSplashAd(Activity activity, String id, IAdListener listener) {
        show(id, 1, listener);
    }

    private void show(String id, int adType, IAdListener listener) {
        Log.d(TAG, "show ad " + id + " of type " + adType);
        if (TextUtils.isEmpty(id)) {
            listener.onFailed(-1, "empty ad id");
            return;
        }
        listener.onLoaded();
        listener.onShow();
        reportECPM(id, adType);
    }

    /** Hands the eCPM info of a shown ad to the listener kept by init. */
    public void reportECPM(String id, int adType) {
        if (ecpmListener != null) {
            ecpmListener.onECPMInfo(new ECPMData(id, adType));
        }
    }

    public void loadRewardVideoAd(Activity activity, String id, String rewardName, int rewardAmount,
                                  IRewardedAdListener listener) {
        Log.d(TAG, "load reward video " + id + ", reward amount " + rewardAmount);
        if (TextUtils.isEmpty(id)) {
            listener.onFailed(-1, "empty ad id");
            return;
        }
        listener.onLoaded(new RewardedVideoAd(id, rewardName, rewardAmount, listener));
    }
}
