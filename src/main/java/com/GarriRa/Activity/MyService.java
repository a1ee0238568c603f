/*
 * Background service that watches one hard-coded app's foreground time for today. It posts a
 * notification once that time reaches the limit stored under "use_limit". onCreate schedules
 * UsageCheckTask every 10 seconds on a Timer thread, and the task posts checkUsage to the
 * service's Handler. onStartCommand refreshes the static usageLimit from preferences. After two
 * alerts, checkUsage resets the limit and stops the service; onDestroy cancels the timer and also
 * writes 0 for the limit.
 */
package com.GarriRa.Activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.GarriRa.R;
import com.GarriRa.Utility.AppUsageInfo;
import com.GarriRa.Utility.PrefrenceMaster;
import com.GarriRa.Utility.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
    public static UsageStatsManager usageStatsManager;
    /**
     * Set only in onStartCommand; a value of 0 turns alerts off in checkUsage.
     */
    public static int usageLimit;
    /**
     * Counts alerts posted since the last reset; reaching 2 stops the service.
     */
    public int alertCount = 0;
    /**
     * Created on the thread that constructs the service. Posting through it makes checkUsage and
     * the notifications run there rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    private Timer timer = null;

    public IBinder onBind(Intent intent) {
        // Binding is unsupported; these files use the service only through startService and
        // stopService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onCreate() {
        // A newly created service has no timer yet, so the else branch creates one.
        if (timer != null) {
            timer.cancel();
        } else {
            timer = new Timer();   //create new
        }
        // The first check runs at once, then every 10000 ms; scheduleAtFixedRate tries to keep
        // that rate even when a run starts late.
        timer.scheduleAtFixedRate(new UsageCheckTask(), 0, 10000);
    }

    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        Toast.makeText(this, "Service is Destroyed", Toast.LENGTH_SHORT).show();
        PrefrenceMaster.setValue("use_limit",0);
    }
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            // A failed preference read is logged, and the previous usageLimit is kept.
            usageLimit = PrefrenceMaster.getValue("use_limit");
        }catch (Exception e){
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and rereads the limit.
        return START_STICKY;
    }
    class UsageCheckTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkUsage();
                }
            });
        }
    }
    /**
     * Queries aggregated usage from 00:01:01.001 today until now and finds the entry for the one
     * watched package. It then compares that entry's whole minutes of foreground time with
     * usageLimit. Example: with a limit of 20 and 25 minutes used, the first tick notifies and
     * sets alertCount to 1. The next tick, 10 s later, notifies again and sets it to 2, which
     * saves a limit of 0 and stops the service.
     */
    public void checkUsage() {

        Calendar cal= Calendar.getInstance();
        cal.roll(Calendar.DATE,0);
        cal.set(Calendar.MILLISECOND, 1);
        cal.set(Calendar.SECOND, 1);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        Map<String, UsageStats> lUsageStatsMap;
        usageStatsManager = (UsageStatsManager)getSystemService(USAGE_STATS_SERVICE);
        lUsageStatsMap = usageStatsManager.queryAndAggregateUsageStats(cal.getTimeInMillis(), System.currentTimeMillis());

        List<UsageStats> usageStatsList = new ArrayList<>();
        for (Map.Entry<String, UsageStats> entry : lUsageStatsMap.entrySet()) {
            usageStatsList.add(entry.getValue());
        }


        for (int i=0;i< usageStatsList.size();i++){
            // Only this one package is checked; the loop stops at the first match, and with no
            // match this tick posts no alert.
            if(usageStatsList.get(i).getPackageName().equals("com.whatsapp")){
                AppUsageInfo appUsageInfo = new AppUsageInfo();
                appUsageInfo.usageStats = usageStatsList.get(i);
                String total = TimeFormatter.formatDuration(appUsageInfo.usageStats.getTotalTimeInForeground());
                // Relies on formatDuration putting whole minutes before the first "m" and text
                // after it ending in "s". A value shaped like "12m30s" gives minuteParts[0] = "12"
                // and secondParts[0] = "30". A non-numeric minute part makes parseLong throw.
                String[] minuteParts = total.split("m");
                String[] secondParts = minuteParts[1].split("s");
                total = minuteParts[0]+"."+secondParts[0];
                // A limit of 0 disables the alert, which is how the reset value written on stop
                // turns alerts off.
                if((Long.parseLong(minuteParts[0])>=usageLimit) && usageLimit != 0){
                    showNotification(TimeFormatter.formatDuration(appUsageInfo.usageStats.getTotalTimeInForeground()));
                    alertCount += 1;
                }
                break;
            }
        }
        // The check runs on every tick, whether or not the package was found.
        if (alertCount==2) {
            alertCount = 0;
            PrefrenceMaster.setValue("use_limit",0);
            Intent intent = new Intent(this, MyService.class);
            stopService(intent);
        }
    }
    /**
     * Builds a notification from the notification_view layout that shows the formatted used time;
     * tapping it opens Activity_Set_timerAlert. Below Android O it uses NotificationCompat; from O
     * on it registers the high-importance channel it posts to. Both branches use id 0, so each
     * alert replaces the previous notification instead of adding a new one.
     */
    public void showNotification(String usedTime) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.notification_view);
            String title  = getString(R.string.customnotificationtitle);
            String text   = getString(R.string.customnotificationtext);
            Intent notificationIntent = new Intent(this, Activity_Set_timerAlert.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("text", text);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
            // extras each time.
            PendingIntent contentIntent = PendingIntent.getActivity(this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setOngoing(false);
            builder.setAutoCancel(false);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setContentIntent(contentIntent);
            builder.setContent(remoteViews);


            remoteViews.setImageViewResource(R.id.notismallcon,R.mipmap.ic_launcher);
            remoteViews.setTextViewText(R.id.noticlean,"Clean");
            remoteViews.setTextViewText(R.id.jnkcount,usedTime);
            //Post the notification.
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(0,builder.build());
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.notification_view);
            String title  = getString(R.string.customnotificationtitle);
            String text   = getString(R.string.customnotificationtext);
            Intent notificationIntent = new Intent(this, Activity_Set_timerAlert.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("text", text);
            PendingIntent contentIntent = PendingIntent.getActivity(this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationChannel channel = new NotificationChannel("my_channel_01", "name", NotificationManager.IMPORTANCE_HIGH);
            Notification notification = new Notification.Builder(this)
                    .setChannelId("my_channel_01")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(false)
                    .setAutoCancel(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(contentIntent)
                    .setContent(remoteViews).build();
            remoteViews.setImageViewResource(R.id.notismallcon,R.mipmap.ic_launcher);
            remoteViews.setTextViewText(R.id.noticlean,"Clean");
            remoteViews.setTextViewText(R.id.jnkcount,usedTime);
            //Post the notification.
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second channel, so this
            // line can run on every alert.
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(0,notification);
        }

    }
}
