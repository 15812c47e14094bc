/*
 * Shared helpers for the tool screen tests: one grants permissions and sets up an activity, one
 * reads the latest toast's text, and one clicks an answer and checks the stored result and that
 * the screen finishes.
 */
package flc.ast.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stark.common.basic.utils.SPUtil;

/** Shared steps of the tool screen tests. */
final class ToolTests {

    static <T extends Activity> ActivityController<T> start(Class<T> cls, String... permissions) {
        // Permissions are granted before setup, so any check the screen makes while creating or
        // resuming already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    static <T extends Activity> T open(Class<T> cls, String... permissions) {
        return start(cls, permissions).get();
    }

    static String toast() {
        // The main looper is idled first so that a toast posted by the last action has been shown;
        // with no toast, getLatestToast is null and the call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks an answer and checks the stored Tool_{key}_text/_color pair and that the screen closes. */
    static void answer(Activity a, View button, String key, boolean normal) {
        button.performClick();
        // The keys are Tool_ + key + _text and _color; an absent value reads as null and fails the
        // comparison.
        assertEquals(normal ? "正常" : "异常", SPUtil.getString(a, "Tool_" + key + "_text", null));
        assertEquals(normal ? "#28C0DF" : "#EB6A67", SPUtil.getString(a, "Tool_" + key + "_color", null));
        assertTrue(a.isFinishing());
    }
}
