/*
 * Wraps the U8BX ad plugin for a Unity game. Each public method loads or shows one kind of ad
 * (banner, popup, splash or rewarded video), and each listener event is relayed to Unity as a JSON
 * message through sendCallbackToUnity. Every message carries adType and eventType, and only eCPM
 * reports add a params object. Rewarded video has two paths: showRewardVideoAd loads an ad and
 * shows it at once, while loadRewardVideoAd stores the loaded ad in lastRewardAd for
 * showRewardVideoAdForLoad to show later. initAd registers the eCPM listener, which maps numeric
 * ad types to the same names the other methods use.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IAdInitListener;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;
import com.game.x6.sdk.plugin.U8BX;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * 对接U8广告sdk的封装
 */
public class GameAdWrapper {

    /**
     * A public static field, so it can be read or replaced directly. getInstance creates it on
     * first use, and the constructor is private.
     */
    public static GameAdWrapper instance;
    private final String TAG = "GameAdWrapper";
    /**
     * loadRewardVideoAd's onLoaded writes this field and showRewardVideoAdForLoad reads it. Only
     * the most recently loaded ad is kept, and showing it does not clear the field.
     */
    private RewardedVideoAd lastRewardAd;

    private GameAdWrapper() {

    }

    public static GameAdWrapper getInstance(){
        if(instance == null){
            instance = new GameAdWrapper();
        }

        return instance;
    }

