/* Stand-in for the ad SDK's IECPMListener. */
package com.game.x6.sdk.bx;

public interface IECPMListener {
    void onECPMInfo(ECPMData ecpmData);
}
