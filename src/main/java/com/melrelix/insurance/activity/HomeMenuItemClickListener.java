/*
 * Handles taps in the home screen's popup menu. The rows at each position can differ, so for
 * positions 0 to 2 the row's text is compared with string resources to choose which screen to
 * start. Every branch dismisses the popup before doing anything else.
 */
package com.melrelix.insurance.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.NetworkUtil;

// popwindow的menu点击事件
class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {
        final HomeActivity activity;
        
        HomeMenuItemClickListener(HomeActivity activity){
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) { 
            case 0:
                activity.popupWindow.dismiss();
                // Row 0 is checked first against the points card title and then against the
                // service finder. Any other text opens the Q&A screen.
                if(activity.popupItems.get(0).text.equals(activity.getString(R.string.title_points_card)))
                {
                    // The points card needs a network. Without one, a toast is shown and the
                    // method returns, and the popup is already closed.
                    boolean isNetAvailable = NetworkUtil.isNetworkAvailable(activity.context);
                    if(!isNetAvailable){ 
                        Toast.makeText(activity.context, activity.getResources().getString(R.string.txt_no_net), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.startActivity(PointCardActivate.createIntent(activity.context));
                }
                else if(activity.popupItems.get(0).text.equals(activity.getString(R.string.popup_sd_find)))
                {
                    activity.startActivity(FindServiceActivity.createIntent(activity.context));
                }else{
                    activity.startActivity(QAActivity.newIntent(activity.context));
                }
                break;
    
            case 1:
                activity.popupWindow.dismiss();
                // Row 1 is tried as the service finder, then as Q&A, and otherwise opens About.
                // For example, rows [points card, Q&A, About] make a tap at position 1 open Q&A.
                if(activity.popupItems.get(1).text.equals(activity.getString(R.string.popup_sd_find)))
                {
                    activity.startActivity(FindServiceActivity.createIntent(activity.context));
                }else if(activity.popupItems.get(1).text.equals(activity.getString(R.string.title_activity_q_a)))
                {
                    activity.startActivity(QAActivity.newIntent(activity.context));
                }
                else{
                    activity.startActivity(AboutActivity.createIntent(activity.context));
                }
                break;
            case 2:
                activity.popupWindow.dismiss();
                // Row 2 opens Q&A when its text matches that title and About for any other text.
                if(activity.popupItems.get(2).text.equals(activity.getString(R.string.title_activity_q_a)))
                {
                    activity.startActivity(QAActivity.newIntent(activity.context));
                }else{
                    activity.startActivity(AboutActivity.createIntent(activity.context));
                }
                break;
            // Position 3 opens About without checking the row's text.
            case 3:
                activity.popupWindow.dismiss();
                activity.startActivity(AboutActivity.createIntent(activity.context));
                break;
            // Positions past 3 only close the popup.
            default:
                activity.popupWindow.dismiss();
            }
            
        }
    }
