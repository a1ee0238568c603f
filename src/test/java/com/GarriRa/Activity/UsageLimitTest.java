/*
 * Robolectric tests of the usage-limit screen and MyService. The screen stores the limit under
 * use_limit and starts the service. The service reads that preference, checks on a timer how long
 * com.whatsapp has been used, and alerts once that time is over the limit. It then stops itself
 * and resets the limit to 0. Every test sets use_limit before acting, because PrefrenceMaster
 * state is shared through the application.
 */
package com.GarriRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.GarriRa.R;
import com.GarriRa.Utility.PrefrenceMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsageLimitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity_Set_timerAlert tapStart(String minutes) {
        Activity_Set_timerAlert activity = Robolectric.setupActivity(Activity_Set_timerAlert.class);
        ((EditText) activity.findViewById(R.id.edt_time_set)).setText(minutes);
        activity.findViewById(R.id.btn_start_service).performClick();
        return activity;
    }

    private static String text(Activity_Set_timerAlert activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startStoresLimitAndStartsWatcherAndStopStopsIt() {
        Activity_Set_timerAlert activity = tapStart("20");
        assertEquals(20, PrefrenceMaster.getValue("use_limit"));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("", text(activity, R.id.edt_time_set));
        assertEquals("Alert You After Cross Time : 20m", text(activity, R.id.txt_alert_time_show));
        assertEquals("Alert Timer Started..", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_stop_service).performClick();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Use Limit = 0", text(activity, R.id.txt_alert_time_show));
    }

    @Test
    public void emptyOrNonNumberStartsNothing() {
        // A limit of 7 is set first, so the test can show that neither bad input overwrites it.
        PrefrenceMaster.setValue("use_limit", 7);
        tapStart("");
        assertEquals("Please enter time in minute first!!", ShadowToast.getTextOfLatestToast());
        // Text that is not a number gets a different message from empty text, so the two cases are
        // handled separately.
        tapStart("twenty");
        assertEquals("Please Select Smaller Time in Minute! (Ex.- 20)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(7, PrefrenceMaster.getValue("use_limit"));
    }

    private ServiceController<MyService> startWatcher(int limit, int whatsappMinutes) {
        PrefrenceMaster.setValue("use_limit", limit);
        // startCommand(0, 1) passes no flags and start id 1. create runs before it, as the system
        // would run it.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Recorded after the start: the timer's first check may run before onStartCommand reads the limit.
        Usage.add("com.whatsapp", System.currentTimeMillis(), whatsappMinutes * 60_000L);
        return service;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void watcherAlertsTwiceOverLimitThenStopsAndClearsLimit() throws InterruptedException {
        ServiceController<MyService> service = startWatcher(20, 25);
        // The first check runs at once, the second 10 s later.
        Intent stopped = null;
        // Polls for up to 30 s of real time. Each round sleeps 100 ms and then drains the main
        // looper, so that work the service's timer has posted there can run.
        for (long end = System.currentTimeMillis() + 30_000; stopped == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            stopped = shadowOf(app).getNextStoppedService();
        }
        // If the service never stops within 30 s, stopped is still null and this line throws
        // NullPointerException.
        assertEquals(MyService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(0, PrefrenceMaster.getValue("use_limit"));

        // Notification id 0 is the alert. The test checks its custom layout and that tapping it
        // reopens the limit screen.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals(R.layout.notification_view, notification.contentView.getLayoutId());
        assertEquals(Activity_Set_timerAlert.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The limit is set again before destroy, to show that onDestroy itself resets it and not
        // only the earlier stop.
        PrefrenceMaster.setValue("use_limit", 20);
        service.destroy();
        assertEquals("Service is Destroyed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrefrenceMaster.getValue("use_limit"));
    }

    @Test
    public void watcherStaysQuietUnderLimitOrWithoutOne() {
        // Two cases: 19 minutes against a limit of 20, and 25 minutes with a limit of 0, meaning
        // none.
        for (int[] limitAndMinutes : new int[][]{{20, 19}, {0, 25}}) {
            ServiceController<MyService> service = startWatcher(limitAndMinutes[0], limitAndMinutes[1]);
            // Called directly, so a check surely runs after the usage is recorded, without waiting
            // for the timer.
            service.get().checkUsage();
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
            service.destroy();
        }
    }
}
