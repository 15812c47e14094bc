// Stands in for the AMap location SDK's options (SDK not served).
package com.amap.api.location;

public class AMapLocationClientOption {
    long mInterval = 2000;
    boolean mNeedAddress;
    AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;

    public enum AMapLocationMode {
        /** GPS when enabled, else the best enabled provider. */
        Hight_Accuracy
    }

    /** Milliseconds between fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    /** Kept for the caller; fixes carry no address here. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }
}
