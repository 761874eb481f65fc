package com.melrelix.insurance.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceItemListener implements android.widget.AdapterView.OnItemClickListener {
    final AlertController builder;
    final MultiChoiceAdapter adapter;
    MultiChoiceItemListener(AlertController aThis, MultiChoiceAdapter aAdapter) {
        builder = aThis;
        adapter = aAdapter;
    }

    /**
     * Toggles first, so the listener receives the new checked state. It assumes
     * multiChoiceListener is non-null.
     */
    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        adapter.toggleItem(position);
        builder.multiChoiceListener.onClick(builder.dialog, position, adapter.getCheckedItems().contains(position));
    }
}
