/*
 * Singleton that requests only the permissions not yet granted and reports the outcome to a
 * CallBackListener. requestPermission stores the activity and listener for one pending request
 * tagged REQUEST_CODE. The activity must forward its result to onRequestPermissionsResult, which
 * consumes that pending state and decides between granted, denied, and denied without asking
 * again. A second request made before the first result arrives replaces the stored listener.
 */
package com.dz.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the activity passes its onRequestPermissionsResult on to this object.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 0x1234;
    private static PermissionUtils instance;
    private Activity activity;
    private CallBackListener listener;

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * Already granted: onResult(true) at once. Otherwise the system asks; the rationale is shown
     * first when the system says the user should be told why.
     */
    public void requestPermission(Activity activity, String[] permissions, String rationale, CallBackListener listener) {
        // Only missing permissions are requested; when all are granted, the listener is called at
        // once and nothing is stored.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onResult(true);
            return;
        }
        this.activity = activity;
        this.listener = listener;
        for (String permission : missing) {
            // The rationale toast appears once, even when several permissions qualify.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * All granted: onResult(true). Denied ones the system will not ask again for (no rationale
     * after a denial): notAskPermission(those, goSetting). Otherwise onResult(false).
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean goSetting) {
        // Ignores other request codes, and any result that arrives with no pending request.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        CallBackListener callBack = listener;
        Activity act = activity;
        // Cleared before calling back, so a repeat of the same result does nothing and the
        // activity is no longer held.
        listener = null;
        activity = null;
        List<String> denied = new ArrayList<>();
        List<String> notAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // When there are fewer grant results than permissions, the remaining permissions count
            // as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // Checked against the stored activity after the denial.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(act, permissions[i])) {
                    notAsk.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            callBack.onResult(true);
        } else if (!notAsk.isEmpty()) {
            callBack.notAskPermission(notAsk, goSetting);
        } else {
            callBack.onResult(false);
        }
    }

    /**
     * Opens the system settings page of this app.
     */
    public void toSystemSetting(Context context) {
        // The package URI points the details page at the calling app's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface CallBackListener {
        void onResult(boolean granted);

        void notAskPermission(List<String> permission, boolean goSetting);
    }
}
