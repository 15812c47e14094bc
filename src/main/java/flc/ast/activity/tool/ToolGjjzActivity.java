/*
 * Overlays a tilt indicator on a camera preview: once the camera permission is granted, it
 * attaches the camera view and registers an accelerometer listener. Each reading turns the x-axis
 * acceleration into an angle, rotates the pendant and dial images to that angle, and sets a tip
 * text that is blue when the angle is near mOffset and red otherwise. onDestroy unregisters the
 * listener.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.RotateAnimation;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolGjjzBinding;

import stark.common.basic.utils.StkPermissionHelper;

import tonghua.luyin.lanpu.R;

public class ToolGjjzActivity extends BaseAc<ActivityToolGjjzBinding> {

    private SensorManager mSensorManager;
    /**
     * mFromDegrees holds the angle the last animation ended at, so the next animation starts
     * there; mOffset is added to both ends and is the centre of the accepted range.
     */
    private float mFromDegrees = 0f;
    private float mToDegrees;
    private int mOffset = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_gjjz;
    }

    @Override
    public void initData() {
        // If the permission is denied, neither the camera nor the sensor is set up.
        StkPermissionHelper.permission(Manifest.permission.CAMERA)
                .reqPermissionDesc(getString(R.string.get_camera_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        initCamera();
                    }
                })
                .request();
    }

    private void initCamera() {
        mDataBinding.cameraView.setLifecycleOwner(this);
        // The permission was already requested through StkPermissionHelper, so the view is told
        // not to ask again.
        mDataBinding.cameraView.setRequestPermissions(false);
        initSensor();
    }

    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deInitSensor();
    }

    private void deInitSensor() {
        // mSensorManager stays null when the permission was never granted, and this check avoids
        // calling on a null manager.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void initView() {
        mDataBinding.ivToolGjjzBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                // Scales the acceleration by 10 and flips its sign; for example, x = 1.5 gives
                // mToDegrees -15 and a checked value of 15.
                mToDegrees = -x * 10;
                int degrees = (int) -mToDegrees;
                setDegreesText(degrees);

                // Rotates about the view's centre over 200 ms, and fillAfter keeps the final angle
                // after the animation ends; one animation object drives both images so they move
                // together.
                RotateAnimation ra = new RotateAnimation(mFromDegrees + mOffset, mToDegrees + mOffset,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(200);
                ra.setFillAfter(true);

                mDataBinding.ivToolGjjzPendant.startAnimation(ra);
                mDataBinding.ivToolGjjzDial.startAnimation(ra);

                mFromDegrees = mToDegrees;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void setDegreesText(int degrees) {
        // The bounds are strict, so with mOffset 0 only -1, 0 and 1 count as correct; for example,
        // x = -0.25 gives 2.5 degrees, which truncates to -2 and shows red.
        if (degrees > mOffset - 2 && degrees < mOffset + 2) {
            mDataBinding.tvToolGjjzTip.setText(R.string.pendant_correct_tip);
            mDataBinding.tvToolGjjzTip.setTextColor(Color.BLUE);
        } else {
            mDataBinding.tvToolGjjzTip.setText(R.string.pendant_no_correct_tip);
            mDataBinding.tvToolGjjzTip.setTextColor(Color.RED);
        }
    }
}
