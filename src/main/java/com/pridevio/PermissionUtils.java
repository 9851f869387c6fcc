/*
 * Wraps Android runtime-permission checks and requests for an Activity and reports outcomes
 * through PermissionCallback (granted, rationale needed, permanently denied) or SimpleCallback.
 * The rationale/permanent split relies on shouldShowRequestPermissionRationale, which is false
 * both after "don't ask again" and before a permission has ever been requested. A separate flow,
 * requestWithPrompt with onPermissionResult, shows PermissionsActivity once per flag. It parks the
 * caller's BaseMethodPasser in the static callback until that activity reports back. A denial
 * through that flow is stored in PrefsStore and silences later single-permission requests.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridevio.sdk.activity.PermissionsActivity;
import com.pridevio.sdk.base.BaseMethodPasser;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCallback {
        void onAllGranted();

        void onRationaleNeeded(String... permissions);

        void onDeniedPermanently(String... permissions);
    }

    public interface SimpleCallback {
        void onGranted();
    }

    public static boolean hasPermission(Activity activity, String permission) {
        int status = ContextCompat.checkSelfPermission(activity, permission);
        return status == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(int[] grantResults) {
        // Only the first result counts; an empty array, as delivered for a cancelled request,
        // reads as not granted.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Gated on the stored permission status, which defaults to true and turns false after
        // onPermissionResult(0). From then on this call does nothing, while requestPermissions
        // below is not gated.
        if (PrefsStore.isPermissionGranted()) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return true;
        } else {
            return false;
        }
    }

    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(activity, permissions[i])) {
                deniedPermissions.add(permissions[i]);
            }
        }
        return deniedPermissions;
    }

    /**
     * 检查多个权限，回调时传入全部权限
     *
     * @param activity    目标页面
     * @param permissions 权限列表，类型为 {@link android.Manifest.permission}
     * @param callback    权限请求结果回调
     */
    public static void requestPermissionsWithCallback(Activity activity, String[] permissions,
                                                      PermissionCallback callback) {
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() != 0) {
            for (int i = 0; i < deniedPermissions.size(); i++) {
                // One denied permission without a rationale decides the whole call. Both branches
                // pass the full input array, not just the denied ones: for {CAMERA, RECORD_AUDIO}
                // with only RECORD_AUDIO denied and no rationale, onDeniedPermanently receives
                // both.
                if (!shouldShowRationale(activity, deniedPermissions.get(i))) {
                    callback.onDeniedPermanently(permissions);
                    return;
                }
            }
            callback.onRationaleNeeded(permissions);
        } else {
            callback.onAllGranted();
        }
    }

    /**
     * A single slot shared by requestWithPrompt and onPermissionResult. A second prompt request
     * before the first result overwrites the earlier passer, which then never hears back.
     */
    public static BaseMethodPasser callback;

    /**
     * 首次请求时打开权限说明页，否则直接回调失败
     */
    public static void requestWithPrompt(Activity activity, String permission, String flag, String prompt, BaseMethodPasser passer) {
        callback = passer;
        // Each flag allows one prompt ever. The first call marks the flag and opens
        // PermissionsActivity with the prompt and permission as extras, and every later call with
        // the same flag fails at once.
        boolean isRequest = PrefsStore.isFlagSet(flag);
        if (!isRequest) {
            PrefsStore.markFlag(flag);
            Intent intent = new Intent(activity, PermissionsActivity.class);
            intent.putExtra("prompt", prompt);
            intent.putExtra("permission", permission);
            activity.startActivity(intent);
        } else {
            callback = null;
            passer.onFail();
        }
    }

    public static void onPermissionResult(int status) {
        // Reads and clears the slot before dispatching, so the passer is called at most once.
        // Status 0 records the denial and fails, 1 passes, and any other value drops the passer
        // without a call.
        BaseMethodPasser passer = callback;
        callback = null;
        if (passer == null) {
            return;
        }
        switch (status) {
            case 0:
                PrefsStore.setPermissionStatus(false);
                passer.onFail();
                break;
            case 1:
                passer.onPass();
                break;
        }
    }

    /**
     * 请求对应权限
     */
    public static void requestDeniedPermissions(Activity activity, List deniedPermissions, int requestCode) {
        // Elements must be Strings, or toArray throws ArrayStoreException.
        String[] permissions = (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]);
        PermissionUtils.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 申请目标单个权限
     */
    public static void requestIfNeeded(Activity activity, String permission, int requestCode) {
        boolean hasPermission = hasPermission(activity, permission);
        if (!hasPermission) {
            requestPermission(activity, permission, requestCode);
        }
    }

    /**
     * 申请多个权限
     */
    public static void requestAllIfNeeded(Activity activity, String[] permissions, int requestCode) {
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        requestDeniedPermissions(activity, deniedPermissions, requestCode);
    }

    /**
     * 权限校验
     *
     * @param activity    目标页面
     * @param permissions 权限列表，类型为 {@link android.Manifest.permission}
     * @param callback    权限请求结果回调
     */
    public static void checkPermissionsWithCallback(Activity activity, String[] permissions,
                                                    PermissionCallback callback) {
        List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() != 0) {
            // Unlike requestPermissionsWithCallback, one denied permission with a rationale is
            // enough for onRationaleNeeded, and only the denied permissions are passed on.
            boolean rationale = false;
            for (int i = 0; i < deniedPermissions.size(); i++) {
                if (shouldShowRationale(activity, deniedPermissions.get(i))) {
                    rationale = true;
                    break;
                }
            }
            String[] deniedPermissionArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            if (rationale) {
                callback.onRationaleNeeded(deniedPermissionArray);
            } else {
                callback.onDeniedPermanently(deniedPermissionArray);
            }
        } else {
            callback.onAllGranted();
        }
    }

    /**
     * 请求权限，并传递请求结果
     */
    public static void requestWithSimpleCallback(Activity activity, String permission, int requestCode,
                                                 SimpleCallback simpleCallback) {
        boolean hasPermission = hasPermission(activity, permission);
        // onGranted fires only when the permission is already held. Otherwise the outcome of the
        // request reaches the activity's onRequestPermissionsResult, not this callback.
        if (hasPermission) {
            simpleCallback.onGranted();
        } else {
            requestPermission(activity, permission, requestCode);
        }
    }

    /**
     * 请求多个权限，并传递请求结果
     */
    public static void requestAllWithSimpleCallback(Activity activity, String[] permissionArr, int requestCode,
                                                    SimpleCallback simpleCallback) {
        List<String> deniedPermissions = findDeniedPermissions(activity, permissionArr);
        if (deniedPermissions.size() == 0) {
            simpleCallback.onGranted();
        } else {
            requestDeniedPermissions(activity, deniedPermissions, requestCode);
        }
    }

    /**
     * 权限状态处理
     */
    public static void handleResultWithCallback(Activity activity, String permission, int[] grantResults,
                                                PermissionCallback callback) {
        // Meant for the activity's onRequestPermissionsResult. The first grant result decides, and
        // on denial the rationale flag separates a plain refusal from "don't ask again".
        if (isGranted(grantResults)) {
            // 用户同意授权
            callback.onAllGranted();
        } else {
            if (shouldShowRationale(activity, permission)) {
                // 用户拒绝授权,但未选择不再提醒
                callback.onRationaleNeeded(permission);
            } else {
                // 用户拒绝授权,并选择不再提醒
                callback.onDeniedPermanently(permission);
            }
        }
    }

    /**
     * 检查单个权限，传递结果
     */
    public static void checkPermissionWithCallback(Activity activity, String permission,
                                                   PermissionCallback callback) {
        if (hasPermission(activity, permission)) {
            callback.onAllGranted();
        } else {
            if (shouldShowRationale(activity, permission)) {
                callback.onRationaleNeeded(permission);
            } else {
                callback.onDeniedPermanently(permission);
            }
        }
    }

    /**
     * 打开系统权限设置页
     *
     * @param activity 目标页面
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name selects its details page in system
        // settings.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
