/*
 * Robolectric tests that clear the singletons by reflection and relaunch the game activity before
 * each case, so no state from an earlier test carries over. Results are read back from the
 * captured log: SDKManager entries show what reached the channel, and UnityPlayer entries of the
 * form "(u8sdk_callback).Method payload" show what reached Unity. The helpers turn those entries
 * into strings to compare.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.ewan.supersdk.openapi.SDKManager;

import com.game.x6.sdk.plugin.U8BX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** Launches the game as Robolectric's host and calls the bridges as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public class U8SDKTest {

	/**
	 * The role() fixture as the stub RoleInfo prints it: serverID 7 and serverName S7 join as
	 * server=7:S7, and createTime 1700 and power 100 become created and combat.
	 */
	private static final String ROLE = "role{server=7:S7, id=r1, name=Hero, level=9, vip=2, created=1700, combat=100}";

	private ActivityController<U8UnityContext> game;

	@Before
	public void launch() throws Exception {
		// Each class needs a static field named instance, or reset throws NoSuchFieldException.
		// Clearing them makes getInstance build fresh objects, so login counts, pay answers and
		// stored roles start over.
		for (Class<?> c : new Class<?>[]{EWanSDK.class, U8SDK.class, GameAdWrapper.class, SDKManager.class, U8BX.class}) {
			reset(c);
		}
		// setup() brings the activity to resumed and visible, so onCreate's U8SDK.init has run
		// before each test body.
		game = Robolectric.buildActivity(U8UnityContext.class).setup();
	}

	@Test
	public void startInitsChannelWithSettingsAndReportsResult() {
		assertTrue(logs("SDKManager").contains("init appId=10001 signKey=placeholder-sign-key packId=1"));
		assertEquals(Arrays.asList("{\"code\":1,\"msg\":\"init success\"}"), sent("OnResult"));

		// An empty appId makes the stub's init callback fail, which the test expects as a second
		// OnResult with code 2.
		EWanSDK.getInstance().initSDK(params("", ""));
		idle();
		assertTrue(sent("OnResult").get(1).startsWith("{\"code\":2,"));

		EWanSDK.getInstance().login();
		idle();
		assertEquals(1, sent("OnLoginResult").size());
	}

	@Test
	public void lifecycleReachesChannel() {
		// Drops the entries logged during launch, so each expected line must come from the calls
		// below.
		ShadowLog.clear();
		game.pause().stop().restart().resume().newIntent(new Intent());
		game.get().onActivityResult(1, -1, null);
		game.pause().stop().destroy();
		// containsAll ignores order and repeats, so only the presence of each event is checked.
		assertTrue(logs("SDKManager").containsAll(Arrays.asList(
				"onPause", "onStop", "onRestart", "onResume", "onNewIntent", "onActivityResult 1,-1", "onDestroy")));
	}

	@Test
	public void loginBeforeInitRunsOnceAfterInit() throws Exception {
		// Resets only EWanSDK after launch. Neither login is expected to reach the channel before
		// the looper idles, and together they must yield a single login result after it.
		reset(EWanSDK.class);
		EWanSDK.getInstance().login();
		EWanSDK.getInstance().login();
		assertFalse(logs("SDKManager").contains("login"));
		idle();

		assertEquals(1, sent("OnLoginResult").size());
		JSONObject user = new JSONObject(sent("OnLoginResult").get(0));
		for (String key : new String[]{"openId", "username", "token", "sign"}) {
			assertFalse(user.getString(key).isEmpty());
		}
		// The stub's UserData holds the timestamp as a long, yet the test expects it as a JSON
		// string.
		assertTrue(user.get("timestamp") instanceof String);
	}

	@Test
	public void switchAccountLogsOutThenLogsInAgain() throws Exception {
		EWanSDK.getInstance().login();
		idle();
		EWanSDK.getInstance().switchAccount();
		idle();
		EWanSDK.getInstance().login();
		idle();

		List<String> methods = new ArrayList<>();
		for (String m : logs("UnityPlayer")) {
			// Cuts off the "(u8sdk_callback)." prefix and the payload after the first space,
			// leaving just the Unity method name.
			methods.add(m.substring("(u8sdk_callback).".length(), m.indexOf(' ')));
		}
		// OnLogout and then OnLoginResult are what switchAccount is expected to send. The third
		// login gives OnSwitchAccount because the stub answers onSwitchAccountSuccess while its
		// loggedIn flag is true.
		assertEquals(Arrays.asList("OnResult", "OnLoginResult", "OnLogout", "OnLoginResult", "OnSwitchAccount"), methods);
		List<String> logins = sent("OnLoginResult");
		// The stub numbers accounts per login, so the two openIds end in _1 and _2.
		assertNotEquals(new JSONObject(logins.get(0)).get("openId"), new JSONObject(logins.get(1)).get("openId"));
	}

	@Test
	public void userCenterGetsLastReportedRole() {
		EWanSDK.getInstance().submitExtraData(role(2));
		assertTrue(EWanSDK.getInstance().enterUserCenter());
		assertEquals("enterUserCenter " + ROLE, last(logs("SDKManager")));
	}

	@Test
	public void submitExtraDataMapsTypesToEvents() {
		// Pairs of U8 dataType and the channel event number expected for it.
		int[][] typeToEvent = {{2, 2}, {3, 1}, {4, 3}};
		for (int[] t : typeToEvent) {
			EWanSDK.getInstance().submitExtraData(role(t[0]));
			// Nothing after extend= means the report's extend is expected to be an empty string;
			// null would print as null.
			assertEquals("reportGameInfo event=" + t[1] + ", extend=, " + ROLE, last(logs("SDKManager")));
		}
		int reported = logs("SDKManager").size();
		UserExtraData other = role(5);
		other.setRoleName("Other");
		EWanSDK.getInstance().submitExtraData(other);
		// Type 5 must add no SDKManager entry, and the next check shows that its role, renamed
		// Other, was not kept for the user center.
		assertEquals(reported, logs("SDKManager").size());
		EWanSDK.getInstance().enterUserCenter();
		assertEquals("enterUserCenter " + ROLE, last(logs("SDKManager")));
	}

	@Test
	public void payHandsOrderToChannelAndReportsAnswer() {
		EWanSDK.getInstance().pay(order());
		idle();
		// Price becomes amount, count is 1, orderID fills orderNo and extend, and extension goes
		// to sign. created and combat are null because PayParams has no such fields.
		assertEquals("pay order{amount=6, product=p1:Gems, count=1, orderNo=o1, extend=o1, sign=ext, "
				+ "role{server=s1:S1, id=r1, name=Hero, level=9, vip=2, created=null, combat=null}}", last(logs("SDKManager")));
		// The stub answers FAILED by default, which the game receives as code 11.
		assertEquals("{\"code\":11,\"msg\":\"sdk pay failed\"}", last(sent("OnResult")));

		// The stub reads the answer when pay is called, so only later pay calls see it.
		SDKManager.getInstance().setPayAnswer(SDKManager.PayAnswer.COMPLETED);
		EWanSDK.getInstance().pay(order());
		idle();
		assertEquals("{\"code\":10,\"msg\":\"pay success\"}", last(sent("OnResult")));
		SDKManager.getInstance().setPayAnswer(SDKManager.PayAnswer.CANCELED);
		EWanSDK.getInstance().pay(order());
		idle();
		assertEquals("{\"code\":33,\"msg\":\"pay cancel\"}", last(sent("OnResult")));

		// Re-initialising with EW_PRODUCT_NAME set makes the order carry Diamonds. No idle is
		// needed because the stub logs the order before posting its answer.
		EWanSDK.getInstance().initSDK(params("10001", "Diamonds"));
		EWanSDK.getInstance().pay(order());
		assertTrue(last(logs("SDKManager")).startsWith("pay order{amount=6, product=p1:Diamonds,"));
	}

	@Test
	public void exitConfirmDialogCancels() {
		EWanSDK.getInstance().exitSDK();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// After the neutral button the dialog must be closed, the activity not finishing, and
		// releaseSDK not called.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.get().isFinishing());
		assertFalse(logs("SDKManager").contains("releaseSDK"));
	}

	@Test
	public void initAdSendsECPMInfoOfEachShownAd() throws Exception {
		GameAdWrapper ads = GameAdWrapper.getInstance();
		ads.initAd(game.get());
		ads.showSplashAd("s1");
		ads.showBannerAd("b1");
		ads.showPopupAd("p1");
		ads.showRewardVideoAd("r1");
		idle();

		List<String> ecpm = new ArrayList<>();
		for (String m : sent("OnAdResult")) {
			JSONObject json = new JSONObject(m);
			if (json.getString("eventType").equals("onECPMInfo")) {
				JSONObject p = json.getJSONObject("params");
				ecpm.add(json.getString("adType") + " " + p.getString("adPosID") + " " + p.getString("ecpm") + " "
						+ p.getString("ecpmPrecision") + " " + p.getString("currency") + " " + p.getString("ecpmLevel"));
			}
		}
		// The stub ECPMData gives 0, exact, CNY and level 0, so only ad type and position vary;
		// the order follows the show calls.
		assertEquals(Arrays.asList("splash s1 0 exact CNY 0", "banner b1 0 exact CNY 0", "popup p1 0 exact CNY 0",
				"rewardVideo r1 0 exact CNY 0"), ecpm);
	}

	@Test
	public void bannerPopupAndSplashEventsReachUnity() throws Exception {
		GameAdWrapper.getInstance().showBannerAd("b1");
		GameAdWrapper.getInstance().showPopupAd("p1");
		// An empty position id is expected to give onFailed instead of onLoaded and onShow.
		GameAdWrapper.getInstance().showSplashAd("");
		idle();
		assertEquals(Arrays.asList("banner onLoaded", "banner onShow", "popup onLoaded", "popup onShow", "splash onFailed"),
				adEvents());
	}

	@Test
	public void showRewardVideoAdLoadsAndShows() throws Exception {
		GameAdWrapper.getInstance().showRewardVideoAd("r1");
		idle();
		assertEquals(Arrays.asList("rewardVideo onLoaded", "rewardVideo onShow", "rewardVideo onReward", "rewardVideo onClosed"),
				adEvents());
	}

	@Test
	public void loadedRewardVideoShowsOnlyWhenAsked() throws Exception {
		GameAdWrapper ads = GameAdWrapper.getInstance();
		// Called before anything is loaded, this must send no event; after the load, only onLoaded
		// may appear until the second call.
		ads.showRewardVideoAdForLoad();
		ads.loadRewardVideoAd("r1");
		idle();
		assertEquals(Arrays.asList("rewardVideo onLoaded"), adEvents());
		ads.showRewardVideoAdForLoad();
		idle();
		assertEquals(Arrays.asList("rewardVideo onLoaded", "rewardVideo onShow", "rewardVideo onReward", "rewardVideo onClosed"),
				adEvents());
	}

	/**
	 * The null target is allowed because the field is static, and setAccessible lifts the check
	 * for a private field.
	 */
	private static void reset(Class<?> singleton) throws Exception {
		Field instance = singleton.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Runs tasks queued on the main looper until none is due, which delivers posted stub answers
	 * such as init, login and pay.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only these three keys are set, so reading any other key from these settings returns null.
	 */
	private static SDKParams params(String appId, String productName) {
		Properties p = new Properties();
		p.setProperty("EW_APPID", appId);
		p.setProperty("EW_RATIO", "10");
		p.setProperty("EW_PRODUCT_NAME", productName);
		return new SDKParams(p);
	}

	private static UserExtraData role(int type) {
		UserExtraData data = new UserExtraData();
		data.setDataType(type);
		data.setServerID(7);
		data.setServerName("S7");
		data.setRoleID("r1");
		data.setRoleName("Hero");
		data.setRoleLevel("9");
		data.setVip("2");
		data.setRoleCreateTime(1700);
		data.setPower("100");
		return data;
	}

	private static PayParams order() {
		PayParams data = new PayParams();
		data.setPrice(6);
		data.setProductId("p1");
		data.setProductName("Gems");
		data.setOrderID("o1");
		data.setExtension("ext");
		data.setServerId("s1");
		data.setServerName("S1");
		data.setRoleId("r1");
		data.setRoleName("Hero");
		data.setRoleLevel(9);
		data.setVip("2");
		return data;
	}

	/**
	 * Returns the messages under the tag in logging order; ShadowLog keeps them until cleared.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What reached Unity's "(u8sdk_callback)" object through the given method. */
	private static List<String> sent(String method) {
		// The trailing space ends the method name, so a method whose name merely starts with this
		// one does not match.
		String prefix = "(u8sdk_callback)." + method + " ";
		List<String> payloads = new ArrayList<>();
		for (String m : logs("UnityPlayer")) {
			if (m.startsWith(prefix)) {
				payloads.add(m.substring(prefix.length()));
			}
		}
		return payloads;
	}

	private static List<String> adEvents() throws Exception {
		List<String> events = new ArrayList<>();
		for (String m : sent("OnAdResult")) {
			JSONObject json = new JSONObject(m);
			events.add(json.getString("adType") + " " + json.getString("eventType"));
		}
		return events;
	}

	private static String last(List<String> list) {
		// Throws IndexOutOfBoundsException on an empty list, which fails the test.
		return list.get(list.size() - 1);
	}
}
