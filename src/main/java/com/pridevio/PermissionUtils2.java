package com.pridevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.fenmevel.core.common.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that check Android runtime permissions, start the system request, handle the
 * result callback, and fall back to a dialog that opens this app's settings page when the system
 * dialog can no longer be shown; pending multi-permission requests are tracked in
 * PermissionRequestManager.
 */
@SuppressWarnings("FieldNamingConvention")
public class PermissionUtils2 {

    /**
     * Each GROUP_* label is inserted into PERMISSION_DENIED_MESSAGE, and each CODE_* value equals
     * the code of the Permission entry of the same name, so callers can use either form.
     */
    public static final String GROUP_MICROPHONE = "麦克风";
    public static final int CODE_RECORD_AUDIO = 8;
    public static final String GROUP_LOCATION = "位置";
    public static final int CODE_ACCESS_FINE_LOCATION = 6, CODE_ACCESS_COARSE_LOCATION = 7;
    /**
     * 100 lies outside the single-permission codes 0 to 23, so handlePermissionsResult can send
     * multi-permission results to handleMultiResult before its range check.
     */
    public static final int CODE_MULTI_REQUEST = 100;
    public static final int CODE_READ_CALENDAR = 0, CODE_WRITE_CALENDAR = 1;
    public static final String GROUP_CALENDAR = "日程";
    public static final int CODE_CAMERA = 2;
    public static final String GROUP_CAMERA = "相机";
    public static final int CODE_READ_CONTACTS = 3, CODE_WRITE_CONTACTS = 4, CODE_GET_ACCOUNTS = 5;
    public static final String GROUP_CONTACTS = "通讯录";
    public static final int CODE_READ_PHONE_STATE = 9, CODE_CALL_PHONE = 10, CODE_READ_CALL_LOG = 11, CODE_WRITE_CALL_LOG = 12, CODE_ADD_VOICEMAIL = 13, CODE_USE_SIP = 14, CODE_PROCESS_OUTGOING_CALLS = 15;
    public static final String GROUP_PHONE = "电话";
    public static final String GROUP_SENSORS = "传感器";
    public static final int CODE_BODY_SENSORS = 16;
    public static final String GROUP_SMS = "短信";
    public static final int CODE_SEND_SMS = 17,
            CODE_RECEIVE_SMS = 18,
            CODE_READ_SMS = 19,
            CODE_RECEIVE_WAP_PUSH = 20,
            CODE_RECEIVE_MMS = 21;
    public static final String GROUP_STORAGE = "存储空间";

    /**
     * Set while the denial dialog from handleMultiResult is on screen, so repeated results do not
     * stack dialogs; each of that dialog's buttons clears it, and the dialog cannot be cancelled
     * any other way.
     */
    public static volatile boolean interrupted;

    public static final int CODE_READ_EXTERNAL_STORAGE = 22;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 23;
    /**
     * Holds one %s, filled with one group label or a comma-joined list from joinPermissionLabels.
     */
    public static final String PERMISSION_DENIED_MESSAGE = "获取权限失败，会影响您的游戏体验，请开启权限:%s\n\n也可通过以下方式设置：设置->应用管理->权限";

    public static int getPermissionCheckCode(Context context, Permission permission) {
        // Uses the same check as checkPermissionName, including its fallback to PERMISSION_DENIED
        // when the check throws.
        return checkPermissionName(context, permission.getPermissionName());
    }

    /**
     * 检查单个权限
     */
    public static int checkPermissionName(Context context, String permissionName) {
        int lCheckCode;
        try {
            // Apps targeting below API 23 get permissions at install time, so PermissionChecker is
            // used there because it also reports app-op denials; newer targets use the normal
            // runtime check.
            if (AppUtils.getTargetSdkVersion(context) < Build.VERSION_CODES.M) {
                //noinspection all
                lCheckCode = PermissionChecker.checkSelfPermission(context, permissionName);
            } else {
                lCheckCode = ActivityCompat.checkSelfPermission(context, permissionName);
            }
        } catch (RuntimeException re) {
            Log.e("RuntimeException:" + re.getMessage());
            // A failed check counts as denied, so callers go on to request the permission instead
            // of crashing.
            lCheckCode = PackageManager.PERMISSION_DENIED;
        }
        return lCheckCode;
    }

