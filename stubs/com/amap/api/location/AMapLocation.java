// Stands in for the AMap location SDK's fix (SDK not served): an android Location plus an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int mErrorCode;

    /** A good fix (error code 0). */
    AMapLocation(Location fix) {
        super(fix);
        mErrorCode = 0;
    }

    /** A failed fix without coordinates. */
    AMapLocation(String provider, int errorCode) {
        super(provider);
        mErrorCode = errorCode;
    }

    /** 0 for a good fix. */
    public int getErrorCode() {
        return mErrorCode;
    }
}
