/*
 * Runs when a popup from PopupHelper.showPopup closes. It restores the anchor view's background,
 * which showPopup replaced, and removes the window from PopupHelper's open list.
 */
package com.melrelix.insurance.util.popwindow;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final View anchor;
	final Drawable background;
	final Activity activity;
	final PopupWindow window;

	PopupDismissListener( View anchor, Drawable background,Activity a,  PopupWindow pw ) {
		this.anchor = anchor;
		this.background = background;
		this.activity = a;
		this.window = pw;
	}

	public void onDismiss() {
		anchor.setBackgroundDrawable(background);
		PopupHelper.dismissPopup(activity, window);
	}
}
