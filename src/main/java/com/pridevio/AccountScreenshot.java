/*
 * Renders an account and password into an off-screen layout, captures it as a bitmap and writes it
 * as a JPEG in the shared Pictures folder, reporting success or failure through MessageCallback.
 * Without storage permission it asks for it and, once the permission is granted, calls itself
 * again so the save starts over from the top.
 */
package com.pridevio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pridevio.sdk.base.BaseMethodPasser;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AccountScreenshot {

    public static void saveAccountScreenshot(Activity activity, String account, String password, MessageCallback callback) {
        if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The view is inflated with no parent and never attached to a window;
            // ViewCapture.captureView receives it at a fixed 415 by 332 size.
            View view = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "screenshot_layout"), null);
            TextView accountView = view.findViewById(MappingDerUtil.getResource(activity, "id", "tv_screenshot_account"));
            TextView passwordView = view.findViewById(MappingDerUtil.getResource(activity, "id", "tv_screenshot_password"));
            accountView.setText(String.format("账号:%s", account));
            passwordView.setText(String.format("密码:%s", password));
            Bitmap bitmap = ViewCapture.captureView(activity, view, 415, 332);
            // The file name is the account plus a fixed suffix, so saving the same account again
            // writes over the earlier image.
            File jpegFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures", account + "账号密码" + ".jpg");
            // Missing directories are created before the stream is opened; otherwise
            // FileOutputStream would throw and the failure message would be sent instead.
            if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures").exists()) {
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures").mkdirs();
            }
            try {
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(jpegFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onMessage("帐号密码截图保存失败");
                return;
            }
            // Success is reported before the media scan broadcast, which asks the system to index
            // the new file so gallery apps can list it.
            callback.onMessage("帐号密码已截图保存");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(jpegFile);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } else {
            PermissionUtils.requestWithPrompt(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "AccountScreenshot", "我们需要存储权限以将您的账号以图片形式存储在您的设备中，若无此权限，您将无账户密码的备份", new BaseMethodPasser() {
                @Override
                public void onPass() {
                    saveAccountScreenshot(activity, account, password, callback);
                }

                @Override
                public void onFail() {
                    callback.onMessage("无权限，未能截图账号密码");
                    Toast.makeText(activity, "无权限，未能截图账号密码", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
