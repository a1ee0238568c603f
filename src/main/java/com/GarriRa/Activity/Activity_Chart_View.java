/*
 * Draws a line chart of the selected app's usage for today and the five days before. onCreate
 * stores the LineChart in a static field and then calls loadChartData. That method refills the
 * shared TimeFormatter.usageList and the static usageMinutes list, turns each usage text into a
 * number and sets six labelled points on the chart. onCreate then styles the legend, limit lines
 * and axes and starts an X animation. Because chart is static and cleared in onDestroy,
 * loadChartData needs a live instance that has already run onCreate. The back key and the
 * other-app button return to app selection, and the button also tries to show an ad.
 */
package com.GarriRa.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.AdConfig;

import com.GarriRa.R;
import com.GarriRa.Utility.TimeFormatter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class Activity_Chart_View extends AppCompatActivity {

    /**
     * The field is static so that the static loadChartData can reach the view. It is set in
     * onCreate and nulled in onDestroy.
     */
    private static LineChart chart;
    /**
     * Holds one numeric usage value per entry of TimeFormatter.usageList, in the same order, and
     * is rebuilt on every call to loadChartData.
     */
    static ArrayList<Float> usageMinutes = new ArrayList<>();

    LinearLayout otherAppButton;
    InterstitialAd interstitialAd;

    /**
     * Precondition: chart must already be assigned, and TimeFormatter.loadDayUsage must leave at
     * least six entries in usageList, or getDayLabels and getDayValues fail on index.
     */
    public static void loadChartData(Activity activity, String packageName) {

        // Both lists are cleared first so that repeated calls do not append to old values and
        // shift the first six indexes.
        TimeFormatter.usageList.clear();
        usageMinutes.clear();

        // collect usage for today and the five days before
        for (int i = 0; i > -6; i--) {
            // Offsets 0, -1 … -5 give six calls, so usageList entries run from today backwards.
            TimeFormatter.loadDayUsage(activity, i, packageName);
        }

        for (int j = 0; j < TimeFormatter.usageList.size(); j++) {
            // Only the exact text "0" maps to zero here. Any other text goes through the split
            // below.
            if (TimeFormatter.usageList.get(j).getUsageTime().equals("0")) {
                usageMinutes.add(0f);
            } else {
                try {
                    // turn the usage time text into a decimal value
                    String[] minuteParts = TimeFormatter.usageList.get(j).getUsageTime().split("m");

                    // This assumes the form <minutes>m<seconds>s. Example: "12m30s" splits into
                    // "12" and "30s", then "30", giving "12.30" and 12.3. The seconds become
                    // decimal digits, not a fraction of a minute.
                    String[] secondParts = minuteParts[1].split("s");

                    String minutesAndSeconds = minuteParts[0] + "." + secondParts[0];

                    usageMinutes.add(Float.parseFloat(minutesAndSeconds));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    usageMinutes.add(0f);
                }
            }
        }

        chart.setNoDataTextDescription("Something went wrong to get proper Data.");


        // The two lists are index-aligned: label i and value i describe the same day, with index 0
        // being today.
        ArrayList<String> xVals = getDayLabels();
        ArrayList<Float> yVals = getDayValues();


        // create a dataset and give it a type
        // in this case list of Entries/Points
        List<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < yVals.size(); i++) {
            // The loop position becomes the x index, which ties each point to xVals at that
            // position.
            entries.add(createEntry(yVals.get(i), i));
        }

        LineDataSet dataset = new LineDataSet(entries, "Your Daily App Usage Time");

        // The alpha is on the 0–255 scale, so 110 gives a semi-transparent area under the line.
        dataset.setFillAlpha(110);
        dataset.addColor(Color.WHITE);
        dataset.setColor(Color.WHITE);
        dataset.setCircleColor(Color.WHITE);
        dataset.setLineWidth(1f);
        dataset.setCircleRadius(3f);
        dataset.setDrawCircleHole(false);
        dataset.setValueTextSize(9f);
        dataset.setDrawFilled(true);
        dataset.setValueTextColor(Color.WHITE);

        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        datasets.add(dataset);

        // This LineData constructor takes the x labels directly, so there must be one label for
        // each x index used by the entries.
        LineData lineData = new LineData(xVals, datasets);
        chart.setData(lineData);
        chart.invalidate();
    }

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

    /**
     * Copies the first six day names from usageList. Extra entries are ignored, and fewer than six
     * throws.
     */
    private static ArrayList<String> getDayLabels() {

        ArrayList<String> byWeekDay = new ArrayList<>();

        byWeekDay.add(TimeFormatter.usageList.get(0).getDayName());
        byWeekDay.add(TimeFormatter.usageList.get(1).getDayName());
        byWeekDay.add(TimeFormatter.usageList.get(2).getDayName());
        byWeekDay.add(TimeFormatter.usageList.get(3).getDayName());
        byWeekDay.add(TimeFormatter.usageList.get(4).getDayName());
        byWeekDay.add(TimeFormatter.usageList.get(5).getDayName());

        return byWeekDay;
    }

    /**
     * Copies the first six parsed values and has the same six-entry requirement as getDayLabels.
     */
    private static ArrayList<Float> getDayValues() {

        ArrayList<Float> byWeekDay = new ArrayList<>();
        byWeekDay.add(usageMinutes.get(0));
        byWeekDay.add(usageMinutes.get(1));
        byWeekDay.add(usageMinutes.get(2));
        byWeekDay.add(usageMinutes.get(3));
        byWeekDay.add(usageMinutes.get(4));
        byWeekDay.add(usageMinutes.get(5));

        return byWeekDay;
    }

    /**
     * The loaded interstitial is preferred. Unity Ads is used only when no interstitial is loaded,
     * and nothing is shown if neither is ready.
     */
    public void showAd() {
        if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (UnityAds.isReady()) {
            UnityAds.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then the selection screen is started as a new
        // activity.
        super.onBackPressed();
        startActivity(new Intent(this, Activity_Select_App.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the destroyed activity's view hierarchy be released.
        chart = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_chart_view);

        if (AdConfig.adsEnabled) {
            loadInterstitialAd();
        }

        // This must come before loadChartData below, which writes into the static chart.
        chart = findViewById(R.id.linechart);
        chart.setDrawGridBackground(false);
        otherAppButton = findViewById(R.id.btn_other_app);
        otherAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Chart_View.this, Activity_Select_App.class));
                // The ad is requested after starting the next screen and before finishing this
                // one.
                showAd();
                finish();
            }
        });

        loadChartData(this, AdConfig.selectedPackage);

        chart.getLegend().setForm(Legend.LegendForm.LINE);

        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable dragging
        chart.setDragEnabled(true);
        // enable scaling
        chart.setScaleEnabled(true);
        chart.setDescription("");

        // The reference line sits at 160 on the value scale, the same scale as the values parsed
        // in loadChartData.
        LimitLine overUseLimit = new LimitLine(160f, "OverUse Limit");
        overUseLimit.setLineWidth(4f);
        overUseLimit.enableDashedLine(10f, 10f, 0f);
        overUseLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        overUseLimit.setTextSize(10f);
        overUseLimit.setTextColor(getResources().getColor(R.color.colorwhite));

        // A second dashed line marks zero, with its label placed below the line.
        LimitLine lowerLimit = new LimitLine(0f, "Lower Limit");
        lowerLimit.setLineWidth(4f);
        lowerLimit.enableDashedLine(10f, 10f, 0f);
        lowerLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowerLimit.setTextSize(10f);
        lowerLimit.setTextColor(getResources().getColor(R.color.colorwhite));


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(overUseLimit);
        leftAxis.addLimitLine(lowerLimit);
        // A fixed range of -30 to 200 keeps both limit lines visible. Values outside it are drawn
        // off the plot area.
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setAxisMinValue(-30f);
        leftAxis.setTextColor(getResources().getColor(R.color.colorwhite));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.colorwhite));
        // Limit lines are drawn behind the data so they do not hide the plotted line.
        leftAxis.setDrawLimitLinesBehindData(true);

        chart.setDescriptionColor(getResources().getColor(R.color.colorwhite));

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis carries labels and limit lines.
        rightAxis.setEnabled(false);

        // The X animation lasts 2500 ms with ease-in-out.
        chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        chart.invalidate();
    }

    /**
     * Wraps the value and x index into an Entry, in that argument order.
     */
    public static Entry createEntry(Float valueToAdd, int index) {

        return new Entry(valueToAdd, index);
    }
}
