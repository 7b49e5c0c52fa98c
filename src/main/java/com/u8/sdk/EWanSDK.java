/*
 * Adapts the U8 SDK's init, login, account switch, role reporting, user center, exit and payment
 * calls to the channel's SDKManager, and turns the channel's callbacks into U8SDK result codes and
 * JSON strings. initSDK reads the channel parameters, installs an activity callback that forwards
 * lifecycle events to SDKManager, and then starts channel init. While init is running or has not
 * started, login only sets loginAfterInit and returns, and the init success callback replays login
 * on the main thread. The roleInfo field is shared by submitExtraData, pay and enterUserCenter, so
 * the user center sees the role from whichever of the first two ran last.
 */
package com.u8.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.ewan.supersdk.openapi.ErrorInfo;
import cn.ewan.supersdk.openapi.ExitCallback;
import cn.ewan.supersdk.openapi.GameInfo;
import cn.ewan.supersdk.openapi.InitCallback;
import cn.ewan.supersdk.openapi.InitConfig;
import cn.ewan.supersdk.openapi.InitData;
import cn.ewan.supersdk.openapi.LoginCallback;
import cn.ewan.supersdk.openapi.OrderInfo;
import cn.ewan.supersdk.openapi.PaymentCallback;
import cn.ewan.supersdk.openapi.RoleInfo;
import cn.ewan.supersdk.openapi.SDKManager;
import cn.ewan.supersdk.openapi.UserData;

import com.u8.sdk.log.Log;

import org.json.JSONObject;

/**
 * Bridges U8 calls to the channel SDKManager. Init moves state from NONE to INITING to INITED, or
 * back to NONE when it fails, and login() waits for INITED or starts init itself.
 */
public class EWanSDK {

	/**
	 * 最近一次上报或支付使用的角色信息
	 */	
	RoleInfo roleInfo;
	
	//易玩渠道的四个标识状态定义
	private enum State{NONE, INITING, INITED, LOGIN, }
	/**
	 * Only initSDK and its init callbacks assign this. login() reads it to decide whether to run
	 * now or be deferred.
	 */
	private State state = State.NONE;
	/**
	 * Set by login() when it has to wait for init. onInitSuccess clears it and calls login once,
	 * so several early login calls still produce a single deferred login.
	 */
	private boolean loginAfterInit = false;
	
	/**
	 * parseSDKParams fills appID, signKey and packID, and initSDK passes them unchanged into
	 * InitConfig.
	 */
	private String appID;
	private String signKey;
	private String packID;
	private int ratio;
	/**
	 * When this is non-empty, it replaces the game's product name on every order in pay().
	 */
	private String productName;
		
	private static EWanSDK instance;
	
	/**
	 * Lazily creates the shared instance on the first call, using a null check with no
	 * synchronization.
	 */
	public static EWanSDK getInstance(){
		
		if(instance == null){
			instance = new EWanSDK();
		}
		
		return instance;
	}
	
	/**
	 * Must run before InitConfig is built in initSDK, because that constructor reads appID,
	 * signKey and packID from these fields.
	 */
	private void parseSDKParams(SDKParams data){
		appID = data.getString("EW_APPID");
		signKey = data.getString("EW_SIGN_KEY");
		packID = data.getString("EW_PACK_ID");
		ratio = data.getInt("EW_RATIO");
		productName = data.getString("EW_PRODUCT_NAME");
	}
	
