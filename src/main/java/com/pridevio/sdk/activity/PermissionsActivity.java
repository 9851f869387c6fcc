/*
 * A short-lived activity that asks for the one runtime permission named by its "permission" extra,
 * first toasting the "prompt" extra if one is given. onCreate reads the extras, and onStart issues
 * the request under code 100101. onRequestPermissionsResult reports the outcome to PermissionUtils
 * and YJAPI and then finishes.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.PermissionUtils;

public class PermissionsActivity extends Activity {
    private Activity activity;
    private String permission;
    private String prompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        prompt = intent.getStringExtra("prompt");
        if (!TextUtils.isEmpty(prompt)) {
            ToastUtils.toastShow(this, prompt);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100101:
                // Only the first result is read, since exactly one permission is requested. An
                // empty result array counts as denied and reports 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.onPermissionResult(1);
                } else {
                    PermissionUtils.onPermissionResult(0);
                }
                // Forwarded with YLManager's activity rather than this one, which is about to
                // finish.
                YJAPI.getInstance().onRequestPermissionsResult(YLManager.getInstance().getActivity(), requestCode, permissions, grantResults);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so the request is issued again each time the activity
        // returns to the started state.
        ActivityCompat.requestPermissions(activity, new String[] { permission }, 100101);
    }

}
