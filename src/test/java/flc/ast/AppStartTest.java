/*
 * Boots the launcher HomeActivity and checks that it starts CallRecService, hosts
 * WallpaperFragment, and opens the right screen from each home button. It then launches every
 * activity the manifest declares and checks that each is a BaseAc whose data-binding root is the
 * content view.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.valtaza.callrec.lib.CallRecService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flc.ast.activity.HomeActivity;
import flc.ast.activity.LookMoreActivity;
import flc.ast.activity.tool.*;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.WallpaperFragment;
import tonghua.luyin.lanpu.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsRecordingHostsWallpapersAndOpensEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Creating the home activity starts the recording service at once.
        assertEquals(CallRecService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flHomeContainer) instanceof WallpaperFragment);

        ActivityHomeBinding b = home.mDataBinding;
        // Pairs each home button with the activity it must start; tvHomeSgd and tvHomeSdt both
        // open ToolSdtActivity and differ only in the static kind they leave behind.
        Object[][] buttons = {{b.tvHomeRecords, LookMoreActivity.class}, {b.tvHomeCmjc, ToolCmjcActivity.class},
                {b.tvHomeGjjz, ToolGjjzActivity.class}, {b.tvHomeJyj, ToolJyjActivity.class},
                {b.tvHomeLjd, ToolLjdActivity.class}, {b.tvHomeMkf, ToolMkfActivity.class},
                {b.tvHomePm, ToolPmActivity.class}, {b.tvHomeSxt, ToolSxtActivity.class},
                {b.tvHomeYlj, ToolYljActivity.class}, {b.tvHomeYsq, ToolYsqActivity.class},
                {b.tvHomeZnz, ToolZnzActivity.class}, {b.tvHomeSgd, ToolSdtActivity.class},
                {b.tvHomeSdt, ToolSdtActivity.class}};
        for (Object[] button : buttons) {
            ((View) button[0]).performClick();
            // getNextStartedActivity consumes the queued intent, so each click is checked against
            // its own start.
            assertEquals(((Class<?>) button[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            if (button[0] == b.tvHomeSgd) {
                assertEquals(1, ToolSdtActivity.kind);
            }
        }
        // tvHomeSdt is clicked last and leaves kind at 0, after tvHomeSgd set it to 1.
        assertEquals(0, ToolSdtActivity.kind);
    }

    @Test
    public void everyManifestActivityOpensWithItsLayoutAndBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Declaring or removing an activity in the manifest changes this count.
        assertEquals(15, activities.length);
        for (ActivityInfo info : activities) {
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            BaseAc<?> screen = (BaseAc<?>) activity;
            assertNotNull(info.name, screen.mDataBinding);
            // The root's parent being android.R.id.content shows that the binding root was set as
            // the activity's content view.
            assertEquals(info.name, screen.mDataBinding.getRoot().getParent(), activity.findViewById(android.R.id.content));
        }
    }
}
