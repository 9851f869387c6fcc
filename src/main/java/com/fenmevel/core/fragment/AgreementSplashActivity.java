/*
 * Shows a splash flow before the game's main screen: a first background image, a privacy agreement
 * dialog until the user has agreed, then two timed full-screen images, and at the end the activity
 * named by the "mainAct" manifest meta-data. Control runs from onCreate to the dialog's dismissal,
 * or straight on if agreement was already given, then setSplash, announcementSplash, jump and
 * onSplashStop. GamePresenter reports the agreement links back through addPrivacyUrl into the
 * dialog that onCreate built. An image step whose asset can't be opened is skipped.
 */
package com.fenmevel.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.AccountStore;
import com.pridevio.AgreementDialog;
import com.pridevio.AppUtils;
import com.pridevio.GamePresenter;
import com.pridevio.HttpUtil;
import com.pridevio.PrivacyUrlCallback;

import java.io.InputStream;

public class AgreementSplashActivity extends Activity implements PrivacyUrlCallback {
    AgreementDialog agreementDialog;
    @Override
    public void attachBaseContext(Context newBase) {
        // Swapping the base context here, before onCreate, makes every resource this activity
        // loads use the pinned font scale.
        super.attachBaseContext(getConfigurationContext(newBase));
    }
    // Pins the font scale so the system font size does not affect the layout
    private static Context getConfigurationContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the presenter check, so this image is applied even when the activity then
        // closes at once.
        InputStream inputStream = AppUtils.openAssetStream(this, "yl_splash_bg.png");
        if (inputStream != null){
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            HttpUtil.closeQuietly(inputStream);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
        // Without a presenter from YJAPI, no dialog is built and no main screen is started; the
        // activity just ends.
        if (YJAPI.getInstance().getmPresenter() == null) {
            finish();
            return;
        }
        // The dialog is built before loadPrivacyUrl so addPrivacyUrl, which writes into it, has a
        // dialog to update.
        agreementDialog = new AgreementDialog(this);
        new GamePresenter().loadPrivacyUrl(this);
        // Registered before show, so closing the dialog in any way moves on to setSplash.
        agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSplash();
            }
        });
        // Agreement is recorded in AccountStore; once recorded, the dialog is skipped and
        // the images start at once.
        if (!AccountStore.isPrivacyAgreed(this)){
            agreementDialog.show();
        }else {
            setSplash();
        }



    }

    @Override
    public void addPrivacyUrl(PackageDetailBean packageDetailBean) {
        agreementDialog.setAgreementUrls(packageDetailBean.getProtocol(), packageDetailBean.getPrivacy());
    }


    public void onSplashStop(){
        String mainAct = getMetaDataValue(getApplicationContext(),"mainAct");
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), mainAct);
        startActivity(intent);
        finish();
    }
    /**
     * Returns one application meta-data entry in its toString form, so numbers come back as text;
     * returns null when the entry, the bundle or the package lookup is missing.
     */
    private String getMetaDataValue(Context ctx, String name){
        String value = null;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (ai!=null){
                Bundle bundle = ai.metaData;
                if (bundle!=null) {
                    Object tmp = bundle.get(name);
                    if (tmp != null) {
                        value = tmp.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Shows the second image for 3000 ms, then hands over to announcementSplash; the Handler is
     * made on the UI thread, so the delayed step runs there too.
     */
    private void setSplash(){
        InputStream inputStream = AppUtils.openAssetStream(this, "xj_splash_bg.png");
        if (inputStream != null){
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            HttpUtil.closeQuietly(inputStream);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    announcementSplash();
                }
            }, 3000);
        }else {
            announcementSplash();
        }
    }
    /**
     * Last image, also held for 3000 ms; with both images present, the main screen starts about
     * 6000 ms after the agreement step.
     */
    private void announcementSplash(){
        InputStream inputStream = AppUtils.openAssetStream(this, "xj_announcement_splash_bg.png");
        if (inputStream != null){
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            HttpUtil.closeQuietly(inputStream);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    finish();
                    jump();
                }
            }, 3000);
        }else {
            finish();
            jump();
        }
    }

    private void jump() {
        try {
            // Clears the shared splash flag before launching the main activity; an exception from
            // the launch is logged, not thrown.
            YLManager.getInstance().isSplash = false;
            onSplashStop();
        }catch (Exception e){
            e.printStackTrace();
            Log.d(e.getMessage());
        }
    }


}
