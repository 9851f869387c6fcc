/*
 * Keeps one shared registry of pending runtime permission requests, keyed by a scene string, and
 * turns the results into ResultCallback or DenyCallback calls. The request methods pass through a
 * privacy-consent check and a per-scene time limit; registerRequest then stores a PendingRequest
 * and asks PermissionUtils2, with dispatchCallback as the grant listener. dispatchResult re-checks
 * every pending request. Granted ones whose code matches get their ResultCallback and leave the
 * map; denied ones go to onPermissionsResult, which calls the DenyCallback of each request sharing
 * a denied permission. Calling markResumePending before onResume makes the next onResume re-check
 * all pending requests once.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenmevel.core.common.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionRequestManager {
    public Context context;
    /**
     * Pending requests by scene key. Entries leave only when their ResultCallback runs in
     * dispatchResult, so denied requests stay registered.
     */
    public Map<String, PendingRequest> requestMap;
    /**
     * Set by markResumePending and cleared by onResume before it re-dispatches.
     */
    public boolean resumePending = false;
    public static PermissionRequestManager instance;
    /**
     * Passed by onResume to dispatchResult as a wildcard that matches every pending request's
     * code.
     */
    public static final int REQUEST_CODE = -11239;
    public Activity activity;
    public static final String FIRST_REQUEST_KEY = "yj_first_request";
    public PermissionUtils2.PermissionCallback dispatchCallback;

    /**
     * Keeps the application context, not the passed one, so the shared instance holds no activity.
     * dispatchCallback forwards every grant to dispatchResult.
     */
    public PermissionRequestManager(Context context) {
        this.context = context.getApplicationContext();
        this.requestMap = new ConcurrentHashMap<>();
        this.dispatchCallback = new PermissionUtils2.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, PermissionUtils2.Permission... permissions) {
                PermissionRequestManager.this.dispatchResult(requestCode);
            }
        };
    }

    /**
     * The first caller's context is the one kept; later calls return the same instance and ignore
     * their argument.
     */
    public static PermissionRequestManager getInstance(Context context) {
        synchronized (PermissionRequestManager.class) {
            if (instance == null) {
                instance = new PermissionRequestManager(context);
            }
            return instance;
        }
    }

    public void markResumePending() {
        this.resumePending = true;
    }

    /**
     * A pending request whose permissions are now all granted, and whose code matches or the
     * wildcard is passed, gets onResult and is removed; with a different code it stays for a later
     * call. A request still missing a permission is logged and replayed through
     * onPermissionsResult with its own code, names and the grantResults that checkGranted just
     * filled.
     */
    public final void dispatchResult(int requestCode) {
        Iterator<Map.Entry<String, PendingRequest>> iterator = this.requestMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PendingRequest> entry = iterator.next();
            PermissionRequestManager.PendingRequest requestPending = entry.getValue();
            boolean granted = requestPending.checkGranted(this.context);
            if (granted) {
                if (requestPending.callback != null) {
                    if (requestCode == REQUEST_CODE || requestCode == requestPending.requestCode) {
                        requestPending.callback.onResult(requestPending.key, requestPending.permissionNames);
                        // Removing through the iterator makes a request fire its ResultCallback at
                        // most once.
                        iterator.remove();
                    }
                }
            } else {
                Log.w("PermissionRequest Denied:" + entry.getKey());
                this.onPermissionsResult(requestPending.activity, requestPending.requestCode, requestPending.permissionNames,
                        requestPending.grantResults);
            }

            Log.i("PermissionRequest:" + entry.getKey() + ", result:" + granted);
        }

    }

    public void requestPermissions(Activity activity,
                                   PermissionRequestManager.ResultCallback callback, String... permissionNames) {
        // Passes a null scene, so the key is built from the activity class and the permission
        // codes.
        this.requestPermissionsForKey(activity, null, callback, permissionNames);
    }

    public void requestPermissionsForKey(Activity activity,
                                         String scene, PermissionRequestManager.ResultCallback callback, String... permissionNames) {
        // Registers no DenyCallback, so a denial of these permissions calls nothing for this
        // request.
        this.requestPermissionsForScene(activity, scene, callback, null, permissionNames);
    }

    public void requestPermissionsForScene(Activity activity, String scene,
                                           PermissionRequestManager.ResultCallback callback,
                                           PermissionRequestManager.DenyCallback denyCallback, String... permissionNames) {

        // Without privacy consent nothing is asked and the ResultCallback runs at once with the
        // names. A callback therefore cannot take its call as proof of a grant and should check
        // with isPermissionGranted.
        if (!AccountStore.isPrivacyAgreed(this.context)) {
            callback.onResult(scene, permissionNames);
            return;
        }
        // Reads the stored first-request flag, which is true when never stored, and passes it on.
        boolean isFirst = AccountStore.getValue(this.context, FIRST_REQUEST_KEY, true);
        this.requestPermissionsInternal(activity, scene, isFirst, AccountStore.privacyChecked, callback, denyCallback, permissionNames);
    }

    public void requestPermissionsInternal(Activity activity,
                                           String scene,
                                           boolean isFirst,
                                           boolean privacyChecked,
                                           PermissionRequestManager.ResultCallback callback,
                                           PermissionRequestManager.DenyCallback denyCallback, String... permissionNames) {
        // For an empty or null scene the key becomes the activity's simple class name followed by
        // the joined permission codes, so one activity asking for the same set again shares a key
        // and its time limit.
        if (TextUtils.isEmpty(scene)) {
            scene = activity.getClass().getSimpleName() + PermissionUtils2.Permission.joinCodes(permissionNames);
        }

        //防止频繁提示申请权限
        if (privacyChecked || AccountStore.isPermissionExpired(activity, scene)) {
            // AccountStore.privacyChecked is never set, so a request from requestPermissionsForScene
            // is not forced and is asked at most once per scene in 30 minutes. This branch stores
            // the time and the first flag and registers the request.
            AccountStore.savePermissionTime(activity, scene);
            // On the requestPermissionsForScene path this writes back the value just read, so
            // first use stores true.
            AccountStore.putValue(context, FIRST_REQUEST_KEY, isFirst);
            Log.i("requestPermission,isForce:" + privacyChecked + ",key:" + scene);
            registerRequest(activity, scene, privacyChecked, callback, denyCallback, permissionNames);
        } else {
            Log.i("this scene:" + scene + " not need to request permission");
            // The request is skipped, but the callback still runs just as it would after a grant.
            callback.onResult(scene, permissionNames);
        }
    }

    /**
     * Map.put replaces any earlier pending request with the same key, so the earlier callbacks
     * never run. One permission goes through requestPermission with its Permission and several go
     * through requestPermissionList with their names; both report grants to dispatchCallback.
     */
    public final void registerRequest(Activity activity, String key, boolean force,
                                      PermissionRequestManager.ResultCallback callback,
                                      PermissionRequestManager.DenyCallback denyCallback, String... permissionNames) {
        PermissionRequestManager.PendingRequest pendingRequest =
                new PermissionRequestManager.PendingRequest(key, callback, denyCallback, permissionNames);
        pendingRequest.setActivity(activity);
        pendingRequest.setForce(force);
        this.requestMap.put(key, pendingRequest);
        if (pendingRequest.permissions.length == 1) {
            PermissionUtils2.requestPermission(activity, pendingRequest.permissions[0], this.dispatchCallback);
        } else {
            PermissionUtils2.requestPermissionList(activity, this.dispatchCallback,
                    PermissionUtils2.Permission.toNames(pendingRequest.permissions));
        }
    }

    /**
     * Returns the stored flag and clears it, so only the first call can return true.
     */
    public boolean consumeFirstRequest() {
        boolean isFirst = AccountStore.getValue(this.context, FIRST_REQUEST_KEY, true);
        AccountStore.putValue(this.context, FIRST_REQUEST_KEY, false);
        return isFirst;
    }

    public boolean isPermissionGranted(Context context, String permissionName) {
        return PermissionUtils2.checkPermissionName(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public boolean arePermissionsGranted(Context context, String... permissionNames) {
        boolean isPermitted = true;
        for (String name : permissionNames) {
            isPermitted = PermissionUtils2.checkPermissionName(context, name) == PackageManager.PERMISSION_GRANTED;
            if (!isPermitted) {
                break;
            }
        }
        return isPermitted;
    }

    /**
     * Does nothing while no request is pending. The deny callback walks each pending request whose
     * names share a denied permission and asks its DenyCallback. The first true ends the walk and
     * is returned; no DenyCallback, or one that returns false, leaves the result false.
     */
    public void onPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (this.requestMap != null) {
            if (this.requestMap.size() != 0) {
                PermissionUtils2.DeniedCallback deniedCallback = new PermissionUtils2.DeniedCallback() {
                    @Override
                    public boolean onDenied(int requestCode, String... permissionNames) {
                        Log.w("requestCode Denied:" + requestCode);
                        Iterator<Map.Entry<String, PendingRequest>> iterator =
                                PermissionRequestManager.this.requestMap.entrySet().iterator();
                        boolean isDenied = false;
                        while (iterator.hasNext()) {
                            Map.Entry<String, PendingRequest> entry = iterator.next();
                            PendingRequest requestPending = entry.getValue();
                            List<String> objectList = new ArrayList<>(Arrays.asList(requestPending.permissionNames));
                            List<String> deniedList = new ArrayList<>(Arrays.asList(permissionNames));
                            //交集
                            if (!Collections.disjoint(deniedList, objectList)) {
                                if (requestPending.denyCallback != null) {
                                    isDenied = requestPending.denyCallback.onDenied(entry.getKey(),
                                            permissionNames);
                                }

                                if (isDenied) {
                                    return true;
                                }
                            }

                            isDenied = false;
                        }

                        return isDenied;
                    }
                };
                // Hands the raw result to PermissionUtils2 with both callbacks, so grants reach
                // dispatchResult and denials reach the walk above.
                PermissionUtils2.handlePermissionsResult(activity, requestCode, permissions, grantResults,
                        this.dispatchCallback, deniedCallback);
            }
        }
    }

    public void onResume(Activity act) {
        Log.i("permissionRequestMap onResume:" + this.resumePending + ",permissionRequestMap:" + this.requestMap.size());

        if (!this.resumePending) {
            return;
        }

        // Clearing the flag before dispatching means one markResumePending gives exactly one
        // re-check, and the wildcard code lets every pending request be considered.
        this.resumePending = false;
        if (this.requestMap != null) {
            if (this.requestMap.size() != 0) {
                this.dispatchResult(REQUEST_CODE);
            }
        }
    }

    /**
     * Returning true from onDenied stops the remaining pending requests from being asked about the
     * same denial.
     */
    public interface DenyCallback {
        boolean onDenied(String key, String... permissionNames);
    }

    public interface ResultCallback {
        void onResult(String key, String... permissionNames);
    }

    public class PendingRequest {
        public Activity activity;
        public int requestCode;
        public PermissionUtils2.Permission[] permissions;
        public String[] permissionNames;
        public int[] grantResults;
        public PermissionRequestManager.ResultCallback callback;
        public PermissionRequestManager.DenyCallback denyCallback;
        public boolean forced = true;
        public String key;

        public PendingRequest(String key, PermissionRequestManager.ResultCallback callback, PermissionRequestManager.DenyCallback denyCallback, String permissionName) {
            this(key, PermissionUtils2.Permission.fromPermissionName(permissionName), callback, denyCallback);
        }

        public PendingRequest(String key, PermissionRequestManager.ResultCallback callback, PermissionRequestManager.DenyCallback denyCallback, String... permissionNames) {
            this(key, PermissionUtils2.Permission.fromNames(permissionNames), callback, denyCallback);
        }

        public PendingRequest(String key, PermissionUtils2.Permission permission, PermissionRequestManager.ResultCallback callback, PermissionRequestManager.DenyCallback denyCallback) {
            this(key, new PermissionUtils2.Permission[]{permission}, callback, denyCallback);
        }

        /**
         * requestCode is the multi-request code unless there is exactly one permission, in which
         * case it is that permission's own code. grantResults has one slot per permission and is
         * filled by checkGranted.
         */
        public PendingRequest(String key, PermissionUtils2.Permission[] permissions, PermissionRequestManager.ResultCallback callback, PermissionRequestManager.DenyCallback denyCallback) {
            this.requestCode = PermissionUtils2.CODE_MULTI_REQUEST;
            this.key = key;
            this.callback = callback;
            this.denyCallback = denyCallback;
            this.permissions = permissions;
            this.permissionNames = PermissionUtils2.Permission.toNames(this.permissions);
            this.grantResults = new int[this.permissions.length];
            if (this.permissions.length == 1) {
                this.requestCode = this.permissions[0].getCode();
            }
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Checks every permission without stopping early, so all of grantResults is refreshed;
         * with two permissions where the first is denied, it returns false and both slots are
         * written.
         */
        public boolean checkGranted(Context context) {
            boolean granted = true;
            int index = 0;
            for (PermissionUtils2.Permission permission : this.permissions) {
                int grantResult = PermissionUtils2.checkPermissionName(context, permission.getPermissionName());
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
                this.grantResults[index] = grantResult;
                index++;
            }
            return granted;
        }

        public void setForce(boolean force) {
            this.forced = force;
        }
    }
}
