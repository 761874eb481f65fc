/*
 * Row-view factory with the adapter getView signature; when PopupAdapter holds one, it uses it
 * instead of its own layout.
 */
package com.melrelix.insurance.util.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemViewProvider extends View {
	
	public ItemViewProvider(Context context) {
		super(context);
	}
	
	public abstract View getItemView(int position, View view, ViewGroup parent);
	
}
