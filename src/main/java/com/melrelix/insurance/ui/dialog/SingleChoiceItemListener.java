package com.melrelix.insurance.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemListener implements android.widget.AdapterView.OnItemClickListener {
    final AlertController builder;
    final SingleChoiceAdapter adapter;
    SingleChoiceItemListener(AlertController aThis, SingleChoiceAdapter aAdapter) {
        builder = aThis;
        adapter = aAdapter;
    }

    /**
     * Assumes singleListener is non-null; the dialog is not dismissed.
     */
    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        adapter.setCheckedPosition(position);
        builder.singleListener.onClick(builder.dialog, position);
    }
}
