/*
 * Menu screen that routes the user to one of three screens: chart, app usage detail or timer
 * alert. When ads are enabled, it loads an interstitial ad on creation. Each tile click starts the
 * target activity, finishes this one and then tries to show an ad through showAd. showAd uses the
 * interstitial loaded in onCreate or falls back to Unity Ads. Pressing back leaves this screen and
 * opens the app selection list.
 */
package com.GarriRa.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.AdConfig;

import com.GarriRa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.UnityAds;

public class Activity_Choose_Option extends AppCompatActivity {

    LinearLayout chartLayout, useLayout, timerLayout;
    InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial for the configured placement and starts loading it in the
     * background. Every listener callback is empty, so the only sign of success is isAdLoaded,
     * polled later by showAd.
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
    /**
     * Prefers the interstitial once it has finished loading; otherwise shows a Unity ad if one is
     * ready, and otherwise shows nothing. interstitialAd stays null when ads are disabled, and the
     * null check covers that case.
     */
    public void showAd(){
        if (interstitialAd != null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
        else if (UnityAds.isReady()){
            UnityAds.show(this);
        }

    }
    @Override
    public void onBackPressed() {
        // super finishes this activity first; the selection list is then started as a new screen
        // rather than returned to.
        super.onBackPressed();
        startActivity(new Intent(Activity_Choose_Option.this, Activity_Select_App.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_choose_option);

        // When this is skipped the interstitial is never created, so showAd can only fall back to
        // Unity Ads.
        if(AdConfig.adsEnabled)
            loadInterstitialAd();

        chartLayout  = findViewById(R.id.ly_chart);
        useLayout = findViewById(R.id.ly_use);
        timerLayout = findViewById(R.id.ly_timer);


        chartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Choose_Option.this,Activity_Chart_View.class));
                finish();
                showAd();
            }
        });
        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Choose_Option.this,Activity_Set_timerAlert.class));
                showAd();
                finish();
            }
        });
        useLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Choose_Option.this,Activity_AppUsage_Detail.class));
                showAd();
                finish();
            }
        });
    }
}