    /**
     * 检查权限，未授权申请权限
     */
    public static int requestPermissionByCode(Activity activity, int requestCode, PermissionCallback callback) {
        // fromCode returns null for an unknown code, which requestPermission then rejects with -1.
        Permission permission = Permission.fromCode(requestCode);
        return requestPermission(activity, permission, callback);
    }

    /**
     * 检查权限，未授权申请权限
     */
    public static int requestPermission(Activity activity, Permission permission, PermissionCallback callback) {
        if (activity == null || permission == null) {
            // -1 equals PackageManager.PERMISSION_DENIED, so invalid input looks the same as a
            // denied permission to the caller.
            return -1;
        }
        Log.i("requestPermission requestCode:" + permission.getCode());
        // This relies on codes matching declaration order 0..values().length-1, for example 0 to
        // 23 for the 24 entries.
        if (permission.getCode() < 0 || permission.getCode() >= Permission.values().length) {
            Log.w("requestPermission illegal requestCode:" + permission.getCode());
            return -1;
        }

        String permissionName = permission.getPermissionName();
        int checkCode = checkPermissionName(activity, permission.getPermissionName());
        if (checkCode != PackageManager.PERMISSION_GRANTED) {
            Log.i("ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            // A true rationale flag means the user declined before but the system dialog can still
            // appear, so it is requested directly; false can mean never asked or permanently
            // denied, which handleNeverAgain tells apart.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
                Log.d("requestPermission else");
                requestPermissionsFromSystem(activity, new String[]{permissionName}, permission.getCode());
            } else {
                Log.i("requestPermission shouldShowRequestPermissionRationale");
                String message = String.format(PERMISSION_DENIED_MESSAGE,permission.groupLabel);
                handleNeverAgain(activity, true, message,
                        new String[]{permissionName}, permission.getCode());
            }
        } else {
            Log.d("ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            if (callback != null) {
                // Only the already-granted path calls the callback here; a dispatched request
                // reports later through handlePermissionsResult.
                callback.onGranted(permission.getCode(), permission);
            }
        }
        // Returns the check result from before any request, not the user's later answer.
        return checkCode;
    }

