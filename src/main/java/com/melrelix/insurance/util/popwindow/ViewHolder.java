/*
 * Holds a popup row's three child views in the row's tag, so recycled rows skip findViewById.
 */
package com.melrelix.insurance.util.popwindow;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView icon;
	public TextView title;
	public ImageView check;

}
