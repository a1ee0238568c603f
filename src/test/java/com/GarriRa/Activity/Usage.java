/*
 * Each call adds one more INTERVAL_BEST record whose first, last and last-used stamps all equal
 * at, so the record falls inside any query window that covers that instant.
 */
package com.GarriRa.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** Feeds the usage stats service one package's foreground time, recorded at the given moment. */
class Usage {
    static void add(String packageName, long at, long foregroundMillis) {
        // Uses the application's usage service, which is where the screens under test read their
        // records.
        UsageStatsManager manager = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(at).setLastTimeStamp(at)
                .setLastTimeUsed(at).setTotalTimeInForeground(foregroundMillis).build());
    }
}