    public static boolean handlePermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback, DeniedCallback deniedCallback) {
        if (activity == null) {
            return false;
        }
        Log.d("requestPermissionsResult requestCode:" + requestCode);

        if (requestCode == CODE_MULTI_REQUEST) {
            // Multi-permission requests are routed before the range check, which would otherwise
            // reject code 100.
            return handleMultiResult(activity, requestCode, permissions, grantResults, callback, deniedCallback);
        }

        if (requestCode < 0 || requestCode >= Permission.values().length) {
            Log.w("requestPermissionsResult illegal requestCode:" + requestCode);
            return false;
        }

        Log.i("onRequestPermissionsResult requestCode:" + requestCode + ",permissions:" + permissions.toString()
                + ",grantResults:" + grantResults.toString() + ",length:" + grantResults.length);
        // A single-permission request counts as granted only when there is exactly one result and
        // it is granted; an empty result array, which the system can deliver when a request is
        // interrupted, is treated as denied.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("onRequestPermissionsResult PERMISSION_GRANTED");
            // This calls onGranted with no Permission arguments, unlike requestPermission, which
            // passes the granted entry.
            if (callback != null) callback.onGranted(requestCode);
            return true;
        }
        Log.i("onRequestPermissionsResult PERMISSION NOT GRANTED");

        // A denied callback that returns true takes over the denial, and no settings dialog is
        // shown.
        boolean isInterrupt = deniedCallback != null && deniedCallback.onDenied(requestCode);
        //处理结果的前裁剪策略，如果在回调中已经处理，则不用再弹框提示了
        if (!isInterrupt) {
            // The message lists the group labels of every permission in the result, for example
            // "相机" for a camera request.
            String message = String.format(PERMISSION_DENIED_MESSAGE, joinPermissionLabels(permissions));
            openSettingActivityIfNeeded(activity, message,
                    true, requestCode, permissions);
        }
        return false;
    }

    public static void requestAllPermissions(Activity activity, PermissionCallback callback) {
        String[] permissionNames = Permission.getAllNames();
        requestPermissionList(activity, callback, permissionNames);
    }

    public static void requestPermissionList(Activity activity, PermissionCallback callback,
                                             String... permissions) {
        requestPermissionsWith(activity, callback, true, permissions);
    }

    /**
     * request permission together
     */
    public static void requestPermissionsWith(Activity activity, PermissionCallback callback,
                                              boolean tips, String... permissionNames) {
        // Together the two lists split the ungranted names by rationale flag, for example CAMERA
        // granted, RECORD_AUDIO never asked and READ_SMS declined once gives [RECORD_AUDIO] here
        // and [READ_SMS] on the next line.
        List<String> deniedWithoutRationale = getNoGrantedPermissions(activity, permissionNames, false);
        List<String> deniedWithRationale = getNoGrantedPermissions(activity, permissionNames, true);
        if (deniedWithoutRationale == null || deniedWithRationale == null) {
            return;
        }

        Log.d("requestMultiPermissions permissionsList:" + deniedWithoutRationale.size()
                + ",shouldRationalePermissionsList:" + deniedWithRationale.size());
        if (deniedWithoutRationale.size() == 0 && deniedWithRationale.size() == 0) {
            // callback must be non-null on this path; it is called with code 100 and no Permission
            // arguments.
            callback.onGranted(CODE_MULTI_REQUEST);
        } else if (getMatchingRequests(activity, CODE_MULTI_REQUEST, permissionNames, false).isEmpty()) {
            // Permissions without a rationale flag take priority, and the message names only the
            // group of the first of them.
            if (deniedWithoutRationale.size() > 0) {
                String message = String.format(PERMISSION_DENIED_MESSAGE,
                        Permission.fromPermissionName(deniedWithoutRationale.get(0)).groupLabel);
                handleNeverAgain(activity, tips, message,
                        deniedWithoutRationale.toArray(new String[deniedWithoutRationale.size()]), CODE_MULTI_REQUEST);
                Log.d("showMessageOKCancel requestPermissions");
            } else if (deniedWithRationale.size() > 0) {
                requestPermissionsFromSystem(activity, deniedWithRationale.toArray(new String[deniedWithRationale.size()]), CODE_MULTI_REQUEST);
                Log.d("shouldRationalePermissionsList requestPermissions");
            }
        } else {
            // All ungranted names lack a rationale flag, so handleNeverAgain decides between one
            // system request and the settings path.
            if (deniedWithRationale.size() == 0) {//这种方式没有权限提醒的弹框，不用展示了
                String message = String.format(PERMISSION_DENIED_MESSAGE,
                        joinPermissionLabels(permissionNames));
                handleNeverAgain(activity, tips, message,
                        permissionNames, CODE_MULTI_REQUEST);
            } else {//可弹出 系统弹框
                requestPermissionsFromSystem(activity, permissionNames, CODE_MULTI_REQUEST);
            }
        }
    }

    public static void handleNeverAgain(Activity activity, boolean enableDialog, String message, String[] permissionNames, int requestCode) {
        Log.i("handleNeverAgain");
        // consumeFirstRequest is called whatever the target SDK, so its state is used up even when
        // the settings path is taken.
        PermissionRequestManager manager = PermissionRequestManager.getInstance(activity);

        boolean firstRequest = manager.consumeFirstRequest();
        // The system dialog is attempted only when the manager reports a first request and the app
        // targets API 23 or higher; otherwise only the settings page can grant the permission.
        if (firstRequest && AppUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M) {
            requestPermissionsFromSystem(activity, permissionNames, requestCode);
        } else {
            Log.i("openSettingActivity");
            openSettingActivityIfNeeded(activity, message, enableDialog, requestCode, permissionNames);
        }
    }

    public static void requestPermissionsFromSystem(Activity activity, String[] permissionNames, int requestCode) {
        Log.i("ActivityCompat.requestPermissions：" + Arrays.toString(permissionNames));
        // The outcome arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode, which should be passed to handlePermissionsResult.
        ActivityCompat.requestPermissions(activity, permissionNames, requestCode);
    }

    public static void showPermissionDialog(final Activity activity, String message, final DialogInterface.OnClickListener positiveListener
        , DialogInterface.OnClickListener cancelListener) {

        // Without a cancel listener the dialog has only the positive button, and since it cannot
        // be cancelled the user must press it.
        if (cancelListener == null) {
            // AlertDialog must be built and shown on the UI thread, so both variants post to it;
            // this method may be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(message)
                            .setPositiveButton("去开启", positiveListener)
                            .setCancelable(false).create();
                    alertDialog.show();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(message)
                            .setPositiveButton("去开启", positiveListener).setNegativeButton("取消", cancelListener)
                            .setCancelable(false).create();
                    alertDialog.show();
                }
            });
        }


    }

    public static boolean handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                       PermissionCallback callback) {
        // Same as handlePermissionsResult without a denied callback, so every denial shows the
        // default settings dialog.
        return handlePermissionsResult(activity, requestCode, permissions, grantResults, callback, null);
    }

    public static void openSettingActivityIfNeeded(final Activity activity, String message, boolean enableDialog, int requestCode, String[] permissionNames) {
        // With tips turned off the user is sent straight to the settings page without an
        // explanation.
        if (!enableDialog) {
            openAppSettings(activity);
            return;
        }
        showPermissionDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openAppSettings(activity);
            }
        }, buildRetryListener(activity, requestCode, permissionNames));
    }

    public static void openAppSettings(Activity activity) {
        // The manager is marked before leaving the app, so its state records that a return from
        // settings is pending.
        PermissionRequestManager.getInstance(activity).markResumePending();
        Intent intent = new Intent();
        // This action with a package: URI opens the details page of this app, where permissions
        // can be switched on.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Log.d("getPackageName(): " + activity.getPackageName());
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static ArrayList<String> getAllDeniedPermissions(Activity activity, boolean withRationale) {
        return getNoGrantedPermissions(activity, Permission.getAllNames(), withRationale);
    }

    /**
     * With withRationale false this returns ungranted permissions without a rationale flag. With true
     * it returns ungranted permissions with the flag. Granted ones are never included. Null or
     * empty input gives an empty list, never null.
     */
    public static ArrayList<String> getNoGrantedPermissions(Activity activity, String[] permissions, boolean withRationale) {
        ArrayList<String> tempList = new ArrayList<>();
        if (permissions == null || permissions.length == 0) {
            return tempList;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            if (checkPermissionName(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.i("getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + permission);
                // Android reports false here both for a permission never asked for and for one
                // denied permanently, so the false group mixes the two cases.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Log.d("shouldShowRequestPermissionRationale if");
                    if (withRationale) {
                        tempList.add(permission);
                    }
                } else {
                    if (!withRationale) {
                        tempList.add(permission);
                    }
                    Log.d("shouldShowRequestPermissionRationale else");
                }
            }
        }
        return tempList;
    }

    public static String joinPermissionLabels(String[] requests) {
        // Empty or null input gives an empty string, so the message shows nothing after the colon.
        if (requests == null || requests.length == 0) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for (String permission : requests) {
            // Labels are per group and not deduplicated: READ_CALENDAR and WRITE_CALENDAR give
            // "日程,日程".
            Permission permit = Permission.fromPermissionName(permission);
            buffer.append(permit.groupLabel + ",");
        }
        // Drops the trailing comma, for example CAMERA then RECORD_AUDIO gives "相机,麦克风".
        return buffer.substring(0, buffer.length() - 1);
    }

    public static boolean handleMultiResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback,
                                            DeniedCallback deniedCallback) {
        if (activity == null) {
            return false;
        }
        Log.d("onRequestPermissionsResult permissions length:" + permissions.length);
        Map<String, Integer> resultMap = new HashMap<>();//当前的申请权限的回调结果
        List<String> deniedList = new ArrayList<>();//存储本次被拒绝的权限
        // permissions and grantResults are read by the same index, so they must have the same
        // length, as the system's result arrays do.
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults[i]:" + grantResults[i]);

            resultMap.put(permissions[i], grantResults[i]);

            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }

        if (deniedList.size() == 0) {
            if (callback != null) {
                // Names that are not in Permission are dropped by fromNames, so the callback may
                // get fewer entries than were requested.
                callback.onGranted(CODE_MULTI_REQUEST, Permission.fromNames(permissions));
            }
            return true;
        }

        boolean deniedCallbackResult;
        if (deniedCallback != null) {
            // The denied callback gets only the names denied in this result, not the whole
            // request.
            deniedCallbackResult = deniedCallback.onDenied(CODE_MULTI_REQUEST, deniedList.toArray(new String[deniedList.size()]));
            Log.i("回调失败权限：" + deniedCallbackResult);
        } else {
            deniedCallbackResult = false;
        }
        if (!deniedCallbackResult) {
            //处理结果的前裁剪策略，如果在回调中已经处理，则不用再弹框提示了
            Log.i("requestMultiResult isInterrupt");

            // While a dialog from an earlier result is open, later denials return without showing
            // another.
            if (!interrupted) {
                interrupted = true;
                showPermissionDialog(activity, String.format(PERMISSION_DENIED_MESSAGE, joinPermissionLabels(deniedList.toArray(new String[deniedList.size()]))),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                interrupted = false;
                                dialog.dismiss();
                                // If no pending request matches, only the denied names are asked
                                // for again; otherwise the original array is reused so the pending
                                // request still matches. tips is false, so any name without a
                                // rationale goes straight to settings instead of another dialog.
                                if (getMatchingRequests(activity, CODE_MULTI_REQUEST, permissions, false).isEmpty()) {
                                    requestPermissionsWith(activity, callback, false,
                                        deniedList.toArray(new String[deniedList.size()]));
                                } else {
                                    requestPermissionsWith(activity, callback, false, permissions);
                                }
                            }

                        }, buildRetryListener(activity, requestCode, permissions));
            }
            // Every denied outcome returns false, whether the denied callback handled it or the
            // dialog was shown or suppressed.
            return false;
        }

        return false;
    }

    public static DialogInterface.OnClickListener buildRetryListener(final Context context,
                                                                     final int requestCode,
                                                                     final String[] permissionsArray) {
        // The pending requests are only looked up here; they are removed when the button is
        // pressed, so requests added in between are also included.
        List<PermissionRequestManager.PendingRequest> candidates = getMatchingRequests(context, requestCode, permissionsArray, false);
        if (!candidates.isEmpty()) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    interrupted = false;
                    dialog.dismiss();
                    // Each matching pending request is removed from the manager's map and its
                    // callback gets its key and names, so a second press finds nothing.
                    for (PermissionRequestManager.PendingRequest pending : getMatchingRequests(context, requestCode, permissionsArray, true)) {
                        if (pending.callback != null) {
                            pending.callback.onResult(pending.key, pending.permissionNames);
                        }
                    }
                }
            };
        }
        return null;
    }

    public static List<PermissionRequestManager.PendingRequest> getMatchingRequests(Context context, int requestCode,
                                                                                    String[] permissions, boolean remove) {
        List<PermissionRequestManager.PendingRequest> candidates = new ArrayList<>();
        // This map is read and changed in place, so removing here changes what later lookups in
        // the manager see.
        Map<String, PermissionRequestManager.PendingRequest> map = PermissionRequestManager.getInstance(context).requestMap;
        if (map != null) {
            // An explicit iterator is needed because removing through the map while iterating over
            // it would throw ConcurrentModificationException.
            for (Iterator<Map.Entry<String, PermissionRequestManager.PendingRequest>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, PermissionRequestManager.PendingRequest> entry = iterator.next();
                PermissionRequestManager.PendingRequest pending = entry.getValue();
                if (pending.requestCode != requestCode) {
                    Log.i("requestMultiResult requestCode 不相等，continue");
                    continue;
                }
                // Arrays.equals compares element by element in order, so a pending request for
                // [CAMERA, RECORD_AUDIO] does not match [RECORD_AUDIO, CAMERA].
                if (!Arrays.equals(permissions, pending.permissionNames)) {
                    Log.i("requestMultiResult permissionsArray 不相等，continue");
                    continue;
                }
                // Forced requests are never returned, so they are neither retried nor removed
                // here.
                if (pending.forced) {
                    Log.i("requestMultiResult isForce true，continue");
                    continue;
                }
                // Entries without a callback are skipped, so they stay in the map even when remove
                // is true.
                if (pending.callback != null) {
                    candidates.add(pending);
                    if (remove) {
                        iterator.remove();
                    }
                }
            }
        }
        return candidates;
    }

    /**
     * Each code must equal the entry's position in declaration order, because the range checks
     * compare codes with values().length.
     */
    public enum Permission {
        READ_CALENDAR(0, "android.permission.READ_CALENDAR", GROUP_CALENDAR),
        WRITE_CALENDAR(1, "android.permission.WRITE_CALENDAR", GROUP_CALENDAR),
        CAMERA(2, "android.permission.CAMERA", GROUP_CAMERA),
        READ_CONTACTS(3, "android.permission.READ_CONTACTS", GROUP_CONTACTS),
        WRITE_CONTACTS(4, "android.permission.WRITE_CONTACTS", GROUP_CONTACTS),
        GET_ACCOUNTS(5, "android.permission.GET_ACCOUNTS", GROUP_CONTACTS),
        ACCESS_FINE_LOCATION(6, "android.permission.ACCESS_FINE_LOCATION", GROUP_LOCATION),
        ACCESS_COARSE_LOCATION(7, "android.permission.ACCESS_COARSE_LOCATION", GROUP_LOCATION),
        RECORD_AUDIO(8, "android.permission.RECORD_AUDIO", GROUP_MICROPHONE),
        READ_PHONE_STATE(9, "android.permission.READ_PHONE_STATE", GROUP_PHONE),
        CALL_PHONE(10, "android.permission.CALL_PHONE", GROUP_PHONE),
        READ_CALL_LOG(11, "android.permission.READ_CALL_LOG", GROUP_PHONE),
        WRITE_CALL_LOG(12, "android.permission.WRITE_CALL_LOG", GROUP_PHONE),
        ADD_VOICEMAIL(13, "com.android.voicemail.permission.ADD_VOICEMAIL", GROUP_PHONE),
        USE_SIP(14, "android.permission.USE_SIP", GROUP_PHONE),
        PROCESS_OUTGOING_CALLS(15, "android.permission.PROCESS_OUTGOING_CALLS", GROUP_PHONE),
        BODY_SENSORS(16, "android.permission.BODY_SENSORS", GROUP_SENSORS),
        SEND_SMS(17, "android.permission.SEND_SMS", GROUP_SMS),
        RECEIVE_SMS(18, "android.permission.RECEIVE_SMS", GROUP_SMS),
        READ_SMS(19, "android.permission.READ_SMS", GROUP_SMS),
        RECEIVE_WAP_PUSH(20, "android.permission.RECEIVE_WAP_PUSH", GROUP_SMS),
        RECEIVE_MMS(21, "android.permission.RECEIVE_MMS", GROUP_SMS),
        READ_EXTERNAL_STORAGE(22, "android.permission.READ_EXTERNAL_STORAGE", GROUP_STORAGE),
        WRITE_EXTERNAL_STORAGE(23, "android.permission.WRITE_EXTERNAL_STORAGE", GROUP_STORAGE);

        public int code;
        public String permissionName;
        public String groupLabel;

        Permission(int code, String permissionName, String groupLabel) {
            this.code = code;
            this.permissionName = permissionName;
            this.groupLabel = groupLabel;
        }

        /**
         * Lists the entries in the same order as values().
         */
        public static Permission[] allPermissions() {
            return new Permission[]{READ_CALENDAR, WRITE_CALENDAR, CAMERA, READ_CONTACTS, WRITE_CONTACTS, GET_ACCOUNTS,
                    ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, RECORD_AUDIO, READ_PHONE_STATE, CALL_PHONE,
                    READ_CALL_LOG, WRITE_CALL_LOG, ADD_VOICEMAIL, USE_SIP, PROCESS_OUTGOING_CALLS, BODY_SENSORS,
                    SEND_SMS, RECEIVE_SMS, READ_SMS, RECEIVE_WAP_PUSH, RECEIVE_MMS, READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE};
        }

        public static String[] getAllNames() {
            // Names come in declaration order, so code order, from READ_CALENDAR to
            // WRITE_EXTERNAL_STORAGE.
            return toNames(values());
        }

        public int getCode() {
            return code;
        }

        public String getPermissionName() {
            return permissionName;
        }

        public static String[] toNames(Permission[] permissions) {
            int length = permissions.length;
            String[] names = new String[length];
            for (int i = 0; i < length; i++) {
                names[i] = permissions[i].permissionName;
            }
            return names;
        }

        /**
         * Codes are joined with no separator, for example CAMERA then RECORD_AUDIO gives "28";
         * names not in the enum are skipped.
         */
        public static String joinCodes(String[] names) {
            StringBuffer buffer = new StringBuffer();
            Permission[] permissions = fromNames(names);
            for (Permission permission : permissions) {
                buffer.append(permission.getCode());
            }
            return buffer.toString();
        }

        /**
         * The outer loop keeps the input order, and a name not in the enum is left out instead of
         * giving null.
         */
        public static Permission[] fromNames(String[] names) {
            List<Permission> list = new ArrayList<>();
            for (String name : names) {
                for (Permission permission : values()) {
                    if (permission.permissionName.equals(name)) {
                        list.add(permission);
                    }
                }
            }
            return list.toArray(new Permission[list.size()]);
        }

        /**
         * Joins with commas, for example ["a","b"] gives "a,b"; an empty array throws, because
         * deleteCharAt(-1) is out of range.
         */
        public static String join(String[] names) {
            StringBuffer buffer = new StringBuffer();
            for (String name : names) {
                buffer.append(name);
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            return buffer.toString();
        }

        /**
         * Linear search over 24 entries; an unknown code gives null.
         */
        public static Permission fromCode(int code) {
            for (Permission permission : values()) {
                if (permission.code == code) {
                    return permission;
                }
            }
            return null;
        }

        public static String nameFromCode(int code) {
            for (Permission permission : values()) {
                if (permission.code == code) {
                    return permission.getPermissionName();
                }
            }
            return null;
        }

        /**
         * Returns null for a name not in the enum, which callers such as joinPermissionLabels then
         * dereference.
         */
        public static Permission fromPermissionName(String name) {
            for (Permission permission : values()) {
                if (permission.permissionName.equals(name)) {
                    return permission;
                }
            }
            return null;
        }
    }

    /**
     * Receives grants from requestPermission, handlePermissionsResult, requestPermissionsWith and
     * handleMultiResult; the number of Permission arguments varies from none to one per granted
     * name.
     */
    public interface PermissionCallback {

        /**
         * 获得权限后调用，当是多种权限请求时，返回的权限是跟permissions 一一对应的
         */
        void onGranted(int requestCode, Permission... permissions);
    }

    /**
     * Lets the caller take over a denial before the default settings dialog is shown.
     */
    public interface DeniedCallback {

        /**
         * 解决回调中的权限拒绝问题
         *
         * @return 是否处理该事件，true：不进行默认处理 false：进行默认处理
         */
        boolean onDenied(int requestCode, String... permissions);
    }

}
