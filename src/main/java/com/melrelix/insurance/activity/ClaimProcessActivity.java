/*
 * Dispatches three buttons by view id through one onClick: back, hotline call and the more menu.
 * The menu list is built once in onCreate, and each tap on more shows a fresh popup from that
 * list. The call button opens a confirm dialog. Its left button is labelled yes and runs
 * ClaimDismissListener, and its right button is labelled no and runs ClaimCallListener.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.melrelix.insurance.R;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.popwindow.PopupHelper;
import com.melrelix.insurance.util.popwindow.PopupItem;

import java.util.ArrayList;

/**
 * The steps of a claim, the hotline call behind a confirm dialog, and the more menu.
 */
public class ClaimProcessActivity extends BaseActivity implements View.OnClickListener {
    ConfirmDialog confirmDialog;
    PopupWindow popupMenu;
    ArrayList<PopupItem> menuItems;

    public static Intent createIntent(Context context) {
        return new Intent(context, ClaimProcessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is_activity_claim_process);
        findViewById(R.id.claim_back).setOnClickListener(this);
        findViewById(R.id.claim_call).setOnClickListener(this);
        findViewById(R.id.claim_more).setOnClickListener(this);
        // The list is fixed at creation. A policy id stored later does not drop the card item
        // until the screen is recreated, and with a policy present the find item is the only
        // entry.
        menuItems = new ArrayList<PopupItem>();
        // Without a policy a prepaid card can be activated first (ClaimItemClickListener's item 0).
        if (TextUtils.isEmpty(PrefManager.getInstance(context).policyPrefs.getString(PolicyKey.policy_id, ""))) {
            PopupItem card = new PopupItem();
            card.text = getString(R.string.title_points_card);
            menuItems.add(card);
        }
        PopupItem find = new PopupItem();
        find.text = getString(R.string.popup_sd_find);
        menuItems.add(find);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.claim_back) {
            finish();
        } else if (id == R.id.claim_call) {
            // A new dialog is created on every tap, replacing the previous reference in
            // confirmDialog.
            confirmDialog = new ConfirmDialog(this, getString(R.string.notify_dialog_title), getString(R.string.dialog_remind),
                    getString(R.string.confirm_dialog_yes), getString(R.string.confirm_dialog_no));
            confirmDialog.setLeftButtonListener(new ClaimDismissListener(this));
            confirmDialog.setRightButtonListener(new ClaimCallListener(this));
            confirmDialog.show();
        } else if (id == R.id.claim_more) {
            // Each tap creates a new popup from the same menuItems and keeps only the latest
            // window in popupMenu.
            popupMenu = PopupHelper.showPopup(this, menuItems, new ClaimItemClickListener(this), v);
        }
    }
}
