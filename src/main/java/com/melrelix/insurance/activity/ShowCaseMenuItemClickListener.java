/*
 * Routes taps in ShowCaseActivity's popup menu, dismissing popupWindow before every action.
 * Position 0 opens ClaimProcessActivity and position 2 opens FindServiceActivity. Position 1
 * depends on the item's label and, on the point-card path, on network state.
 */
package com.melrelix.insurance.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.popwindow.PopupItem;

class ShowCaseMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShowCaseActivity activity;


    ShowCaseMenuItemClickListener(ShowCaseActivity showcaseactivity)
    {
        super();
        activity = showcaseactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        switch (position) {
        // Positions above 2 only close the popup.
        default:
            activity.popupWindow.dismiss();
            return;

        case 0:
            activity.popupWindow.dismiss();
            activity.startActivity(ClaimProcessActivity.createIntent(activity.context));
            return;

        case 1:
            activity.popupWindow.dismiss();
            // When position 1 carries the loading_free_alb_and_more label, it acts like position
            // 2. Otherwise it leads to PointCardActivate, which opens only when a network is
            // available; without one, a short toast is shown instead.
            if (((PopupItem)activity.popupItems.get(1)).text.equals(activity.getString(R.string.loading_free_alb_and_more))) {
                activity.startActivity(FindServiceActivity.createIntent(activity.context));
            } else if (!NetworkUtil.isNetworkAvailable(activity.context)) {
                Toast.makeText(activity.context, activity.getResources().getString(R.string.network_faild_alert), Toast.LENGTH_SHORT).show();
            } else {
                activity.startActivity(PointCardActivate.createIntent(activity.context));
            }
            break;

        case 2:
            activity.popupWindow.dismiss();
            activity.startActivity(FindServiceActivity.createIntent(activity.context));
            break;
        }
    }
}
