/*
 * List adapter for popup menu rows, where each item is a PopupItem. A row shows the item's text
 * and a check image, which is GONE when the item is hidden. It also shows an icon that is visible
 * only when the item is checked and INVISIBLE otherwise, so the space for the icon is kept.
 */
package com.melrelix.insurance.util.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelix.insurance.R;

import java.util.ArrayList;

public class PopupAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to PopupItem for each row; an element of any other type
	 * throws ClassCastException in getView.
	 */
	private ArrayList items = null;
	private ItemViewProvider itemViewProvider = null;
	
	public PopupAdapter(Activity context,ArrayList items){
		inflater = context.getLayoutInflater();
		this.items = items;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		// A null list or an out-of-range position gives null rather than throwing.
		return (items == null || position < 0 || position >= items.size()) ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A provider, when set, builds every row. Otherwise rows are recycled through a ViewHolder
	 * kept in the view's tag, so a recycled view must come from this adapter's popup_item layout.
	 */
	public View getView(int pos, View view, ViewGroup parent) {
		if(itemViewProvider != null){
			view = itemViewProvider.getItemView(pos, view, parent);
		}
		else if(items == null || items.size() == 0){
			view = null;
		}
		else{
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.popup_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.popup_icon);
				holder.title = (TextView) view.findViewById(R.id.popup_title);
				holder.check = (ImageView) view.findViewById(R.id.popup_check);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.title.setText(((PopupItem)items.get(pos)).text);
			if (((PopupItem)items.get(pos)).hidden) {
              	holder.check.setVisibility(View.GONE);
              } else {
              	holder.check.setVisibility(View.VISIBLE);
              }
			if(((PopupItem)items.get(pos)).checked){
				holder.icon.setVisibility(View.VISIBLE);
			}
			else{
				holder.icon.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

}
