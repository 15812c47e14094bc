/*
 * initView makes the activity the click listener of the records entry and every tool entry, and
 * adds the wallpaper fragment only when its container is empty. initData starts the recording
 * service each time the screen is created. onClickCallback maps the clicked view's id to the
 * screen it opens; the flashlight and flash-test entries share one activity and differ only in the
 * static kind set beforehand.
 */
package flc.ast.activity;

import android.view.View;

import com.valtaza.callrec.lib.CallRecService;

import flc.ast.BaseAc;
import flc.ast.activity.tool.ToolCmjcActivity;
import flc.ast.activity.tool.ToolGjjzActivity;
import flc.ast.activity.tool.ToolJyjActivity;
import flc.ast.activity.tool.ToolLjdActivity;
import flc.ast.activity.tool.ToolMkfActivity;
import flc.ast.activity.tool.ToolPmActivity;
import flc.ast.activity.tool.ToolSdtActivity;
import flc.ast.activity.tool.ToolSxtActivity;
import flc.ast.activity.tool.ToolYljActivity;
import flc.ast.activity.tool.ToolYsqActivity;
import flc.ast.activity.tool.ToolZnzActivity;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.WallpaperFragment;

import tonghua.luyin.lanpu.R;

/**
 * Launcher screen: starts the call recording service, hosts the wallpaper browser and opens the
 * recordings list and each tool.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        ActivityHomeBinding b = mDataBinding;
        // Each view in this array needs a matching branch in onClickCallback, or its click does
        // nothing.
        for (View v : new View[]{b.tvHomeRecords, b.tvHomeCmjc, b.tvHomeGjjz, b.tvHomeJyj, b.tvHomeLjd, b.tvHomeMkf,
                b.tvHomePm, b.tvHomeSdt, b.tvHomeSgd, b.tvHomeSxt, b.tvHomeYlj, b.tvHomeYsq, b.tvHomeZnz}) {
            v.setOnClickListener(this);
        }
        // After a recreation the fragment manager restores the fragment itself, so adding again
        // would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.flHomeContainer) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flHomeContainer, new WallpaperFragment()).commit();
        }
    }

    @Override
    public void initData() {
        // Runs on every creation of this screen, including recreation.
        CallRecService.start(this);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tvHomeRecords) {
            startActivity(LookMoreActivity.class);
        } else if (id == R.id.tvHomeCmjc) {
            startActivity(ToolCmjcActivity.class);
        } else if (id == R.id.tvHomeGjjz) {
            startActivity(ToolGjjzActivity.class);
        } else if (id == R.id.tvHomeJyj) {
            startActivity(ToolJyjActivity.class);
        } else if (id == R.id.tvHomeLjd) {
            startActivity(ToolLjdActivity.class);
        } else if (id == R.id.tvHomeMkf) {
            startActivity(ToolMkfActivity.class);
        } else if (id == R.id.tvHomePm) {
            startActivity(ToolPmActivity.class);
        } else if (id == R.id.tvHomeSdt || id == R.id.tvHomeSgd) {
            // 0 is the plain flashlight, 1 the flash test that asks for a result.
            ToolSdtActivity.kind = id == R.id.tvHomeSdt ? 0 : 1;
            // kind is static and set just before the start, so ToolSdtActivity reads it when
            // created; for example, tapping tvHomeSgd sets 1.
            startActivity(ToolSdtActivity.class);
        } else if (id == R.id.tvHomeSxt) {
            startActivity(ToolSxtActivity.class);
        } else if (id == R.id.tvHomeYlj) {
            startActivity(ToolYljActivity.class);
        } else if (id == R.id.tvHomeYsq) {
            startActivity(ToolYsqActivity.class);
        } else if (id == R.id.tvHomeZnz) {
            startActivity(ToolZnzActivity.class);
        }
    }
}
