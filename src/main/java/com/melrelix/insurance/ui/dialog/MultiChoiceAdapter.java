package com.melrelix.insurance.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelix.insurance.R;

import java.util.HashSet;

/**
 * Tracks checked positions in a set seeded from initialChecked; toggles change only the set.
 */
class MultiChoiceAdapter extends BaseAdapter {

    private Context context;
    private CharSequence[] items;
    private boolean[] initialChecked;
    /**
     * Holds boxed Integer positions; contains and remove rely on autoboxing to Integer.
     */
    private HashSet checkedItems = new HashSet();
    private LayoutInflater inflater;
    final AlertController builder;
    public MultiChoiceAdapter(AlertController aThis, Context context, CharSequence[] items, boolean[] initialChecked) {
        this.builder = aThis;
        this.context = context;
        this.items = items;
        this.initialChecked = initialChecked;
        for (int i = 0; i < initialChecked.length; i++) {
            if (initialChecked[i]) {
                checkedItems.add(i);
            }
        }
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public HashSet getCheckedItems() {
        return checkedItems;
    }

    public void toggleItem(int position) {
        if (checkedItems.contains(position)) {
            // Passing a boxed int makes this remove(Object), not removal by index.
            checkedItems.remove(position);
        } else {
            checkedItems.add(position);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alert_multi_choice_item, null);
            ((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
            ((ImageView) convertView.findViewById(R.id.checkbox)).setImageResource(checkedItems.contains(position) ? R.drawable.radiobutton_s
                    : R.drawable.radiobutton_ns);
        } else {
            ((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
            ((ImageView) convertView.findViewById(R.id.checkbox))
                    .setImageResource(checkedItems.contains(position) ? R.drawable.radiobutton_s : R.drawable.radiobutton_ns);
        }

        return convertView;
    }

}
