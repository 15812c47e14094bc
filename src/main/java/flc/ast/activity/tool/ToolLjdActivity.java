/*
 * Shows the phone's tilt as an angle. Accelerometer and magnetic-field readings are combined into
 * a rotation matrix, and the pitch is read from it. The pitch is shifted by a calibration offset
 * and pushed to a gauge and two text views on every sensor event. Both sensors feed one shared
 * listener that is registered in onResume and removed in onPause. One second after initData,
 * camera permission is requested, and only once it is granted are the title bar and calibrate
 * button wired up.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.View;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolLjdBinding;

import java.text.DecimalFormat;

import stark.common.basic.utils.StkPermissionHelper;

import tonghua.luyin.lanpu.R;

public class ToolLjdActivity extends BaseAc<ActivityToolLjdBinding> {

    /**
     * Calibration offset in radians, because it is subtracted from the raw pitch before conversion
     * to degrees; zero until calibrate is pressed.
     */
    private float mDisDegree = 0;
    private float mDegree = 0;

    private SensorManager mSensorManager;
    /**
     * Latest sensor readings. Each event replaces the reference with that event's values array,
     * and the zero arrays are used until both sensors have reported.
     */
    private float[] mAccelerometerValues = new float[3];
    private float[] mMagneticFieldValues = new float[3];
    /**
     * Azimuth, pitch and roll in radians from getOrientation; only index 1, the pitch, is used.
     */
    private float[] mValues = new float[3];
    private float[] mInR = new float[9];
    private float[] mInclineMatrix = new float[9];

    /**
     * Gives at most one decimal and a degree sign, so 12.34 shows as "12.3°" and 90.0 as "90°".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.#°");

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                mAccelerometerValues = event.values;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                mMagneticFieldValues = event.values;
            }
            // Runs after every event from either sensor, so the display refreshes at the rate of
            // whichever sensor reports faster.
            calculateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void registerSensorListener() {
        // The null check stops a second registration while sensors are already active.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            mSensorManager
                    .registerListener(mSensorEventListener, aSensor, SensorManager.SENSOR_DELAY_GAME);
            Sensor mfSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager
                    .registerListener(mSensorEventListener, mfSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            // Clearing the manager lets the next onResume register the listener again.
            mSensorManager = null;
        }
    }

    private void calculateOrientation() {
        SensorManager.getRotationMatrix(mInR, mInclineMatrix,
                mAccelerometerValues, mMagneticFieldValues);
        SensorManager.getOrientation(mInR, mValues);
        // Example: a pitch of 0.5236 rad with no offset gives 30°; a pitch of -0.5236 rad gives
        // -30°.
        mDegree = (float) Math.toDegrees(mValues[1] - mDisDegree);

        // The gauge gets the signed angle; the abs on the next line affects only the texts.
        mDataBinding.gauge.setAngle(mDegree);
        mDegree = Math.abs(mDegree);
        mDataBinding.tvAngle.setText(mDecimalFormat.format(mDegree));
        mDataBinding.tvDegree
                .setText(mDecimalFormat.format(mDegree) + "\n" + mDecimalFormat.format(90 - mDegree));
    }

    private void clickCalibrate() {
        // Later events show pitch relative to this reading; tvAngle keeps its old text until the
        // next sensor event.
        mDisDegree = mValues[1];
        mDataBinding.gauge.setAngle(0);
        mDataBinding.tvDegree.setText("0.0°");
    }

    @Override
    public int onCreate() {
        return R.layout.activity_tool_ljd;
    }

    @Override
    public void onResume() {
        super.onResume();

        registerSensorListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterSensorListener();
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Waits 1000 ms on the calling thread's looper before asking for camera permission.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StkPermissionHelper.permission(Manifest.permission.CAMERA)
                        .reqPermissionDesc(getString(R.string.get_camera_permission))
                        .callback(new StkPermissionHelper.ACallback() {
                            @Override
                            public void onGranted() {
                                // If permission is denied, the calibrate button never gets a click
                                // listener.
                                initCamera();
                            }
                        })
                        .request();
            }
        }, 1000);

    }

    private void initCamera() {
        mDataBinding.titleBar.setLifecycleOwner(this);
        mDataBinding.btnCalibrate.setOnClickListener(this::onCalibrateButton);
        mDataBinding.titleBar.setRequestPermissions(false);
    }

    private void onCalibrateButton(View view) {
        clickCalibrate();
    }
}
