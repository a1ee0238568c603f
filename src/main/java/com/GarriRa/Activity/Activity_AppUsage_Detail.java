/*
 * Shows how long the app named in AdConfig.selectedPackage has been in the foreground today and
 * when it was last used, read from UsageStatsManager's aggregated stats. onCreate wires the views,
 * fetches the usage stats service and, when ads are enabled, starts loading an interstitial ad.
 * onResume queries again and refreshes both text views every time the screen comes to the front,
 * so the values stay current. A missing or empty result is shown as a failure message. The chart
 * button and the back key lead to the chart and app-selection screens.
 */
package com.GarriRa.Activity;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.AdConfig;

import com.GarriRa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Activity_AppUsage_Detail extends AppCompatActivity {

    InterstitialAd interstitialAd;
    TextView totalTimeText, lastTimeText;
    LinearLayout chartButton;

    /**
     * Locale default date-time style, used only to render the last-used timestamp.
     */
    DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
    UsageStatsManager usageStatsManager;

    /**
     * Builds a compact text such as "1d1h1m1s" by taking whole days, hours and minutes in turn and
     * keeping the remainder. Example: 90061000 ms gives 90061 s, then 1d (3661 left), 1h (61
     * left), 1m (1 left) and 1s. Units that are zero are skipped. Under 1000 ms the result is "",
     * which onResume shows as a failure message.
     */
    private String formatDuration(long millis) {
        long sec = millis / 1000;
        String duration = "";
        if (sec >= 86400) {
            duration = duration + sec / 86400 + "d";
            sec %= 86400;
        }
        if (sec >= 3600) {
            duration = duration + sec / 3600 + "h";
            sec %= 3600;
        }
        if (sec >= 60) {
            duration = duration + sec / 60 + "m";
            sec %= 60;
        }
        if (sec > 0) {
            duration = duration + sec + "s";
        }
        return duration;
    }

    /**
     * The listener callbacks are empty and nothing in this class shows the ad, so this only starts
     * the load.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AdConfig.interstitialPlacementId);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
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
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Activity_AppUsage_Detail.this, Activity_Select_App.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_appusage_detail);

        if (AdConfig.adsEnabled) {
            loadInterstitialAd();
        }

        totalTimeText = findViewById(R.id.textview_total_time);
        lastTimeText = findViewById(R.id.textview_last_time);
        chartButton = findViewById(R.id.btn_chart);

        // Assigned here because onResume, which always runs after onCreate, relies on it being
        // non-null.
        usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);

        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_AppUsage_Detail.this, Activity_Chart_View.class));
                // Finishing removes this detail screen, so it is not left on the back stack under
                // the chart.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Usage is queried from the start of today until now
        Calendar beginCal = Calendar.getInstance();
        // The steps give a start of 00:01:01.001 local time today. add(DATE, 0) leaves the date
        // unchanged, and HOUR_OF_DAY is set last, so the 24-hour field decides the hour.
        beginCal.add(Calendar.DATE, 0);
        beginCal.set(Calendar.MILLISECOND, 1);
        beginCal.set(Calendar.SECOND, 1);
        beginCal.set(Calendar.MINUTE, 1);
        beginCal.set(Calendar.HOUR, 0);
        beginCal.set(Calendar.HOUR_OF_DAY, 0);
        // The result is keyed by package name, with each value aggregated over the whole interval.
        Map<String, UsageStats> map = this.usageStatsManager.queryAndAggregateUsageStats(beginCal.getTimeInMillis(), System.currentTimeMillis());
        List<UsageStats> usageStats = new ArrayList<>();
        for (Map.Entry<String, UsageStats> usageStat : map.entrySet()) {
            usageStats.add(usageStat.getValue());
        }
        String lastTimeUsed = null;
        String totalTimeInForeground = null;

        // This is a linear search for the selected package that stops at the first match. If there
        // is no match, both strings stay null.
        if (usageStats.size() != 0) {
            int i = 0;
            while (i < usageStats.size()) {
                if (usageStats.get(i).getPackageName().equals(AdConfig.selectedPackage)) {
                    UsageStats selectedStats = usageStats.get(i);
                    lastTimeUsed = dateFormat.format(new Date(selectedStats.getLastTimeUsed()));
                    totalTimeInForeground = formatDuration(selectedStats.getTotalTimeInForeground());
                    Log.e("aaaa", "----total===" + totalTimeInForeground);
                    break;
                }
                i++;
            }
        } else {
            // This runs only when the query returns nothing, and it leads to the failure text
            // below.
            totalTimeInForeground = "";
        }
        // null means the package was not found. "" cannot come from dateFormat in practice but is
        // handled the same way.
        if (lastTimeUsed == null || lastTimeUsed.equals("")) {
            lastTimeText.setText("Failed to Load Data.");
        } else {
            lastTimeText.setText(lastTimeUsed);
        }
        // A total under one second formats to "" and is also reported as a failure.
        if (totalTimeInForeground == null || totalTimeInForeground.equals("")) {
            totalTimeText.setText("Failed to Load Data.");
        } else {
            totalTimeText.setText(totalTimeInForeground);
        }
    }
}
