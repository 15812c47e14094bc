// Stands in for the AMap location SDK's client (SDK not served): fixes come from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

/** Delivers a fix every option interval on the main thread; failures carry a non-zero error code. */
public class AMapLocationClient {
    /** No enabled provider, or the provider was switched off. */
    private static final int ERROR_NO_PROVIDER = 1;
    /** Location permission missing. */
    private static final int ERROR_NO_PERMISSION = 2;

    private final LocationManager mManager;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final LocationListener mFixListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            deliver(new AMapLocation(provider, ERROR_NO_PROVIDER));
        }
    };

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        String provider = mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : mManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            deliver(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PROVIDER));
            return;
        }
        try {
            // Only the option's interval reaches the request, with no minimum distance; the
            // location mode and address flag are ignored in this stub, unlike the AMap SDK, which
            // applies both.
            mManager.requestLocationUpdates(provider, mOption.mInterval, 0, mFixListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(new AMapLocation(provider, ERROR_NO_PERMISSION));
        }
    }

    public void stopLocation() {
        mManager.removeUpdates(mFixListener);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
