/*
 * Binds each AppUsageInfo to a row of item_app_list. The click passes the choice on through the
 * static AdConfig.selectedPackage rather than through the intent, so that field must be set before
 * the next screen starts. The adapter keeps the list reference it is given without copying it, so
 * whoever changes that list must notify the adapter.
 */
package app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ads.AdConfig;

import com.GarriRa.Activity.Activity_Choose_Option;
import com.GarriRa.R;
import com.GarriRa.Utility.AppUsageInfo;

import java.util.ArrayList;

/**
 * Today's apps, each with its label and icon. A tap selects the app and opens the options menu.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<AppUsageInfo> appList;

    public AppListAdapter(Context context, ArrayList<AppUsageInfo> appList) {
        this.context = context;
        this.appList = appList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView labelText;

        ViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.img_app_icon);
            labelText = itemView.findViewById(R.id.txt_app_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null label or icon, as for a package that does not resolve, shows empty text and no
        // image.
        final AppUsageInfo appUsageInfo = appList.get(position);
        holder.labelText.setText(appUsageInfo.label);
        holder.iconImage.setImageDrawable(appUsageInfo.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is made on every bind, so a recycled row always selects the app it
                // currently shows. The package is stored before startActivity so that the menu and
                // the screens after it read the new choice.
                AdConfig.selectedPackage = appUsageInfo.usageStats.getPackageName();
                context.startActivity(new Intent(context, Activity_Choose_Option.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}