	/**
	 * 初始化
	 * @param data 联运SDK的参数
	 */
	public void initSDK(SDKParams data){
		try {
			parseSDKParams(data);
			
			// Registered before onCreate and init, so lifecycle and activity-result events that
			// reach U8SDK from then on are forwarded to SDKManager with U8SDK's current context.
			U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
				
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					
					SDKManager.getInstance().onActivityResult(U8SDK.getInstance().getContext(), requestCode, resultCode, data);					
					
				}

				@Override
				public void onDestroy() {
					
					SDKManager.getInstance().onDestroy(U8SDK.getInstance().getContext());
					
				}
				
				
				@Override
				public void onNewIntent(Intent intent) {
					
					SDKManager.getInstance().onNewIntent(U8SDK.getInstance().getContext(), intent);
					
				}

				@Override
				public void onPause() {
					SDKManager.getInstance().onPause(U8SDK.getInstance().getContext());
					
				}

				@Override
				public void onRestart() {
					
					SDKManager.getInstance().onRestart(U8SDK.getInstance().getContext());
					
				}

				@Override
				public void onResume() {
					
					
					SDKManager.getInstance().onResume(U8SDK.getInstance().getContext());
					
				}

				@Override
				public void onStart() {
					
					SDKManager.getInstance().onStart(U8SDK.getInstance().getContext());
					
				}

				@Override
				public void onStop() {
					
					SDKManager.getInstance().onStop(U8SDK.getInstance().getContext());
					
				}
				
			});
			
			// SDKManager.onCreate is called directly here, before init, and not through the
			// adapter above.
			SDKManager.getInstance().onCreate(U8SDK.getInstance().getContext());
			
			InitConfig info = new InitConfig(appID, signKey, packID);
			// State becomes INITING before init is called. A login() that arrives while the
			// channel is still initializing is then deferred and does not start a second init.
			state = State.INITING;
			SDKManager.getInstance().init(U8SDK.getInstance().getContext(), info, new InitCallback() {
				
				@Override
				public void onInitSuccess(InitData initData) {
					state = State.INITED;
					
					// Code 1 is reported to U8SDK before any deferred login runs.
					U8SDK.getInstance().onResult(1, "init success");
					
					if (loginAfterInit) {
						loginAfterInit = false;
						// The deferred login is posted to U8SDK's main thread rather than called
						// inline from the channel's callback.
						U8SDK.getInstance().runOnMainThread(new Runnable(){
							@Override
							public void run() {
								login();
							}
							
						});
					}
				}
				
				@Override
				public void onInitFailed(ErrorInfo errorinfo) {
					// Going back to NONE lets the next login() start init again.
					state = State.NONE;
					U8SDK.getInstance().onResult(2, "init failed." + errorinfo.getErrorMsg() + ";code:" + errorinfo.getErrorCode());
				}
			});

		} catch (Exception e) {			
			// Any exception from parameter parsing or setup is reported with code 2, the same code
			// a channel init failure uses. State is still NONE if the exception came before the
			// assignment above, or INITING if it came from the init call.
			U8SDK.getInstance().onResult(2, e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Packs openId, username, token, timestamp (as a string) and sign into one JSON string for
	 * U8SDK. It returns null if any step throws, and both login-success callbacks turn that null
	 * into code 5.
	 */
	private String encodeLoginResult(UserData loginInfo){
		try {
			String openId = loginInfo.getOpenId();
			String username = loginInfo.getUsername();
			String token = loginInfo.getToken();
			String sign = loginInfo.getSign();
			Log.d("U8SDK", "sdk login result::" + openId + ";timestamp:" + loginInfo.getTimestamp());
			
 			JSONObject json = new JSONObject();
			
			json.put("openId", openId);
			json.put("username", username);
			json.put("token", token);
			json.put("timestamp", "" + loginInfo.getTimestamp());
			
			json.put("sign", sign);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 登录
	 */
	public void login()  {
		try {
			// Any state other than INITING or NONE falls through to the channel login below. For
			// example, a first call in state NONE sets loginAfterInit, starts init and returns,
			// and onInitSuccess later calls login again in state INITED.
			if (state == State.INITING) {
				Log.d("U8SDK", "now is initing , please wait init finished.");
				loginAfterInit = true;
				return;
			} else if (state == State.NONE) {
				Log.d("U8SDK", "not init , now to init.");
				loginAfterInit = true;
				initSDK(U8SDK.getInstance().getSDKParams());
				return;
			}
			
			// Parse errors, channel failures, cancels and exceptions thrown here are all reported
			// with code 5, so callers can tell them apart only by the message.
			SDKManager.getInstance().login(U8SDK.getInstance().getContext(), new LoginCallback(){

				@Override
				public void onLogout() {
					U8SDK.getInstance().onLogout();
				}

				@Override
				public void onSwitchAccountSuccess(UserData loginInfo) {
					// A successful account switch goes to U8SDK.onSwitchAccount and not to
					// onLoginResult, although both receive the same JSON format.
					String result = encodeLoginResult(loginInfo);
					if (result != null) {
						U8SDK.getInstance().onSwitchAccount(result);
					} else {
						U8SDK.getInstance().onResult(5, "login result parse error");
					}
					
				}

				@Override
				public void onLoginSuccess(UserData loginInfo) {
					String result = encodeLoginResult(loginInfo);
					if (result != null) {
						U8SDK.getInstance().onLoginResult(result);
					} else {
						U8SDK.getInstance().onResult(5, "login result parse error");
					}
				}

				@Override
				public void onLoinFailed(ErrorInfo errorinfo) {
					Log.e("U8SDK", "sdk login failed. code:" + errorinfo.getErrorCode() + ",msg:" + errorinfo.getErrorMsg() );
					U8SDK.getInstance().onResult(5, "sdk login failed");
					
				}

				@Override
				public void onLoginCancel() {
					Log.e("U8SDK", "sdk login canceled");
					U8SDK.getInstance().onResult(5, "sdk login canceled");
				}
				
			});
		} catch (Exception e) {			
			U8SDK.getInstance().onResult(5, e.getMessage());
			e.printStackTrace();
		}

	}
	
	/**
	 * 进入个人中心
	 * @return 返回是否进入个人中心
	 */
	public boolean enterUserCenter(){
		// Passes the roleInfo last set by submitExtraData or pay, which is null if neither has run
		// yet. Returns false without calling the channel when the user center is unsupported.
		if (SDKManager.getInstance().isUserCenterSupported(U8SDK.getInstance().getContext())) {
			SDKManager.getInstance().enterUserCenter(U8SDK.getInstance().getContext(), roleInfo);
			return true;
		}
		
		return false;
	}
	
	/**
	 * 切换账号
	 */
	public void switchAccount(){
		//是否支持切换账号
		if (SDKManager.getInstance().isSwitchAccountSupported(U8SDK.getInstance().getContext())) {
			// When switching is supported, the channel session is logged out first. login() then
			// runs through the same init-state checks as a normal login, and when switching is
			// unsupported it is called on its own.
			SDKManager.getInstance().logout(U8SDK.getInstance().getContext());
			login();			
		} else {
			login();
		}
	}
	
	/**
	 * 上传用户数据
	 */
	public void submitExtraData(UserExtraData data){
		
		try {
			int type = data.getDataType();
			// U8 types 2, 3 and 4 map to channel events 2, 1 and 3. Any other type leaves eventType
			// at 0 and returns before roleInfo is replaced.
			int eventType = 0;
			// 将U8的数据类型映射为渠道的事件类型，其余类型不上报
			switch (type) {
			case 2:
				eventType = 2;
				break;
			case 3:
				eventType = 1;
				break;
			case 4:
				eventType = 3;
				break;
			}
			
			if (eventType == 0) {
				return;
			}
			
			// roleInfo is replaced only for the reported types, so enterUserCenter and the next
			// pay see this role. The server ID and role create time are turned into strings by
			// concatenation.
			roleInfo = new RoleInfo();
			roleInfo.setServerId("" + data.getServerID());
			roleInfo.setServerName(data.getServerName());
			roleInfo.setRoleId(data.getRoleID());
			roleInfo.setRoleName(data.getRoleName());
			roleInfo.setRoleLevel(data.getRoleLevel());
			roleInfo.setRoleVipLevel(data.getVip());		
			roleInfo.setRoleCreateTime(""+data.getRoleCreateTime());
			roleInfo.setCombatValue(data.getPower());

			GameInfo gameInfo = new GameInfo();
			gameInfo.setEventType(eventType);
			gameInfo.setExtend("");
			gameInfo.setRoleInfo(roleInfo);
			// Exceptions from building or reporting are only printed, and nothing is reported to
			// U8SDK.
			SDKManager.getInstance().reportGameInfo(U8SDK.getInstance().getContext(), gameInfo);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}

	/**
	 * 游戏退出
	 */
	public void exitSDK(){		
		// The channel chooses between two paths. onShowExitDialog asks the game to show its own
		// confirm dialog, and onExitGame exits at once. Both exit paths release the channel SDK,
		// finish the activity and then call System.exit(0).
		SDKManager.getInstance().exit(U8SDK.getInstance().getContext(), new ExitCallback(){
			@Override
			public void onShowExitDialog() {
				
				// The dialog is not cancelable, so it closes only through its buttons. The cancel
				// button just dismisses it and leaves the game running.
				Dialog dialog = new AlertDialog.Builder(U8SDK.getInstance().getContext())
		    		.setTitle("退出游戏").setCancelable(false).setMessage("您确定要退出游戏吗?")
		    		.setPositiveButton("确 定", new DialogInterface.OnClickListener(){
		    	
			    		@Override
			    		public void onClick(DialogInterface dialog, int which) {
			    			dialog.dismiss();
			    			SDKManager.getInstance().releaseSDK(U8SDK.getInstance().getContext());
			    			
							U8SDK.getInstance().getContext().finish();
							
							System.exit(0);
			    		}
			    		
					}).setNeutralButton("取 消", new DialogInterface.OnClickListener(){
						
			    		@Override
			    		public void onClick(DialogInterface dialog, int which) {
			    			dialog.dismiss();
			    		}
		    		
		    		}).create();
		    		
				dialog.show();
				
			}
		
			@Override
			public void onExitGame() {
				
				SDKManager.getInstance().releaseSDK(U8SDK.getInstance().getContext());
				
				U8SDK.getInstance().getContext().finish();
				
				System.exit(0);
				
			}
		
		});
		
	}	
	
	/**
	 * 支付接口
	 * @param data
	 */
	public void pay(PayParams data){
		try {
			OrderInfo payinfo = new OrderInfo();
			// The price is turned into a string by concatenation and sent as the amount.
			payinfo.setAmount(""+data.getPrice());
			payinfo.setProductId(data.getProductId());
			if(TextUtils.isEmpty(productName)){
				payinfo.setProductName(data.getProductName());
			}else {
				payinfo.setProductName(productName);
			}
			// Each order is sent with a fixed count of 1.
			payinfo.setProductCount(1L);
			// The U8 order ID is used as both the order number and the extend field, and the sign
			// comes from the order's extension string.
			payinfo.setOrderNo(data.getOrderID());
			payinfo.setExtend(data.getOrderID());
			payinfo.setSign(data.getExtension());
	        // pay rebuilds roleInfo from the order's role fields and overwrites any role from
	        // submitExtraData. Unlike there, it sets no create time or combat value, and the role
	        // level is turned into a string here.
	        roleInfo = new RoleInfo();
			roleInfo.setServerId(data.getServerId());
			roleInfo.setServerName(data.getServerName());
			roleInfo.setRoleId(data.getRoleId());
			roleInfo.setRoleName(data.getRoleName());
			roleInfo.setRoleLevel(""+data.getRoleLevel());
			roleInfo.setRoleVipLevel(data.getVip());
			payinfo.setRoleInfo(roleInfo);

			// Channel results map to code 10 for completed, 33 for canceled and 11 for failed. An
			// exception thrown while building the order is also reported as 11.
			SDKManager.getInstance().pay(U8SDK.getInstance().getContext(), payinfo, new PaymentCallback(){
				
				@Override
				public void onPaymentCompleted() {
					U8SDK.getInstance().onResult(10, "pay success");					
					
				}

				@Override
				public void onPaymentCanceled() {
					U8SDK.getInstance().onResult(33, "pay cancel");					
				}

				@Override
				public void onPaymentFailed(ErrorInfo errorinfo) {
					Log.d("U8SDK", "pay failed:" + errorinfo.getErrorCode() + ";msg:" + errorinfo.getErrorMsg());
					U8SDK.getInstance().onResult(11, "sdk pay failed");
				}
			});
		} catch (Exception e) {
			U8SDK.getInstance().onResult(11, e.getMessage());
			e.printStackTrace();
		}
	}
}
