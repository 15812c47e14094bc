/*
 * Publishes the resource server's address in the stk.api.host property before the launcher
 * activity is built, so the address is set during startup. Both the server and the property are
 * removed in finally, even when a step throws.
 */
package flc.ast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stark.common.server.StkResourceServer;

/**
 * The README's start: runs the stand-in resource server, boots the manifest's launcher activity under
 * Robolectric and writes its first screen to target/screenshot.png. Not a test (surefire's default
 * patterns skip it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StkResourceServer server = new StkResourceServer(6, 30);
        // Port 0 lets the system choose a free port; start returns the port that was bound.
        System.setProperty("stk.api.host", "http://127.0.0.1:" + server.start(0));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Null here means the manifest has no launcher activity.
            assertNotNull(launch);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // 150 rounds of idling with 20 ms sleeps give about 3 s of wall time for work on other
            // threads to post its results to the main looper before the frame is drawn.
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            // With w400dp at xhdpi (2 px per dp) the bitmap is 800 px wide; its height follows the
            // decor view.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot written to " + out.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("stk.api.host");
        }
    }
}
