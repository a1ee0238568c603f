/*
 * Asks UsageStatsManager for one app's foreground time over one local calendar day, then appends
 * the weekday name and the formatted duration to the static usageList. A caller builds a series of
 * days by calling loadDayUsage once for each offset. Nothing here clears usageList, so it keeps
 * growing across calls unless the caller clears it.
 */
package com.GarriRa.Utility;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day-by-day usage of one app, for the chart, and the usage text that the chart and MyService parse.
 */
public class TimeFormatter {

    /**
     * One entry per day loaded by loadDayUsage, in the order loaded.
     */
    public static ArrayList<DayUsage> usageList = new ArrayList<>();

    public static class DayUsage {
        private final String dayName;
        private final String usageTime;

        DayUsage(String dayName, String usageTime) {
            this.dayName = dayName;
            this.usageTime = usageTime;
        }

        public String getDayName() {
            return dayName;
        }

        public String getUsageTime() {
            return usageTime;
        }
    }

    /**
     * Adds the app's foreground time on the day dayOffset days from today (0 today, -1 yesterday)
     * to usageList, from that day's midnight to the next.
     */
    public static void loadDayUsage(Activity activity, int dayOffset, String packageName) {
        // Calendar uses the default time zone, so the bounds are local midnights. For example,
        // dayOffset -1 at 15:00 on a Wednesday gives a begin of Tuesday 00:00:00.000 and an end of
        // Wednesday 00:00:00.000.
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DATE, dayOffset);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DATE, 1);

        UsageStatsManager usageStatsManager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        // Subtracting 1 ms keeps the query inside the one day. A package with no stats in that
        // range gets null from the map, which is counted as 0.
        UsageStats usageStats = usageStatsManager.queryAndAggregateUsageStats(begin.getTimeInMillis(), end.getTimeInMillis() - 1).get(packageName);
        long millis = usageStats == null ? 0 : usageStats.getTotalTimeInForeground();
        String dayName = new SimpleDateFormat("EEE", Locale.getDefault()).format(begin.getTime());
        usageList.add(new DayUsage(dayName, formatDuration(millis)));
    }

    /**
     * Whole minutes, then the seconds left over: "75m30s", "0m0s".
     */
    public static String formatDuration(long millis) {
        // Integer division drops the leftover milliseconds. For example, 4 530 999 ms gives 4530
        // s, which is 75 min and 30 s, so "75m30s".
        long sec = millis / 1000;
        return sec / 60 + "m" + sec % 60 + "s";
    }
}
