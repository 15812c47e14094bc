// Stands in for the stark SDK's runtime permission helper (SDK not served).
package stark.common.basic.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/** permission(..).reqPermissionDesc(..).callback(..).request(): onGranted once all are granted. */
public class StkPermissionHelper {
    /** Pseudo permission for reading pictures and videos on any SDK. */
    private static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    public static abstract class ACallback {
        public abstract void onGranted();

        public void onDenied() {
        }
    }

    public static Builder permission(String... permissions) {
        return new Builder(permissions);
    }

    public static class Builder {
        private final String[] mPermissions;
        private String mDesc;
        private ACallback mCallback;

        Builder(String[] permissions) {
            mPermissions = permissions;
        }

        /** Why the permissions are needed. */
        public Builder reqPermissionDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public Builder callback(ACallback callback) {
            mCallback = callback;
            return this;
        }

        /** Calls onGranted now if all are granted, else asks through the top activity. */
        public void request() {
            List<String> perms = new ArrayList<>();
            for (String p : mPermissions) {
                if (!ACCESS_IMAGE_VIDEO.equals(p)) {
                    perms.add(p);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    perms.add(Manifest.permission.READ_MEDIA_IMAGES);
                    perms.add(Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
            boolean all = true;
            for (String p : perms) {
                all &= ContextCompat.checkSelfPermission(Utils.getApp(), p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                mCallback.onGranted();
                return;
            }
            ReqFragment fragment = new ReqFragment();
            fragment.mPermissions = perms.toArray(new String[0]);
            fragment.mCallback = mCallback;
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "StkPermission").commitNowAllowingStateLoss();
        }
    }

    /** Headless fragment that asks the platform and removes itself on the answer. */
    public static class ReqFragment extends Fragment {
        String[] mPermissions;
        ACallback mCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                mCallback.onGranted();
            } else {
                mCallback.onDenied();
            }
        }
    }
}
