/*
 * Robolectric tests of the app list screen and the options menu it opens. Usage.add feeds the
 * shadow usage service, and install registers packages with the shadow package manager, so
 * Activity_Select_App can both list and resolve them. A tap is checked through
 * AdConfig.selectedPackage and through the next started intent. The menu test makes a fresh
 * Activity_Choose_Option for each tile, because every tap finishes the menu.
 */
package com.GarriRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ads.AdConfig;

import com.GarriRa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppListAndMenuTest {

    /**
     * Registers a package whose label is the given text. Its icon is a ColorDrawable keyed on the
     * label's hash, and that icon is returned so a test can check that the row shows that exact
     * object.
     */
    private static Drawable install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        Drawable icon = new ColorDrawable(label.hashCode());
        packageManager.setApplicationIcon(packageName, icon);
        return icon;
    }

    /**
     * If nothing was started this throws NullPointerException, so the test fails with an error
     * instead of comparing a null.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Looks only at rows the list has laid out as children, and returns null when none of them
     * shows the label.
     */
    private static View item(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_app_name);
            if (text.getText().toString().equals(label)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listShowsTodaysAppsAndTapSelectsAndOpensMenu() {
        long now = System.currentTimeMillis();
        Drawable mailIcon = install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        Usage.add("com.example.mail", now, 60_000);
        Usage.add("com.example.maps", now, 120_000);
        // Not installed: listed all the same, without a label.
        Usage.add("com.example.gone", now, 30_000);

        Activity_Select_App activity = Robolectric.setupActivity(Activity_Select_App.class);
        RecyclerView list = activity.findViewById(R.id.rec_other_all_apps);
        // Robolectric does not lay views out by itself, so the list is measured and laid out by
        // hand. The 1000 by 1000 box lets all three rows become children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        assertEquals(3, list.getChildCount());
        assertNotNull(item(list, "Maps"));
        assertNotNull(item(list, ""));
        View mail = item(list, "Mail");
        assertSame(mailIcon, ((ImageView) mail.findViewById(R.id.img_app_icon)).getDrawable());

        // performClick runs the adapter's listener at once, on this thread.
        mail.performClick();
        assertEquals("com.example.mail", AdConfig.selectedPackage);
        assertEquals(Activity_Choose_Option.class.getName(), startedClass(activity));
    }

    @Test
    public void menuTilesOpenTheirScreensAndClose() {
        int[] tiles = {R.id.ly_chart, R.id.ly_use, R.id.ly_timer};
        Class<?>[] screens = {Activity_Chart_View.class, Activity_AppUsage_Detail.class, Activity_Set_timerAlert.class};
        for (int i = 0; i < tiles.length; i++) {
            Activity_Choose_Option menu = Robolectric.setupActivity(Activity_Choose_Option.class);
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(menu));
            // Each tile also finishes the menu, so going back from the opened screen does not land
            // on the old menu.
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void backOnMenuOpensAppList() {
        Activity_Choose_Option menu = Robolectric.setupActivity(Activity_Choose_Option.class);
        // Back starts the list screen explicitly; it does not just close the menu.
        menu.onBackPressed();
        assertEquals(Activity_Select_App.class.getName(), startedClass(menu));
    }
}
