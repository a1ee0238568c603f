/*
 * Screen for setting a daily usage limit in minutes and for starting or stopping MyService, which
 * checks usage against that limit. Start checks the typed minutes, stores them under "use_limit"
 * in PrefrenceMaster and then starts the service, which reads that key. Stop ends the service, and
 * its onDestroy resets the key to 0. The label shows the stored limit on creation and the new
 * value after each start or stop. When ads are enabled it loads an interstitial, and it tries to
 * show an ad after opening the chart.
 */
package com.GarriRa.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.AdConfig;

import com.GarriRa.R;
import com.GarriRa.Utility.PrefrenceMaster;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.UnityAds;

public class Activity_Set_timerAlert extends AppCompatActivity {

    TextView alertTimeText, startButton, stopButton;
    EditText timeInput;
    LinearLayout chartButton;

    InterstitialAd interstitialAd;

    /**
     * Creates the interstitial for this screen and starts loading it. The listener ignores every
     * callback, so readiness is known only by polling isAdLoaded in showAd.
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
     * Shows the loaded interstitial, else a ready Unity ad, else nothing; interstitialAd is null
     * when ads are disabled.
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
        // super finishes this activity; the app selection list is then opened as a new screen.
        super.onBackPressed();
        startActivity(new Intent(Activity_Set_timerAlert.this, Activity_Select_App.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_set_timeralert);

        if(AdConfig.adsEnabled)
            loadInterstitialAd();

        chartButton = findViewById(R.id.btn_chart);
        // Opens the chart without finishing this screen.
        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Set_timerAlert.this,Activity_Chart_View.class));
                showAd();
            }
        });


        alertTimeText = findViewById(R.id.txt_alert_time_show);
        // Reads the limit last saved by the start button. MyService sets it back to 0 when it
        // stops or after its second alert, so 0 means no limit is active.
        int alertTime = PrefrenceMaster.getValue("use_limit");

        alertTimeText.setText("Alert You After Cross Time : "+alertTime+"m");
        setupViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViews() {
        startButton = findViewById(R.id.btn_start_service);
        stopButton = findViewById(R.id.btn_stop_service);
        timeInput = findViewById(R.id.edt_time_set);

        // Stopping runs MyService.onDestroy, which stores 0 as the limit, matching the text set
        // here.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyService.class);
                stopService(intent);
                alertTimeText.setText("Use Limit = 0");
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a hint and starts nothing.
                if(!timeInput.getText().toString().equals("")){
                    try{
                        // Text that is not an integer, or a value outside the int range such as
                        // 99999999999, throws and ends in the catch toast. Negative numbers parse
                        // without error.
                        int time = Integer.parseInt(timeInput.getText().toString());

                        Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                        // The limit is saved before the service starts because MyService reads it
                        // in onStartCommand. A service that is already running rereads it as well,
                        // since startService calls onStartCommand again.
                        PrefrenceMaster.setValue("use_limit",time);
                        startService(startIntent);
                        timeInput.setText("");
                        alertTimeText.setText("Alert You After Cross Time : "+time+"m");
                        Toast.makeText(getApplicationContext(),"Alert Timer Started..",Toast.LENGTH_SHORT).show();
                    }catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"Please Select Smaller Time in Minute! (Ex.- 20)",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Please enter time in minute first!!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
