/*
 * Shows a camera preview with front and back toggles, and records one of two result choices in
 * shared preferences before closing. Camera setup waits for the CAMERA permission: initData
 * requests it, and only the granted callback calls initCamera, which binds the preview to the
 * activity lifecycle and picks a picture size. The ivToolSxtYc1 and ivToolSxtYc2 buttons store the
 * dialog_tip_left string with one color under the Tool_Sxt_ keys. ivToolSxtZc stores
 * dialog_tip_right with another color, and each of these buttons then finishes the activity.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.graphics.Color;
import android.view.View;

import com.otaliastudios.cameraview.controls.Facing;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolSxtBinding;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;

import tonghua.luyin.lanpu.R;

import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

public class ToolSxtActivity extends BaseAc<ActivityToolSxtBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_tool_sxt;
    }

    @Override
    public void initView() {
        mDataBinding.ivToolSxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The facing toggles and result buttons use the activity itself as listener, and the
        // switch in onClickCallback tells them apart by view id.
        mDataBinding.tvToolSxtFront.setOnClickListener(this);
        mDataBinding.tvToolSxtAfter.setOnClickListener(this);
        mDataBinding.ivToolSxtYc1.setOnClickListener(this);
        mDataBinding.ivToolSxtYc2.setOnClickListener(this);
        mDataBinding.ivToolSxtZc.setOnClickListener(this);
    }

    /**
     * Runs only from the permission callback, so the camera is never bound before access is
     * granted.
     */
    private void initCamera() {
        // Binding to the lifecycle lets the camera view open and close along with the activity,
        // without manual start and stop calls.
        mDataBinding.cameraView.setLifecycleOwner(this);
        int w = DensityUtil.getWith(this);
        int h = DensityUtil.getHeight(this);
        // picture size limited by the screen area and matching the screen width
        SizeSelector sizeArea = SizeSelectors.maxArea(w * h);
        // Both filters must pass. On a 1080 by 2340 screen, only sizes exactly 1080 wide with an
        // area of at most 2,527,200 pixels qualify.
        SizeSelector sizeRatio = SizeSelectors.withFilter(size -> size.getWidth() == w);
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(sizeArea, sizeRatio));
    }

    @Override
    public void initData() {
        StkPermissionHelper.permission(Manifest.permission.CAMERA)
                .reqPermissionDesc(getString(R.string.get_camera_permission3))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        initCamera();
                    }
                }).request();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvToolSxtAfter:
                // The chosen side is drawn in white and the other in translucent white, with alpha
                // 0x30.
                mDataBinding.tvToolSxtFront.setTextColor(Color.parseColor("#30ffffff"));
                mDataBinding.tvToolSxtAfter.setTextColor(Color.WHITE);
                // Facing is changed only when it differs, so tapping the side that is already
                // active leaves the camera as it is.
                if (mDataBinding.cameraView.getFacing() == Facing.FRONT) {
                    mDataBinding.cameraView.setFacing(Facing.BACK);
                }
                break;
            case R.id.tvToolSxtFront:
                mDataBinding.tvToolSxtFront.setTextColor(Color.WHITE);
                mDataBinding.tvToolSxtAfter.setTextColor(Color.parseColor("#30ffffff"));
                if (mDataBinding.cameraView.getFacing() == Facing.BACK) {
                    mDataBinding.cameraView.setFacing(Facing.FRONT);
                }
                break;
            // Both ids share one branch and store the same text and color.
            case R.id.ivToolSxtYc1:
            case R.id.ivToolSxtYc2:
                SPUtil.putString(mContext, "Tool_Sxt_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Sxt_color", "#EB6A67");
                // Both keys are written before finish, so the pair is already saved when the
                // activity closes.
                finish();
                break;
            case R.id.ivToolSxtZc:
                SPUtil.putString(mContext, "Tool_Sxt_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Sxt_color", "#28C0DF");
                finish();
                break;
        }
    }
}
