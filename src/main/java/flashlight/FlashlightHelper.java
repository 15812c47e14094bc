package flashlight;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/** Torch through the Camera1 flash mode; the camera stays open in static fields until released. */
public class FlashlightHelper {

    public static Camera camera;
    /** Preview target; a preview must run for the torch to light on many devices. */
    public static SurfaceTexture cameraPreview;

    /** Opens the back camera if none is open; false when it cannot be opened. */
    public static boolean prepareCamera() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            cameraPreview = new SurfaceTexture(0);
            camera.setPreviewTexture(cameraPreview);
            return true;
        } catch (Exception e) {
            camera = null;
            return false;
        }
    }

    /** Sets the flash mode to torch or off; turning on starts the preview. */
    public static void setTorch(boolean on) {
        if (!prepareCamera()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (on) {
            camera.startPreview();
        }
    }
}
