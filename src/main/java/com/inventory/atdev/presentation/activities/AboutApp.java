/*
 * An about screen that shows a fixed version label and offers a contact dialog, a store page link,
 * a feedback email and a rewarded ad button. onCreate builds the ad manager from AdsFactory,
 * registers this activity as its AdsCallback and starts the first load at once. The pause, resume
 * and destroy callbacks forward to that manager. The reward button sets rewardRequested and
 * disables itself, so that a later onAdReadyToShow shows the ad only after the user asked. The ad
 * callbacks enable the button again.
 */
package com.inventory.atdev.presentation.activities;

import common.BaseActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.inventory.atdev.R;

import java.lang.reflect.Method;

import reward.AdError;
import reward.AdsCallback;
import reward.RewardAdManager;

import com.google.android.gms.ads.AdRequest;
import ads.AdsFactory;

public class AboutApp extends BaseActivity implements AdsCallback {

    private Button btnShowAds;
    private TextView tvDescApp;

    private RewardAdManager adsManager;
    /**
     * Set to true by btn_showreward and never set back to false in this class. Until then,
     * onAdReadyToShow only enables the button and does not show the ad that the load in onCreate
     * brings in.
     */
    boolean rewardRequested=false;

    /**
     * Takes the clicked View, as layout click handlers do. Passing true lets the dialog be
     * dismissed by the user and hides its address line.
     */
    public void ContactUs(View view) {
        showContactDialog(true);
    }

    /**
     * The dialog starts non-cancelable and becomes cancelable only when the flag is true. Any
     * exception while building it, such as a view id missing from the layout, is caught and
     * printed, so no dialog appears instead of a crash.
     */
    private void showContactDialog(boolean cancelable) {

        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_check_premiere_user);
            dialog.setCancelable(false);
            if (cancelable) {
                TextView tv_address = dialog.findViewById(R.id.tv_address);
                tv_address.setVisibility(View.GONE);
                dialog.setCancelable(true);
            }

            Button btnFacebook = dialog.findViewById(R.id.fb);

            btnFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent from buildFacebookIntent targets either the installed app or the
                    // plain web URL.
                    startActivity(
                            buildFacebookIntent(getBaseContext().getPackageManager(),
                            "https://www.facebook.com/profile.php?id=100000000000000"));
                }
            });

            ImageView callButton = dialog.findViewById(R.id.log);

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // From API 23 CALL_PHONE is checked at run time. Below that it is granted at
                    // install, so the else branch calls directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  ){
                        try {
                            // The method is found by reflection. If it is absent or throws, the
                            // exception is only printed and the permission check below still runs.
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                            Log.d("permissiontestat", "disableDeathOnFileUriExposure");
                        }
                        catch (Exception th)
                        {
                            th.printStackTrace();
                        }
                        int permissionCheck = AboutApp.this.checkSelfPermission(Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            Log.v("permissiontestat","Permission is revoked");
                            // The call is not placed here. The request code 1 must match the check
                            // in onRequestPermissionsResult, which starts the call once the
                            // permission is granted.
                            ActivityCompat.requestPermissions(AboutApp.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }else { //just do the deed
                            Log.v("permissiontestat","Permissions is granted");

                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:"));
                            startActivity(intent);
                        }
                    }
                    else { //just do the deed
                        Log.v("permissiontestat","Permission is granted");
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"));
                        startActivity(intent);

                    }


                }
            });

            Window window = dialog.getWindow();

            // The transparent window background lets the dialog layout draw its own shape without
            // the default dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            dialog.show();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // Only one permission is ever requested, so only the first result is read. A denial or an
        // empty result array does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Log.v("permissiontestat","Permission: " + permissions[0] + "was " + grantResults[0]);

            if (permsRequestCode == 1) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"));
                // check is permission already granted.
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                startActivity(intent);
            }

        }
    }

    /**
     * The ad unit id comes from resources and each load uses a new request. The outcome arrives
     * through the AdsCallback methods below.
     */
    private void loadRewardAd() {
        adsManager.loadAd(getString(R.string.reward_id_ads), new AdRequest.Builder().build());
    }

    public void MoreAppsBtn(View v) {

        // If no installed app can open this URL, startActivity throws ActivityNotFoundException,
        // and a toast is shown instead.
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(AboutApp.this,
                    getString(R.string.unable_to_find_store),
                    Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Defaults to the web URL. Only when the named app package is installed and enabled is the URL
     * wrapped in that app's own scheme. A disabled app or a missing package keeps the web URL.
     */
    private Intent buildFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Facebook app not installed: the web URL is used
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        btnShowAds = findViewById(R.id.btn_ShowAds);
        tvDescApp = findViewById(R.id.tvDescApp);

        // The views must be found before the ad manager is created, because the callbacks enable
        // btnShowAds as soon as a load finishes.
        adsManager = AdsFactory.create(this);
        adsManager.register(this);

        loadRewardAd();

        showAppVersion();
    }






    private void showAppVersion() {
        // Produces the fixed text "V7.4 #42".
        String versionName = "V" + "7.4" + " #" + 42;
        tvDescApp.setText(versionName);


    }

    @Override
    public void onPause() {
        // The ad manager is paused before super.onPause, and resume and destroy below follow the
        // same order.
        adsManager.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        adsManager.resume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        adsManager.destroy(this);
        super.onDestroy();
    }

    /**
     * The button is disabled first so that repeated taps cannot stack loads. If an ad is ready it
     * is shown and the button is enabled again at once. Otherwise a load starts, and
     * onAdReadyToShow, onAdLoaded or onAdFailed enables the button.
     */
    public void btn_showreward(View v) {
        Toast.makeText(this, getString(R.string.preparing_ad_video), Toast.LENGTH_SHORT).show();
        rewardRequested = true;
        btnShowAds.setEnabled(false);
        if (adsManager.isRewardReady()) {
            adsManager.showReward();
            // No load runs here, so no load result would enable the button again.
            btnShowAds.setEnabled(true);
        } else {
            loadRewardAd();
        }


    }




    protected void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail. The subject
        // is the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", "support@developer.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));

        } catch (ActivityNotFoundException e) {
            Toast.makeText(AboutApp.this,
                    getString(R.string.no_apps_to_share),
                    Toast.LENGTH_SHORT).show();

        }

    }

    public void SuggestBtn(View view) {

        sendFeedbackEmail();


    }

    @Override
    public void onAdReadyToShow() {
        // The button is enabled even when no ad is shown, so the user can tap it to show the ready
        // ad.
        btnShowAds.setEnabled(true) ;
        if (rewardRequested){
            adsManager.showReward();
        }
    }

    @Override
    public void onAdLoaded() {
        btnShowAds.setEnabled(true);

    }

    @Override
    public void onAdError(AdError error) {

    }

    @Override
    public void onAdFailed(int errorCode) {
        // The error code is logged and the button is enabled, so the user can retry.
        Toast.makeText(this, getString(R.string.make_sure_internet_connection),
                Toast.LENGTH_SHORT).show();
        Log.d("adsReward", ""+errorCode);
        btnShowAds.setEnabled(true);
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onRewardEarned() {
        // Only a thank-you toast is shown. No reward state is stored.
        Toast.makeText(this, getString(R.string.thanks_alot),
                Toast.LENGTH_SHORT)
                .show();


    }
}
