/*
 * Robolectric tests of the usage detail and chart screens for the app named in
 * AdConfig.selectedPackage. Each test seeds the shadow usage service with Usage.add before it
 * starts the screen, because the screens read usage while they are being set up. The expected
 * texts are worked out from the seeded milliseconds.
 */
package com.GarriRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.common.ads.AdConfig;

import com.GarriRa.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DetailAndChartTest {

    private static String text(Activity_AppUsage_Detail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTotalAndLastUseOfSelectedApp() {
        long now = System.currentTimeMillis();
        // (3600 + 120 + 3) s is 3723 s, which the detail screen writes as one hour, two minutes
        // and three seconds: "1h2m3s".
        Usage.add("com.example.mail", now, (3600 + 2 * 60 + 3) * 1000);
        AdConfig.selectedPackage = "com.example.mail";

        Activity_AppUsage_Detail activity = Robolectric.setupActivity(Activity_AppUsage_Detail.class);
        assertEquals("1h2m3s", text(activity, R.id.textview_total_time));
        // The last-use text is the recorded moment in the default locale's date-time format.
        assertEquals(SimpleDateFormat.getDateTimeInstance().format(new Date(now)), text(activity, R.id.textview_last_time));

        activity.findViewById(R.id.btn_chart).performClick();
        assertEquals(Activity_Chart_View.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailFailsToLoadForAppWithoutUsage() {
        Usage.add("com.example.mail", System.currentTimeMillis(), 60_000);
        // Only mail has usage, so maps gets no stats and both fields show the failure text.
        AdConfig.selectedPackage = "com.example.maps";

        Activity_AppUsage_Detail activity = Robolectric.setupActivity(Activity_AppUsage_Detail.class);
        assertEquals("Failed to Load Data.", text(activity, R.id.textview_total_time));
        assertEquals("Failed to Load Data.", text(activity, R.id.textview_last_time));
    }

    /** Usage of the selected app recorded at noon, dayOffset days from today. */
    private static void addDay(int dayOffset, long foregroundSeconds) {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, dayOffset);
        // Only the hour is changed to noon; the minutes stay as they are now. The record therefore
        // lies well inside that local day at whatever time the test runs.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        Usage.add("com.example.mail", noon.getTimeInMillis(), foregroundSeconds * 1000);
    }

    @Test
    public void chartHoldsSixDaysOfMinutesAndSeconds() {
        addDay(0, 75 * 60 + 30);
        addDay(-2, 5 * 60 + 7);
        addDay(-5, 12 * 60 + 40);
        AdConfig.selectedPackage = "com.example.mail";

        Activity_Chart_View activity = Robolectric.setupActivity(Activity_Chart_View.class);
        LineData data = ((LineChart) activity.findViewById(R.id.linechart)).getData();
        LineDataSet dataSet = (LineDataSet) data.getDataSets().get(0);
        // The expected values put the seconds' digits after the point rather than using fractions
        // of a minute: 5m7s reads 5.7 and 12m40s reads 12.4. Index 0 is today, index 2 is two days
        // back, and days with no record read 0.
        float[] expected = {75.3f, 0f, 5.7f, 0f, 0f, 12.4f};
        assertEquals(6, dataSet.getEntries().size());
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], dataSet.getEntries().get(i).getVal(), 0.001f);
            assertEquals(i, dataSet.getEntries().get(i).getXIndex());
        }
        // Six distinct weekday labels, with today's short name first.
        assertEquals(6, new HashSet<>(data.getXVals()).size());
        assertEquals(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()),
                data.getXVals().get(0));

        activity.findViewById(R.id.btn_other_app).performClick();
        assertEquals(Activity_Select_App.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
