/*
 * Routes taps in the ActiveHomeActivity popup menu. Every branch first dismisses popupWindow. It
 * then chooses a target by comparing the tapped item's text with string resources, since the same
 * position can hold different items in menuItems. The possible outcomes are a purchase,
 * FindServiceActivity, QAActivity and AboutActivity.
 */
package com.melrelix.insurance.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.popwindow.PopupItem;

class ActiveHomeMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ActiveHomeActivity activity;


    ActiveHomeMenuItemClickListener(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }


    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        switch (position) {
        // Positions above 3 only close the popup and launch nothing.
        default:
            activity.popupWindow.dismiss();
            return;

        case 0:
            activity.popupWindow.dismiss();
            // When position 0 carries the R.string.reactive_service label, autoRenew is set to
            // true before startPurchase, which receives that flag. A loading_free_alb_and_more
            // label opens FindServiceActivity, and any other text falls through to QAActivity.
            if (((PopupItem)activity.menuItems.get(0)).text.equals(activity.getString(R.string.reactive_service))) {
                activity.autoRenew = true;
                activity.startPurchase(activity.autoRenew);
            } else if (((PopupItem)activity.menuItems.get(0)).text.equals(activity.getString(R.string.loading_free_alb_and_more))) {
                activity.startActivity(FindServiceActivity.createIntent(activity.context));
            } else {
                activity.startActivity(QAActivity.newIntent(activity.context));
            }
            break;

        case 1:
            activity.popupWindow.dismiss();
            // Labels at position 1 are checked in order, loading_free_alb_and_more then
            // help_center. Any other text opens AboutActivity.
            if (((PopupItem)activity.menuItems.get(1)).text.equals(activity.getString(R.string.loading_free_alb_and_more))) {
                activity.startActivity(FindServiceActivity.createIntent(activity.context));
            } else if (((PopupItem)activity.menuItems.get(1)).text.equals(activity.getString(R.string.help_center))) {
                activity.startActivity(QAActivity.newIntent(activity.context));
            } else {
                activity.startActivity(AboutActivity.createIntent(activity.context));
            }
            break;

        case 2:
            activity.popupWindow.dismiss();
            // Position 2 is either the help_center entry or, for any other label, AboutActivity.
            if (((PopupItem)activity.menuItems.get(2)).text.equals(activity.getString(R.string.help_center))) {
                activity.startActivity(QAActivity.newIntent(activity.context));
            } else {
                activity.startActivity(AboutActivity.createIntent(activity.context));
            }
            break;

        case 3:
            // Position 3 always opens AboutActivity, with no text check.
            activity.popupWindow.dismiss();
            activity.startActivity(AboutActivity.createIntent(activity.context));
            break;
        }
    }
}
