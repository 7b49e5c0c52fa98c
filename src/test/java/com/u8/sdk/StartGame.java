/*
 * Runnable demo rather than a check. It launches the game activity under Robolectric and drives
 * the ad and channel calls in the order a game script would. It asserts nothing, so it fails only
 * on an exception.
 */
package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part. Robolectric launches the game's activity, then this calls
 * what the game's Unity scripts call, and prints the log. Run with `mvn -q test -Dtest=StartGame`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void play() {
		// Sends Robolectric's captured android.util.Log output to standard out, where the demo's
		// results appear.
		ShadowLog.stream = System.out;
		U8UnityContext game = Robolectric.buildActivity(U8UnityContext.class).setup().get();

		GameAdWrapper ads = GameAdWrapper.getInstance();
		ads.initAd(game);
		ads.showBannerAd("banner-1");
		ads.showPopupAd("popup-1");
		ads.showSplashAd("splash-1");
		ads.showRewardVideoAd("reward-1");
		ads.loadRewardVideoAd("reward-2");
		// loadedRewardVideoShowsOnlyWhenAsked expects the load to finish only once the main looper
		// idles, so this idle must come before showRewardVideoAdForLoad.
		idle();
		ads.showRewardVideoAdForLoad();
		idle();

		EWanSDK sdk = EWanSDK.getInstance();
		sdk.login();
		idle();
		UserExtraData role = new UserExtraData();
		role.setDataType(2);
		role.setServerID(1);
		role.setServerName("Server 1");
		role.setRoleID("10086");
		role.setRoleName("Hero");
		role.setRoleLevel("1");
		role.setVip("0");
		role.setPower("100");
		// Seconds since the epoch, from milliseconds divided by 1000.
		role.setRoleCreateTime(System.currentTimeMillis() / 1000);
		sdk.submitExtraData(role);

		PayParams order = new PayParams();
		order.setPrice(6);
		order.setProductId("gems.60");
		order.setProductName("60 Gems");
		order.setOrderID("order-1");
		order.setExtension("ext-1");
		order.setServerId("1");
		order.setServerName("Server 1");
		order.setRoleId("10086");
		order.setRoleName("Hero");
		order.setRoleLevel(1);
		order.setVip("0");
		sdk.pay(order);
		idle();
		sdk.enterUserCenter();
		sdk.switchAccount();
		idle();

		sdk.exitSDK();
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
