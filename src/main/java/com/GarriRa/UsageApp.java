/*
 * Opens PrefrenceMaster's preferences first, because its getters and setters need init to have
 * run.
 */
package com.GarriRa;

import android.app.Application;

import com.GarriRa.Utility.PrefrenceMaster;

/**
 * Named in the manifest, so it starts before any screen or MyService.
 */
public class UsageApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefrenceMaster.init(this);
    }
}
