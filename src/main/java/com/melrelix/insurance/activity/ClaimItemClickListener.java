/*
 * Routes taps in the claim screen's popup menu. Every tap first dismisses the popup, and then the
 * tapped position decides which activity starts.
 */
package com.melrelix.insurance.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.NetworkUtil;

// popwindow的menu点击事件
class ClaimItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimProcessActivity activity;

    ClaimItemClickListener(ClaimProcessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            activity.popupMenu.dismiss();
            // If menuItems is null, a tap on the first row only closes the popup.
            if(activity.menuItems!=null){
                // The first row's role comes from its text. If it equals popup_sd_find, the
                // service finder opens; any other text is treated as the point card entry.
                if(activity.menuItems.get(0).text.equals(activity.getString(R.string.popup_sd_find)))
                {
                    activity.startActivity(FindServiceActivity.createIntent(activity.context));
                }else{
                    boolean isNetAvailable = NetworkUtil.isNetworkAvailable(activity.context);
                    // The point card screen needs a network. Without one, a short toast is shown
                    // and nothing starts, but the popup is already closed.
                    if(!isNetAvailable){ 
                        Toast.makeText(activity.context, activity.getResources().getString(R.string.txt_no_net), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.startActivity(PointCardActivate.createIntent(activity.context));
                }
            }
            break;
        case 1:
            activity.popupMenu.dismiss();
            activity.startActivity(FindServiceActivity.createIntent(activity.context));
            break;
        // Any position past 1 only closes the popup.
        default:
            activity.popupMenu.dismiss();
        }
        
    }
}
