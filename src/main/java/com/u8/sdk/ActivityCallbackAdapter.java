package com.u8.sdk;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle events from U8SDK; override the ones needed.
 */
public class ActivityCallbackAdapter {

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}
}
