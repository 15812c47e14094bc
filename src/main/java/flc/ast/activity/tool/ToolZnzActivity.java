/*
 * Shows a compass dial with the heading in degrees and as a direction name, plus the device's
 * longitude and latitude. initView starts the shared CompassUtil listener, which animates the dial
 * and updates both labels on each angle change. initData puts 0 in the coordinate fields and asks
 * for fine location permission, and only the granted callback starts the AMap location client.
 * onDestroy stops both the location client and the compass.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolZnzBinding;

import stark.common.basic.utils.CompassUtil;
import stark.common.basic.utils.StkPermissionHelper;

import tonghua.luyin.lanpu.R;

public class ToolZnzActivity extends BaseAc<ActivityToolZnzBinding> {

    /**
     * Non-null only while location updates run, and startLoc and stopLoc use this null check to
     * avoid starting or stopping twice.
     */
    private AMapLocationClient client;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_znz;
    }

    @Override
    public void initView() {
        mDataBinding.ivToolZnzBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CompassUtil.getInstance().start(new CompassUtil.IListener() {
            @Override
            public void onAngleChanged(int fromAngle, int toAngle) {
                // Angles are negated so the dial turns against the heading. A change from 30 to 45
                // rotates the image from -30 to -45 degrees, about a pivot at half the parent's
                // width and height.
                RotateAnimation ra = new RotateAnimation(-fromAngle, -toAngle,
                        Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                ra.setDuration(200);
                ra.setInterpolator(new LinearInterpolator());
                // Keeping the end rotation holds the dial at the new angle between updates;
                // without it, the image would snap back to 0 after each 200 ms animation.
                ra.setFillAfter(true);
                mDataBinding.ivToolZnzCompass.startAnimation(ra);

                String angleStr = toAngle + "°";
                String desc = getAngleText(toAngle);
                mDataBinding.tvToolZnzAngle.setText(angleStr);
                mDataBinding.tvToolZnzDirection.setText(desc);
            }
        });
    }

    /**
     * Exact values 0 or 360, 90, 180 and 270 give due north, east, south and west, and the open
     * ranges between them give the diagonal names. Every other value, including 271 to 359 and
     * anything negative or above 360, falls through to northwest.
     */
    private String getAngleText(int angle) {
        if (angle == 0 || angle == 360) {
            return "正北";
        } else if (angle > 0 && angle < 90) {
            return "东北";
        } else if (angle == 90) {
            return "正东";
        } else if (angle > 90 && angle < 180) {
            return "东南";
        } else if (angle == 180) {
            return "正南";
        } else if (angle > 180 && angle < 270) {
            return "西南";
        } else if (angle == 270) {
            return "正西";
        } else {
            return "西北";
        }
    }

    private void getPermission() {
        StkPermissionHelper.permission(Manifest.permission.ACCESS_FINE_LOCATION).
                reqPermissionDesc(getString(R.string.get_location_permission)).callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startLoc();
                    }
                }).request();
    }

    private void startLoc() {
        // Returns early if a client already exists, so a repeated grant callback does not create a
        // second client.
        if (client != null) return;
        client = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a fix every 5000 ms in high accuracy mode, with address data included.
        option.setInterval(5000);
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation == null) return;
                // Null results and nonzero error codes are dropped, which leaves the last shown
                // coordinates, or the initial 0, in place.
                if (amapLocation.getErrorCode() != 0) return;
                // Four decimals are shown, so 116.397128 becomes 116.3971.
                mDataBinding.tvToolZnzLongitude.setText(String.format("%.4f", amapLocation.getLongitude()));
                mDataBinding.tvToolZnzLatitude.setText(String.format("%.4f", amapLocation.getLatitude()));
            }
        });
        client.startLocation();
    }

    private void stopLoc() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Clearing the field makes later stopLoc calls do nothing and lets startLoc build a
            // fresh client.
            client = null;
        }
    }

    @Override
    public void initData() {
        // These placeholders stay if permission is denied, since only the granted callback starts
        // location updates.
        mDataBinding.tvToolZnzLongitude.setText("0");
        mDataBinding.tvToolZnzLatitude.setText("0");
        getPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoc();
        CompassUtil.getInstance().stop();
    }
}
