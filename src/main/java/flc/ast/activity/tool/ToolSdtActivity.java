/*
 * Switches the camera flash on and off through the static FlashlightHelper. The static kind, set
 * before launch, picks the mode. With 0, a toggle image flips the torch and swaps its picture.
 * With 1, the whole area is tappable, and each toggle opens a dialog whose buttons switch the
 * torch off, store a result text and colour under Tool_Sgd_text and Tool_Sgd_color, and close the
 * screen. Before toggling, the device must report a flash and camera permission must be granted.
 * onDestroy releases the helper's camera.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolSdtBinding;

import flashlight.FlashlightHelper;

import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;

import tonghua.luyin.lanpu.R;

public class ToolSdtActivity extends BaseAc<ActivityToolSdtBinding> {

    /**
     * Static, so it is set before the activity starts and keeps its value across instances; read
     * in initView and after each permission grant.
     */
    public static int kind = 0;//0 仅手电筒 1 开灯后弹出结果对话框
    /**
     * Built only when kind is 1, and shown only in that mode.
     */
    private Dialog myTipDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_sdt;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both views share one click case; kind decides which of them can be tapped.
        mDataBinding.ivToolSdtOpen.setOnClickListener(this);
        mDataBinding.llToolSdtOpen.setOnClickListener(this);

        // A kind other than 0 or 1 leaves the layout's defaults and builds no dialog.
        if (kind == 0) {
            mDataBinding.tvTitle.setText(R.string.tool_sdt_title);
            mDataBinding.llToolSdtOpen.setEnabled(false);
            mDataBinding.ivToolSdtOpen.setVisibility(View.VISIBLE);
            mDataBinding.ivTip.setVisibility(View.GONE);
        } else if (kind == 1) {
            mDataBinding.tvTitle.setText(R.string.tool_text4);
            mDataBinding.llToolSdtOpen.setEnabled(true);
            mDataBinding.ivToolSdtOpen.setVisibility(View.GONE);
            mDataBinding.ivTip.setVisibility(View.VISIBLE);
            tipDialog(R.drawable.aasgdsfzc);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivToolSdtOpen:
            case R.id.llToolSdtOpen:
                // Without a camera flash, only a toast is shown and permission is never requested.
                PackageManager pm = Utils.getApp().getPackageManager();
                if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    getPermission();
                } else {
                    ToastUtils.showShort(R.string.you_phone_no_open_flash);
                }
                break;
            case R.id.tvDialogTipLeft:
                // The torch is switched off before the result is saved and the screen closes.
                FlashlightHelper.setTorch(false);
                SPUtil.putString(mContext, "Tool_Sgd_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Sgd_color", "#EB6A67");
                myTipDialog.dismiss();
                finish();
                break;
            case R.id.tvDialogTipRight:
                FlashlightHelper.setTorch(false);
                SPUtil.putString(mContext, "Tool_Sgd_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Sgd_color", "#28C0DF");
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper's static camera and clears both static fields.
        if (FlashlightHelper.camera != null) {
            FlashlightHelper.camera.release();
            FlashlightHelper.cameraPreview = null;
            FlashlightHelper.camera = null;
        }
    }

    /**
     * Requests camera permission and, once it is granted, flips the torch between on and off.
     */
    private void getPermission() {
        StkPermissionHelper.permission(Manifest.permission.CAMERA)
                .reqPermissionDesc(getString(R.string.get_camera_permission2))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        // The current state is read from the camera's flash mode; if prepareCamera
                        // fails, isTorchOn stays false and the torch is switched on.
                        boolean isTorchOn = false;  // true 打开 false关闭
                        if (FlashlightHelper.prepareCamera()) {
                            if (Camera.Parameters.FLASH_MODE_TORCH.equals(FlashlightHelper.camera.getParameters().getFlashMode())) {
                                isTorchOn = true;
                            }
                        }

                        if (isTorchOn) {
                            FlashlightHelper.setTorch(false);
                            // The image swaps each time so it matches the new torch state.
                            mDataBinding.ivToolSdtOpen.setImageResource(R.drawable.aasdtk);
                        } else {
                            FlashlightHelper.setTorch(true);
                            mDataBinding.ivToolSdtOpen.setImageResource(R.drawable.aasdtg);
                        }

                        // In mode 1 the dialog opens after each toggle, whichever way the torch
                        // went.
                        if (kind == 1) {
                            myTipDialog.show();
                        }
                    }
                }).request();
    }

    /**
     * Builds the result dialog from dialog_tip: centred, full screen width, not cancellable, with
     * both buttons sent to onClickCallback.
     */
    private void tipDialog(int img) {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(false);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (metrics.widthPixels * 1.00);
        window.setAttributes(p);
        ImageView ivDialogTipImgBg = inflate.findViewById(R.id.ivDialogTipImgBg);
        ivDialogTipImgBg.setImageResource(img);
        TextView tvDialogTipLeft = inflate.findViewById(R.id.tvDialogTipLeft);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);
        tvDialogTipLeft.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }
}
