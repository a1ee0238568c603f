/*
 * Lists every app that has usage stats for the current day in a two-column grid. onCreate queries
 * aggregated usage for a window from 00:01:01.001 to 23:59:58.000 today. Each entry with a
 * non-empty package name becomes an AppUsageInfo with its label and icon, and the list goes to
 * AppListAdapter. The manager and the list are static, so other code can read the last loaded
 * results. The list is cleared on each creation, so it holds only one load.
 */
package com.GarriRa.Activity;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.adapter.AppListAdapter;

import com.GarriRa.R;
import com.GarriRa.Utility.AppUsageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class Activity_Select_App extends AppCompatActivity {
    /**
     * Static fields, so other classes can reach the service and the loaded list; both are replaced
     * or refilled on every onCreate.
     */
    public static UsageStatsManager usageStatsManager;
    public static ArrayList<AppUsageInfo> appList = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_select_app);
        usageStatsManager = (UsageStatsManager)getSystemService(USAGE_STATS_SERVICE);
        this.recyclerView = findViewById(R.id.rec_other_all_apps);
        appList.clear();

        // Start of the window: hour 0, minute 1, second 1, millisecond 1, so usage during the
        // first minute of the day is left out.
        Calendar cal= Calendar.getInstance();
        cal.roll(Calendar.DATE,0);
        cal.set(Calendar.MILLISECOND, 1);
        cal.set(Calendar.SECOND, 1);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        // End of the window: 23:59:58.000 today, so the query covers the rest of the day even
        // though those times have not happened yet.
        Calendar calendar = Calendar.getInstance();
        calendar.roll(Calendar.DATE,0);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 58);
        calendar.set(Calendar.MINUTE, 59);

        Map<String, UsageStats> lUsageStatsMap = usageStatsManager.queryAndAggregateUsageStats(cal.getTimeInMillis(), calendar.getTimeInMillis());

        List<UsageStats> usageStatsList = new ArrayList<>();
        // Only the values are kept; each UsageStats already carries its own package name.
        for (Map.Entry<String, UsageStats> entry : lUsageStatsMap.entrySet()) {
            usageStatsList.add(entry.getValue());
        }
        for (int i=0;i< usageStatsList.size();i++){
            if(!usageStatsList.get(i).getPackageName().equals("")){
                AppUsageInfo appUsageInfo = new AppUsageInfo();
                appUsageInfo.usageStats = usageStatsList.get(i);
                // If a package can't be resolved, the exception is logged and the entry is still
                // added, with its label and icon left unassigned.
                try {
                    appUsageInfo.label = (String)getPackageManager().getApplicationInfo(usageStatsList.get(i).getPackageName(), PackageManager.GET_META_DATA).loadLabel(getPackageManager());
                    appUsageInfo.icon = getPackageManager().getApplicationIcon(usageStatsList.get(i).getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appList.add(appUsageInfo);
            }
        }



        getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // The adapter receives the same static list object that onCreate just filled.
        AppListAdapter appListAdapter = new AppListAdapter(this, appList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getApplicationContext(),2);
        // Replaces the linear manager set just above, so the screen shows a grid with two columns.
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(appListAdapter);
        this.recyclerView .setItemViewCacheSize(20);
        this.recyclerView .setDrawingCacheEnabled(true);
        this.recyclerView .setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }
}
