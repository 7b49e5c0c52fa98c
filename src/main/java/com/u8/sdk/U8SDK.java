package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

import com.u8.sdk.log.Log;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Holds the game activity and the channel settings, hands lifecycle events on to the channel's
 * callback, and sends results to the game's "(u8sdk_callback)" object in Unity.
 */
public class U8SDK {

	private static final String CONFIG = "developer_config.properties";
	private static final String CALLBACK_OBJECT = "(u8sdk_callback)";

	private static U8SDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private ActivityCallbackAdapter activityCallback;

	public static U8SDK getInstance(){
		if(instance == null){
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * Keeps the activity, loads the channel settings and inits the channel. A settings file that
	 * can't be read leaves the params null, and EWanSDK reports that as a failed init.
	 */
	public void init(Activity activity){
		context = activity;
		try (InputStream in = activity.getAssets().open(CONFIG)) {
			Properties props = new Properties();
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			sdkParams = new SDKParams(props);
		} catch (Exception e) {
			Log.e("U8SDK", "load " + CONFIG + " failed:" + e.getMessage());
		}
		EWanSDK.getInstance().initSDK(sdkParams);
	}

	public Activity getContext(){
		return context;
	}

	public SDKParams getSDKParams(){
		return sdkParams;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback){
		activityCallback = callback;
	}

	public void runOnMainThread(Runnable runnable){
		context.runOnUiThread(runnable);
	}

	public void onStart(){
		if(activityCallback != null) activityCallback.onStart();
	}

	public void onResume(){
		if(activityCallback != null) activityCallback.onResume();
	}

	public void onPause(){
		if(activityCallback != null) activityCallback.onPause();
	}

	public void onStop(){
		if(activityCallback != null) activityCallback.onStop();
	}

	public void onRestart(){
		if(activityCallback != null) activityCallback.onRestart();
	}

	public void onDestroy(){
		if(activityCallback != null) activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent){
		if(activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends {"code":code,"msg":msg} to the game's OnResult.
	 */
	public void onResult(int code, String msg){
		try {
			JSONObject json = new JSONObject();
			json.put("code", code);
			json.put("msg", msg);
			UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, "OnResult", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLoginResult(String result){
		UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, "OnLoginResult", result);
	}

	public void onSwitchAccount(String result){
		UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, "OnSwitchAccount", result);
	}

	public void onLogout(){
		UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, "OnLogout", "");
	}
}
