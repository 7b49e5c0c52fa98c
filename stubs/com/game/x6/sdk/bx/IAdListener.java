/* Stand-in for the ad SDK's IAdListener. */
package com.game.x6.sdk.bx;

public interface IAdListener {
    void onLoaded();
    void onFailed(int code, String msg);
    void onShow();
    void onClicked();
    void onSkip();
    void onClosed();
}
