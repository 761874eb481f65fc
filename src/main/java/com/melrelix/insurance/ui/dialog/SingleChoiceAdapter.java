package com.melrelix.insurance.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrelix.insurance.R;

class SingleChoiceAdapter extends BaseAdapter {

    private Context context;
    private CharSequence[] items;
    /**
     * Only one position is checked at a time; -1 means none is checked.
     */
    private int checkedPosition = -1;
    private LayoutInflater inflater;
    final AlertController builder;
    public SingleChoiceAdapter(AlertController aThis, Context context, CharSequence[] items, int checkedPosition) {
        this.builder = aThis;
        this.context = context;
        this.items = items;
        this.checkedPosition = checkedPosition;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCheckedPosition(int position) {
        this.checkedPosition = position;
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
            convertView = inflater.inflate(R.layout.alert_single_choice_item, null);

        }
        ((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
        ((RadioButton) convertView.findViewById(R.id.radio)).setChecked(position == checkedPosition);

        return convertView;
    }

}
