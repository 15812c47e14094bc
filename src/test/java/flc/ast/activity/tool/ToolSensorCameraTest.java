/*
 * Robolectric tests for the tool screens that use the accelerometer, magnetic field, location,
 * camera preview and torch. A @Before step registers a back and a front camera, each with a
 * low-quality camcorder profile, so CameraView previews have something to open. An @After step
 * clears the static ToolSdtActivity.kind and FlashlightHelper.camera, which would otherwise carry
 * over into the next test. Each test adds its sensors to the shadow SensorManager before opening a
 * screen and pushes readings straight to the registered listeners. Camera previews are awaited
 * with WallpaperFragmentTest.waitFor.
 */
package flc.ast.activity.tool;

import static flc.ast.activity.tool.ToolTests.answer;
import static flc.ast.activity.tool.ToolTests.open;
import static flc.ast.activity.tool.ToolTests.start;
import static flc.ast.activity.tool.ToolTests.toast;
import static flc.ast.fragment.WallpaperFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import flashlight.FlashlightHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import stark.common.basic.utils.DensityUtil;
import tonghua.luyin.lanpu.R;

@RunWith(RobolectricTestRunner.class)
public class ToolSensorCameraTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager is where the tests add sensors and from which they send events.
     */
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    /** A back and a front camera with a video profile, so that the screens' previews have one to open. */
    @Before
    public void cameras() {
        // The camera id used for each facing is the facing constant itself, back 0 and front 1.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
            // A 640x480, 30 fps low-quality profile with one audio channel; the other fields are
            // left at 0.
            ShadowCamcorderProfile.addProfile(facing, CamcorderProfile.QUALITY_LOW,
                    ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_LOW, 0, 0, 0, 30, 640, 480, 0, 0, 0, 1));
        }
    }

    @After
    public void reset() {
        // These statics are shared by all tests in the process; resetting them keeps one test's
        // kind or open camera from leaking into the next.
        ToolSdtActivity.kind = 0;
        FlashlightHelper.camera = null;
    }

    private Sensor sensor(int type) {
        // Adding the new sensor to the shadow manager makes getDefaultSensor return it for that
        // type.
        Sensor s = ShadowSensor.newInstance(type);
        shadowOf(sensors).addSensor(s);
        return s;
    }

    private void send(Sensor s, float x, float y, float z) {
        // Delivers one x, y, z reading to every listener registered on the manager at that moment.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[]{x, y, z}).build());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gjjzTurnsPendantAndTellsLevel() throws Exception {
        Sensor acc = sensor(Sensor.TYPE_ACCELEROMETER);
        ToolGjjzActivity a = open(ToolGjjzActivity.class, Manifest.permission.CAMERA);
        // The preview opens with CAMERA alone granted, as the screens ask (no RECORD_AUDIO).
        waitFor(((CameraView) a.findViewById(R.id.cameraView))::isOpened);
        TextView tip = a.findViewById(R.id.tvToolGjjzTip);
        // A reading of 1.5 on x against 9.7 on z is a tilt of about atan(1.5 / 9.7) ≈ 8.8°, which
        // is expected to count as not level.
        send(acc, 1.5f, 0, 9.7f);
        assertEquals(a.getString(R.string.pendant_no_correct_tip), tip.getText().toString());
        assertEquals(Color.RED, tip.getCurrentTextColor());
        assertTrue(a.findViewById(R.id.ivToolGjjzPendant).getAnimation() instanceof RotateAnimation);
        // A reading of 0.1 against 9.8 is a tilt of about 0.6°, which is expected to count as
        // level with a blue tip.
        send(acc, 0.1f, 0, 9.8f);
        assertEquals(a.getString(R.string.pendant_correct_tip), tip.getText().toString());
        assertEquals(Color.BLUE, tip.getCurrentTextColor());
    }

    @Test
    public void ljdShowsPitchAndCalibrationZeroesIt() throws Exception {
        Sensor acc = sensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = sensor(Sensor.TYPE_MAGNETIC_FIELD);
        ToolLjdActivity a = open(ToolLjdActivity.class, Manifest.permission.CAMERA);
        double tilt = Math.toRadians(30);
        // Gravity is split for a 30° pitch: y = 9.81·sin 30° ≈ 4.905 and z = 9.81·cos 30° ≈ 8.496.
        send(acc, 0, (float) (9.81 * Math.sin(tilt)), (float) (9.81 * Math.cos(tilt)));
        // A field reading must follow the accelerometer reading; the test then expects 30° on
        // tvAngle, and 30° with its complement 60° on tvDegree.
        send(mag, 0, 30, -40);
        assertEquals("30°", text(a, R.id.tvAngle));
        assertEquals("30°\n60°", text(a, R.id.tvDegree));

        // Calibrate is wired when CAMERA is checked, a second after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In this screen the CameraView carries the id titleBar, and the test waits for it to open
        // before calibrating.
        waitFor(((CameraView) a.findViewById(R.id.titleBar))::isOpened);
        // Calibrating is expected to show 0.0° at once. After the next reading the same tilt reads
        // 0° with complement 90°, so the current pitch becomes the new zero.
        a.findViewById(R.id.btnCalibrate).performClick();
        assertEquals("0.0°", text(a, R.id.tvDegree));
        send(mag, 0, 30, -40);
        assertEquals("0°", text(a, R.id.tvAngle));
        assertEquals("0°\n90°", text(a, R.id.tvDegree));
    }

    @Test
    public void sdtIconTogglesTorchWhenThereIsAFlash() {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<ToolSdtActivity> c = start(ToolSdtActivity.class, Manifest.permission.CAMERA);
        ImageView icon = c.get().findViewById(R.id.ivToolSdtOpen);
        // Without FEATURE_CAMERA_FLASH a tap is expected to toast and leave FlashlightHelper with
        // no camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        icon.performClick();
        assertEquals(app.getString(R.string.you_phone_no_open_flash), toast());
        assertNull(FlashlightHelper.camera);

        // With the feature on, a tap is expected to open a camera in torch mode with its preview
        // running and to swap the icon drawable.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        icon.performClick();
        Camera camera = FlashlightHelper.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.aasdtg, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A second tap is expected to set the flash mode back to off on the same camera and
        // restore the first icon.
        icon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.aasdtk, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Destroying the activity is expected to release the camera and clear the static
        // reference.
        c.destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(FlashlightHelper.camera);
    }

    @Test
    public void sdtFlashTestAsksAndTheAnswerTurnsTorchOff() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // kind is set before the screen opens; reset() puts it back to 0 afterwards.
        ToolSdtActivity.kind = 1;
        ToolSdtActivity a = open(ToolSdtActivity.class, Manifest.permission.CAMERA);
        // In this mode the tap is expected to turn the torch on and show the answer dialog, and
        // answering it is expected to turn the torch off again.
        a.findViewById(R.id.llToolSdtOpen).performClick();
        Camera camera = FlashlightHelper.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(a, ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTipLeft), "Sgd", false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void sxtPicksScreenSizedPicturesAndSwitchesFacing() throws Exception {
        ToolSxtActivity a = open(ToolSxtActivity.class, Manifest.permission.CAMERA);
        CameraView cv = a.findViewById(R.id.cameraView);
        waitFor(cv::isOpened);
        // The picture size selector is read by reflection from the CameraView's private
        // mCameraEngine field.
        SizeSelector selector = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(cv, "mCameraEngine"), "getPictureSizeSelector");
        int w = DensityUtil.getWith(a);
        int h = DensityUtil.getHeight(a);
        // Of three candidate sizes, only the one matching the screen width and height exactly
        // should survive; one pixel taller or one pixel narrower is dropped.
        assertEquals(Collections.singletonList(new Size(w, h)),
                selector.select(Arrays.asList(new Size(w, h), new Size(w, h + 1), new Size(w - 1, h))));

        TextView front = a.findViewById(R.id.tvToolSxtFront);
        TextView after = a.findViewById(R.id.tvToolSxtAfter);
        // Each facing tap is expected to switch the camera, colour the tapped label white and give
        // the other label the dim colour.
        front.performClick();
        assertEquals(Facing.FRONT, cv.getFacing());
        assertEquals(Color.WHITE, front.getCurrentTextColor());
        assertEquals(Color.parseColor("#30ffffff"), after.getCurrentTextColor());
        after.performClick();
        assertEquals(Facing.BACK, cv.getFacing());
        assertEquals(Color.WHITE, after.getCurrentTextColor());
        answer(a, a.findViewById(R.id.ivToolSxtYc2), "Sxt", false);
    }

    @Test
    public void znzShowsHeadingAndGoodFixesOnly() {
        Sensor acc = sensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = sensor(Sensor.TYPE_MAGNETIC_FIELD);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the screen opens and asks for location updates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ToolZnzActivity a = open(ToolZnzActivity.class, Manifest.permission.ACCESS_FINE_LOCATION);
        // The device lies flat with gravity on z, and the field has x = 30 and z = -40 with
        // nothing on y; the test expects a heading of 270°.
        send(acc, 0, 0, 9.81f);
        send(mag, 30, 0, -40);
        assertEquals("270°", text(a, R.id.tvToolZnzAngle));
        assertEquals("正西", text(a, R.id.tvToolZnzDirection));
        assertTrue(a.findViewById(R.id.ivToolZnzCompass).getAnimation() instanceof RotateAnimation);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.397477);
        fix.setLatitude(39.908692);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Fixes are expected to show with four decimals: 116.397477 becomes 116.3975 and 39.908692
        // becomes 39.9087.
        assertEquals("116.3975", text(a, R.id.tvToolZnzLongitude));
        assertEquals("39.9087", text(a, R.id.tvToolZnzLatitude));

        // Switching the provider off reports a failed fix, which leaves the last one shown.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idling delivers the provider change to the screen before the unchanged longitude is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("116.3975", text(a, R.id.tvToolZnzLongitude));
    }
}
