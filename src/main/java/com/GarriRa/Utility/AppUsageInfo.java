/*
 * Plain public fields with no checks. Label and icon stay null unless they are set.
 */
package com.GarriRa.Utility;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

/**
 * One app of today's list: its usage, and the label and icon when the package resolves.
 */
public class AppUsageInfo {
    public UsageStats usageStats;
    public String label;
    public Drawable icon;
}
