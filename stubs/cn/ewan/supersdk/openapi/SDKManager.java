/*
 * Stand-in for the channel's SDKManager (sign-in, billing and user center), which cannot be had
 * here. It logs what it receives and answers as the channel would, with no real account or
 * payment behind it: pay() answers unpaid unless a test's own call sets another answer.
 */
package cn.ewan.supersdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class SDKManager {

	/** What pay() answers. */
	public enum PayAnswer {FAILED, COMPLETED, CANCELED}

	private static final String TAG = "SDKManager";
	private static SDKManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private PayAnswer payAnswer = PayAnswer.FAILED;
	private InitConfig config;
	private LoginCallback loginCallback;
	private boolean loggedIn;
	private int accounts;

	public static SDKManager getInstance() {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	/** For tests only: the answer that later payments get. */
	public void setPayAnswer(PayAnswer answer) {
		payAnswer = answer;
	}

	public void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
	public void onStart(Activity activity) { Log.d(TAG, "onStart"); }
	public void onResume(Activity activity) { Log.d(TAG, "onResume"); }
	public void onPause(Activity activity) { Log.d(TAG, "onPause"); }
	public void onStop(Activity activity) { Log.d(TAG, "onStop"); }
	public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }
	public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
	public void onNewIntent(Activity activity, Intent intent) { Log.d(TAG, "onNewIntent"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + "," + resultCode);
	}

	public void init(Activity activity, final InitConfig config, final InitCallback callback) {
		Log.d(TAG, "init appId=" + config.getAppId() + " signKey=" + config.getSignKey() + " packId=" + config.getPackId());
		this.config = config;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(config.getAppId())) {
					callback.onInitFailed(new ErrorInfo(-1, "empty app id"));
				} else {
					callback.onInitSuccess(new InitData());
				}
			}
		});
	}

	public void login(Activity activity, final LoginCallback callback) {
		Log.d(TAG, "login");
		loginCallback = callback;
		final boolean switching = loggedIn;
		loggedIn = true;
		long now = System.currentTimeMillis();
		String openId = config.getAppId() + "_" + config.getPackId() + "_" + (++accounts);
		String token = UUID.randomUUID().toString();
		String sign = Integer.toHexString((openId + token + now + config.getSignKey()).hashCode());
		final UserData user = new UserData(openId, "player" + accounts, token, sign, now);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (switching) {
					callback.onSwitchAccountSuccess(user);
				} else {
					callback.onLoginSuccess(user);
				}
			}
		});
	}

	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		loggedIn = false;
		if (loginCallback != null) {
			loginCallback.onLogout();
		}
	}

	public boolean isUserCenterSupported(Activity activity) {
		return true;
	}

	public boolean isSwitchAccountSupported(Activity activity) {
		return true;
	}

	public void enterUserCenter(Activity activity, RoleInfo role) {
		Log.d(TAG, "enterUserCenter " + role);
	}

	public void reportGameInfo(Activity activity, GameInfo info) {
		Log.d(TAG, "reportGameInfo " + info);
	}

	public void releaseSDK(Activity activity) {
		Log.d(TAG, "releaseSDK");
	}

	public void pay(Activity activity, OrderInfo order, final PaymentCallback callback) {
		Log.d(TAG, "pay " + order);
		final PayAnswer answer = payAnswer;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (answer == PayAnswer.COMPLETED) {
					callback.onPaymentCompleted();
				} else if (answer == PayAnswer.CANCELED) {
					callback.onPaymentCanceled();
				} else {
					callback.onPaymentFailed(new ErrorInfo(-2, "unpaid"));
				}
			}
		});
	}

	public void exit(Activity activity, ExitCallback callback) {
		Log.d(TAG, "exit");
		callback.onShowExitDialog();
	}
}
