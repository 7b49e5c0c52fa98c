/*
 * Launcher activity. In onCreate it records itself as the current instance and initialises U8SDK.
 * Every other lifecycle override here calls the super method first and then forwards the event to
 * U8SDK.
 */
package com.u8.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity: starts U8SDK and hands each lifecycle event on to it.
 */
public class U8UnityContext extends UnityPlayerActivity {

	/**
	 * Set in onCreate, so getCurrConext returns null until the first onCreate has run.
	 */
	private static U8UnityContext currContext;

	public static U8UnityContext getCurrConext(){
		return currContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currContext = this;
		// U8SDK.init reads its settings from this activity's assets and then starts channel init,
		// so every later U8SDK call depends on this having run.
		U8SDK.getInstance().init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		U8SDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		U8SDK.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		U8SDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		U8SDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
