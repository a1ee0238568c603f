/*
 * Entry screen that lets the user into the app only once usage access has been granted. When ads
 * are enabled, onCreate initializes Unity Ads and loads an interstitial. The start button then
 * checks the permission through AppOpsManager. With access, it opens the app selection list, tries
 * an ad and finishes. Without access, a dialog sends the user to the system usage access settings.
 * Access is checked again only when start is tapped again, since no result handler is defined.
 */
package com.GarriRa.Activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.AdConfig;

import com.GarriRa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Activity_StartApp extends AppCompatActivity {

    LinearLayout startButton;

    InterstitialAd interstitialAd;

    /**
     * Starts loading an interstitial for the configured placement in the background. Every
     * listener callback is empty, so showAd decides by polling isAdLoaded.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AdConfig.interstitialPlacementId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // load the interstitial ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_start_app);
        initUnityAds();
        startButton = findViewById(R.id.btn_start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The usage queries in Activity_Select_App and MyService depend on this access
                // being granted.
                if (hasUsageAccess()){
                    startActivity(new Intent(Activity_StartApp.this,Activity_Select_App.class));
                    showAd();
                    finish();
                }else {
                    // A new dialog is built on each tap while access is still missing.
                    final Dialog dialog = new Dialog(Activity_StartApp.this);
                    dialog.setContentView(R.layout.permission_allow_dialog);
                    dialog.show();
                    dialog.findViewById(R.id.txtok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the system "usage access" settings page.
                            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
                            // The settings page is launched before the dialog closes; returning
                            // from settings lands back on this screen with no automatic recheck.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Asks AppOpsManager for this app's mode on the usage stats operation, using the uid and
     * package name from the app's own ApplicationInfo. Only MODE_ALLOWED counts as granted;
     * MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all return false. Failing to find the app's own
     * package also returns false.
     */
    private boolean hasUsageAccess() {
        AppOpsManager appOps;
        boolean granted = false;
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo =  packageManager.getApplicationInfo(
                    getApplicationContext().getPackageName(), 0);
            appOps = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return granted;
    }

    /**
     * The only place in these files that initializes Unity Ads, and the UnityAds.isReady fallback
     * in each showAd depends on it. The Unity listener ignores all events. With ads disabled,
     * neither the interstitial nor Unity Ads is set up here.
     */
    public void initUnityAds(){
        if(AdConfig.adsEnabled) {
            loadInterstitialAd();
            UnityAds.initialize(this, AdConfig.unityGameId, new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }
            });
        }

    }

    /**
     * Prefers the loaded interstitial over a ready Unity ad, and shows nothing if neither is
     * available.
     */
    public void showAd(){
        if (interstitialAd != null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
        else if (UnityAds.isReady()){
            UnityAds.show(this);
        }

    }
}
