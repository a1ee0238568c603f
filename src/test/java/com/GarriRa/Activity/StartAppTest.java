/*
 * Robolectric tests of the launcher screen's Start button under both usage-access states. The
 * helper sets the usage-stats app op only after setup, so the screen must read the mode when Start
 * is tapped. MODE_ALLOWED goes on to the app list. MODE_DEFAULT shows a dialog whose OK opens the
 * system usage access settings.
 */
package com.GarriRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.GarriRa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Opens the launcher screen as the manifest names it, then taps Start. */
    private Activity_StartApp startWithUsageAccess(int mode) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.GarriRa");
        assertEquals(Activity_StartApp.class.getName(), launch.getComponent().getClassName());
        Activity_StartApp activity = Robolectric.buildActivity(Activity_StartApp.class, launch).setup().get();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is stored under this app's uid and package name, the same pair that a usage
        // access check looks up.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, activity.getApplicationInfo().uid,
                activity.getPackageName(), mode);
        activity.findViewById(R.id.btn_start).performClick();
        return activity;
    }

    @Test
    public void startWithAccessOpensAppListAndCloses() {
        Activity_StartApp activity = startWithUsageAccess(AppOpsManager.MODE_ALLOWED);
        assertEquals(Activity_Select_App.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutAccessAsksAndOkOpensUsageAccessSettings() {
        Activity_StartApp activity = startWithUsageAccess(AppOpsManager.MODE_DEFAULT);
        // Without access the screen stays open behind the dialog.
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.txtok).performClick();
        // The settings intent is started for a result, not plainly, so only
        // getNextStartedActivityForResult sees it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", started.intent.getAction());
        assertEquals(1, started.requestCode);
        assertFalse(dialog.isShowing());
    }
}
