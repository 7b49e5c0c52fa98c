/* Stand-in for the ad SDK's IAdInitListener. */
package com.game.x6.sdk.bx;

public interface IAdInitListener {
    void onInitSuccess();
    void onInitFailed(String msg);
}
