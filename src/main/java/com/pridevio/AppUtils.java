/*
 * Static helpers that ask Android system services and the package manager about the running app
 * and the device. They cover version strings, the app's label and icon, process state, battery,
 * Wi-Fi address, network status, clipboard, APK install and app launch. No state is kept; each
 * call reads the services again from the Context it is given. Many failures end in a fallback
 * value (an empty string, 0, null or a placeholder) or a printed stack trace rather than an
 * exception, so callers must check what they get back.
 */
package com.pridevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.fenmevel.core.common.Log;
import com.fenmevel.core.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class AppUtils {

    /**
     * Compares dot-separated versions segment by segment, first by segment length and then as
     * text, so numeric segments without leading zeros order as numbers: "1.10" against "1.9" stops
     * at the length step with 2 - 1 = 1. An empty or null version sorts below a non-empty one, and
     * two empty ones are equal. Only the sign of the result has meaning.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
                return 0;
            }
            return TextUtils.isEmpty(version1) ? -1 : 1;
        }
        String[] ss1 = version1.split("\\.");
        String[] ss2 = version2.split("\\.");
        int len = Math.min(ss1.length, ss2.length);
        int result = 0;
        for (int i = 0; i < len; ++i) {
            result = ss1[i].length() - ss2[i].length();
            if (result != 0) {
                break;
            }
            result = ss1[i].compareTo(ss2[i]);
            if (result != 0) {
                break;
            }
        }
        // When every shared segment matches, the one with more segments is greater: "1.2.0"
        // against "1.2" returns 3 - 2 = 1.
        return result == 0 ? ss1.length - ss2.length : result;
    }
    /**
     * Returns the label from the app's own package entry, or an empty string if the package lookup
     * fails.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String appName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }
    /**
     * Returns 100 when this app's process has foreground importance and 400 when it is running
     * with any other importance. Returns 500 when the running-process list is unavailable or does
     * not contain the process.
     */
    public static int getForegroundState(Context context){
        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList=am.getRunningAppProcesses();
        if (appList==null) {
            return 500;
        }

        for (ActivityManager.RunningAppProcessInfo appInfo:appList ) {
            // Only a process named exactly after the package matches, so a separate process with a
            // ":suffix" name is not found here.
            if (appInfo.processName.equals(context.getPackageName())) {
                if(appInfo.importance== ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 100;
                }
                else {
                    return 400;
                }
            }
        }
        return 500;
    }
    /**
     * Reads the battery charge as a percentage from BatteryManager's capacity property.
     */
    public static int getBatteryCapacity(Context context) {
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int currentBatteryLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return currentBatteryLevel;
    }

    /**
     * getIpAddress packs the IPv4 address into an int with the first octet in the low byte, and
     * that int is widened to a long here. A result of 0, meaning no address, is replaced by 1001.
     */
    public static long getWifiIpAddress(Context context) {
        WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMgr.getConnectionInfo();
        long ip = info.getIpAddress();
        if (ip == 0) ip = 1001;
        return ip;
    }
    @NonNull
    public static String getIpAddressString(Context context) {
        long ip = getWifiIpAddress(context);
        // Takes the bytes low first: 0x0100A8C0 gives C0, A8, 00, 01 and the string 192.168.0.1.
        // The & 0xff on each byte undoes Java's signed bytes, so 0xC0 prints as 192 and not -64.
        // The masks also drop the high bits that sign extension adds when the int was negative.
        byte[] bytes = {(byte) (ip & 0xff), (byte) ((ip >> 8) & 0xff), (byte) ((ip >> 16) & 0xff), (byte) ((ip >> 24) & 0xff)};
        return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
    }

    public static String getPhoneNumber(Context context) {
        // Returns whatever getLine1Number gives, which may be null or empty. The lint check for
        // the phone permission is suppressed, so the caller must hold that permission, or the call
        // can throw SecurityException.
        @SuppressLint("MissingPermission") String phoneNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return phoneNumber;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }
    /**
     * Also true while a connection is still being set up; false when there is no active network.
     */
    public static boolean isNetworkConnectedOrConnecting(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (null != info) {
                connected = info.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            // Any failure here counts as connected, while isNetworkConnected reports false in the
            // same case.
            connected = true;
        }
        return connected;
    }
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (null != info) {
                connected = info.isConnected();
            }
        } catch (Exception e) {
            connected = false;
        }
        return connected;
    }
    /**
     * Checks only isAvailable on the active network, which can be true before a connection is
     * made. Unlike the two methods above, there is no exception fallback here.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }
    @SuppressWarnings("deprecation")
    public static void bringAppToFront(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks;
        tasks = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(ctx.getPackageName())) {
                activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
    }
    /**
     * Return current version name of the application.
     *
     * @param context
     *            The context of interface.
     * @return The version name of the current application.
     */
    public static String getVersionName(Context context) {
        // The literal is returned only when the package lookup fails; otherwise it is replaced by
        // versionName, which can itself be null if the manifest sets none.
        String version = "$Revision: df3d962eabe7 $";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Can not find this application, really strange. " + e);
        }

        return version;
    }
    /**
     * 获取 Wi-Fi 的 mac 地址，取不到时返回 "null"
     */
    public static String getMacAddress(Activity context) {

        // Gets the Wi-Fi service from the application context. When there is no Wi-Fi manager, no
        // connection info or an empty address, the result is the four-letter text "null", not a
        // null reference.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();

        String macAddress = "null";
        if (info != null) {
            macAddress = info.getMacAddress();
            if (macAddress == null || macAddress.equals("")) {
                macAddress = "null";
            }
        }
        return macAddress;
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher activity. The NullPointerException that setFlags then throws is caught with the
     * rest, so the call does nothing. NEW_TASK lets startActivity work from a Context that is not
     * an Activity.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns null when the package lookup fails.
     */
    public static Drawable getAppIcon(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        Drawable appIcon = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }
    public static long parseVersionCode(String versionCode) {
        String[] strings = versionCode.split("\\.");
        return (Long.valueOf(strings[0]) << 24)
                | (Long.valueOf(strings[1]) << 16)
                | (Long.valueOf(strings[2]) << 8)
                | (Long.valueOf(strings[3]));
    }
    /**
     * Opens the system installer on a content URI from the FileProvider whose authority is the
     * package name plus ".fileprovider". That authority must match a provider declared in the
     * manifest, and the file must lie under a path its configuration exposes. Otherwise
     * getUriForFile throws, and the failure toast is shown instead.
     */
    public static void installApk(File file, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String authority;
            authority = context.getPackageName()+".fileprovider";
            Log.i("版本大于 N ，开始使用 fileProvider 进行安装"+authority);
            // Grants the installer temporary read access to the content URI; without it the
            // installer cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toastShow(context, "安装失败！");
        }

    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Finishes the activity and then ends the whole process with System.exit(0), which also stops
     * every other activity, service and pending task in the process.
     */
    public static void exitApp(android.app.Activity activity) {
        activity.finish();
        System.exit(0);
    }
    /**
     * Use a default asset input stream, if there were not exsits, return null.
     */
    public static InputStream openAssetStream(Context context,
                                              String filenameWithExt) {
        // The caller owns a non-null stream and must close it.
        InputStream in = null;
        try {
            in = context.getAssets().open(filenameWithExt);
        } catch (IOException e) {
            Log.w("not exists " + filenameWithExt);
        }
        return in;
    }

    /**
     * @功能：获取格式化以后的文件大小
     */
    public static String formatFileSize(long fileByteSize) {
        // Sizes step by powers of 1024, but the switch points are 512 bytes, 512000 bytes and
        // 524288000 (0.5 * 1024 * 1024 * 1000). Each size is shown with two decimals: 1536 becomes
        // "1.50KB" and 600000 becomes "0.57MB". A negative size gives "0B".
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileByteSize < 0) {
            return "0B";
        }
        if (fileByteSize < 512) {
            return fileByteSize + "B";
        } else if (fileByteSize < 512000) {
            return df.format(fileByteSize / 1024f) + "KB";
        } else if (fileByteSize < 0.5 * 1024 * 1024 * 1000) {
            return df.format(fileByteSize / (1024 * 1024f)) + "MB";
        } else {
            return df.format(fileByteSize / (1024 * 1024 * 1024f)) + "GB";
        }
    }

}
