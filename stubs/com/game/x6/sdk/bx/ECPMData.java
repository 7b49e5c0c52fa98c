/* Stand-in for the ad SDK's eCPM info of a shown ad; the stand-in serves no paid ad, so its eCPM is 0. */
package com.game.x6.sdk.bx;

public class ECPMData {

    private final String adPosID;
    private final int adType;

    public ECPMData(String adPosID, int adType) {
        this.adPosID = adPosID;
        this.adType = adType;
    }

    public String getAdPosID() { return adPosID; }
    public String getEcpm() { return "0"; }
    public String getEcpmPrecision() { return "exact"; }
    public String getCurrency() { return "CNY"; }
    public String getEcpmLevel() { return "0"; }
    public int getAdType() { return adType; }
}