    /**
     * 初始化广告SDK
     * @param activity 传入游戏的activity
     */
    public void initAd(final Activity activity){
        Log.d("U8SDK","u8sdk ad init called.");
        // Init success and failure are ignored, so Unity receives no init event from this method.
        // Only eCPM reports are forwarded.
        U8BX.getInstance().init(activity, new IAdInitListener() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailed(String msg) {

            }
        }, new IECPMListener() {
            @Override
            public void onECPMInfo(ECPMData ecpmData) {
                if(ecpmData == null){
                    Log.e(TAG,"onECPMInfo called. but data is null");
                }
                try{
                    // The params object carries adPosID, ecpm, ecpmPrecision, currency and
                    // ecpmLevel. Ad types 1 to 5 become splash, banner, popup, rewardVideo and
                    // native, and any other value sends nothing. For example, a report with ad
                    // type 4 reaches Unity as adType rewardVideo with eventType onECPMInfo.
                    JSONObject json = new JSONObject();
                    json.put("adPosID",ecpmData.getAdPosID());
                    json.put("ecpm",ecpmData.getEcpm());
                    json.put("ecpmPrecision",ecpmData.getEcpmPrecision());
                    json.put("currency",ecpmData.getCurrency());
                    json.put("ecpmLevel",ecpmData.getEcpmLevel());
                    switch (ecpmData.getAdType()){
                        case 1:
                            sendCallbackToUnity("splash","onECPMInfo", json);
                            break;
                        case 2:
                            sendCallbackToUnity("banner","onECPMInfo", json);
                            break;
                        case 3:
                            sendCallbackToUnity("popup","onECPMInfo", json);
                            break;
                        case 4:
                            sendCallbackToUnity("rewardVideo","onECPMInfo", json);
                            break;
                        case 5:
                            sendCallbackToUnity("native","onECPMInfo", json);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 预先加载激励视频广告，加载完成后保存以便之后显示
     */
    public void loadRewardVideoAd(final String rewardVideoId){
        Log.d("U8SDK","u8sdk reward video ad load called.");
        // Loads the ad without showing it, using U8UnityContext's current activity and not the
        // activity passed to initAd. On load, Unity is notified first and then the ad is stored
        // for showRewardVideoAdForLoad.
        U8BX.getInstance().loadRewardVideoAd(U8UnityContext.getCurrConext(), rewardVideoId, "\u5173\u5361\u836f\u5319", 5, new IRewardedAdListener() {
            @Override
            public void onLoaded(RewardedVideoAd rewardedVideoAd) {
                sendCallbackToUnity("rewardVideo","onLoaded",null);
                Log.d("U8SDK","reward video custom show");
                lastRewardAd = rewardedVideoAd;
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure code and message are only logged. Unity receives a bare onFailed
                // event.
                Log.e(TAG,"reward ad load failed. code:" + code + ";msg:" + msg);
                sendCallbackToUnity("rewardVideo","onFailed",null);
            }

            @Override
            public void onClicked() {
                sendCallbackToUnity("rewardVideo","onClicked",null);
            }

            @Override
            public void onShow() {
                sendCallbackToUnity("rewardVideo","onShow",null);
            }

            @Override
            public void onSkip() {
                sendCallbackToUnity("rewardVideo","onSkip",null);
            }

            @Override
            public void onReward(String rewardName, int rewardAmount) {
                // The reward name and amount are dropped, and Unity gets onReward with no params.
                sendCallbackToUnity("rewardVideo","onReward",null);
            }

            @Override
            public void onClosed() {
                sendCallbackToUnity("rewardVideo","onClosed",null);
            }
        });
    }

    /**
     * 广告的回调给到U3D
     * @param adType 广告类型,传入"banner"或"splash"等类型
     * @param eventType 触发的时机类型
     * @param params 一些特有的附加参数,需要json对象
     */
    public void sendCallbackToUnity(String adType, String eventType, JSONObject params){
        // Builds a message such as {"adType":"banner","eventType":"onShow"} and sends it to the
        // Unity object (u8sdk_callback) through the method OnAdResult. params is added only when
        // non-null, so only eCPM messages carry it.
        JSONObject json = new JSONObject();
        try {
            json.put("adType",adType);
            json.put("eventType",eventType);
            if(params != null){
                json.put("params",params);
            }
            Log.d(TAG,"sendCallbackToUnity for ad :" + json.toString());
            // Any failure while building or sending the message is only printed, and no retry or
            // fallback message follows.
            UnityPlayer.UnitySendMessage("(u8sdk_callback)", "OnAdResult", json.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showBannerAd(final String bannerId){
        Log.d("U8SDK","u8sdk banner ad called.");
        // The show call is posted to the UI thread of U8UnityContext's current activity before the
        // plugin is called, so callers may invoke this from any thread.
        U8UnityContext.getCurrConext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every listener event is forwarded under adType banner. Failures also log their
                // code and message, but Unity receives only onFailed.
                U8BX.getInstance().showBannerAd(U8UnityContext.getCurrConext(), bannerId, 2, new IAdListener() {
                    @Override
                    public void onLoaded() {
                        sendCallbackToUnity("banner","onLoaded",null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e(TAG,"banner ad failed. code:" + code + ";msg:" + msg);
                        sendCallbackToUnity("banner","onFailed",null);
                    }

                    @Override
                    public void onShow() {
                        sendCallbackToUnity("banner","onShow",null);
                    }

                    @Override
                    public void onClicked() {
                        sendCallbackToUnity("banner","onClicked",null);
                    }

                    @Override
                    public void onSkip() {
                        sendCallbackToUnity("banner","onSkip",null);
                    }

                    @Override
                    public void onClosed() {
                        sendCallbackToUnity("banner","onClosed",null);
                    }
                });
            }
        });
    }

    public void showPopupAd(final String popupId){
        Log.d("U8SDK","u8sdk popup ad called.");
        // Follows the banner pattern: the plugin is called on the UI thread and each event is
        // relayed under adType popup.
        U8UnityContext.getCurrConext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                U8BX.getInstance().showPopupAd(U8UnityContext.getCurrConext(), popupId, new IAdListener() {
                    @Override
                    public void onLoaded() {
                        sendCallbackToUnity("popup","onLoaded",null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e(TAG,"pop ad failed. code:" + code + ";msg:" + msg);
                        // As with the other ad types, the code and message are logged but not
                        // passed to Unity.
                        sendCallbackToUnity("popup","onFailed",null);
                    }

                    @Override
                    public void onShow() {
                        sendCallbackToUnity("popup","onShow",null);
                    }

                    @Override
                    public void onClicked() {
                        sendCallbackToUnity("popup","onClicked",null);
                    }

                    @Override
                    public void onSkip() {
                        sendCallbackToUnity("popup","onSkip",null);
                    }

                    @Override
                    public void onClosed() {
                        sendCallbackToUnity("popup","onClosed",null);
                    }
                });
            }
        });

    }

    public void showRewardVideoAd(final String rewardVideoId){
        Log.d("U8SDK","u8sdk reward video ad called.");
        // Unlike loadRewardVideoAd, the loaded ad is not stored. It is shown right away on U8SDK's
        // main thread using U8SDK's context, while loading uses U8UnityContext's activity.
        U8BX.getInstance().loadRewardVideoAd(U8UnityContext.getCurrConext(), rewardVideoId, "\u5173\u5361\u836f\u5319", 5, new IRewardedAdListener() {
            @Override
            public void onLoaded(RewardedVideoAd rewardedVideoAd) {
                sendCallbackToUnity("rewardVideo","onLoaded",null);
                Log.d("U8SDK","reward video custom show");
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check lets a load that reports no ad object still send onLoaded
                        // without calling show.
                        if(rewardedVideoAd != null){
                            rewardedVideoAd.show(U8SDK.getInstance().getContext());
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e(TAG,"reward ad load failed. code:" + code + ";msg:" + msg);
                sendCallbackToUnity("rewardVideo","onFailed",null);
            }

            @Override
            public void onClicked() {
                sendCallbackToUnity("rewardVideo","onClicked",null);
            }

            @Override
            public void onShow() {
                sendCallbackToUnity("rewardVideo","onShow",null);
            }

            @Override
            public void onSkip() {
                sendCallbackToUnity("rewardVideo","onSkip",null);
            }

            @Override
            public void onReward(String rewardName, int rewardAmount) {
                // As on the preload path, the reward name and amount are not forwarded.
                sendCallbackToUnity("rewardVideo","onReward",null);
            }

            @Override
            public void onClosed() {
                sendCallbackToUnity("rewardVideo","onClosed",null);
            }
        });
    }

    /**
     * 使用已经拉取好的视频广告显示
     */
    public void showRewardVideoAdForLoad() {
        // Does nothing unless loadRewardVideoAd has loaded an ad. showRewardVideoAd never sets
        // lastRewardAd, so ads loaded through that path cannot be shown here.
        U8UnityContext.getCurrConext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(lastRewardAd != null){
                    // Shown with U8UnityContext's current activity, which may differ from the
                    // activity that was current when the ad was loaded.
                    lastRewardAd.show(U8UnityContext.getCurrConext());
                }
            }
        });
    }

    public void showSplashAd(final String splashId){
        Log.d("U8SDK","u8sdk splash ad called.");
        // Same relay pattern as banner and popup, with the plugin called on the UI thread and
        // every event sent under adType splash.
        U8UnityContext.getCurrConext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                U8BX.getInstance().showSplashAd(U8UnityContext.getCurrConext(), splashId, new IAdListener() {
                    @Override
                    public void onLoaded() {
                        sendCallbackToUnity("splash","onLoaded",null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e(TAG,"splash ad failed. code:" + code + ";msg:" + msg);
                        // The failure details stay in the log, and Unity gets a bare onFailed for
                        // splash.
                        sendCallbackToUnity("splash","onFailed",null);
                    }

                    @Override
                    public void onShow() {
                        sendCallbackToUnity("splash","onShow",null);
                    }

                    @Override
                    public void onClicked() {
                        sendCallbackToUnity("splash","onClicked",null);
                    }

                    @Override
                    public void onSkip() {
                        sendCallbackToUnity("splash","onSkip",null);
                    }

                    @Override
                    public void onClosed() {
                        sendCallbackToUnity("splash","onClosed",null);
                    }
                });
            }
        });
    }
}
