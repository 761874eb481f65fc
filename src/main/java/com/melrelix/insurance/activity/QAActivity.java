/*
 * Shows a screen titled from a string resource whose only active element is the banner; tapping it
 * opens a two-button confirm dialog. The dialog's left and right buttons use two listener objects
 * that are built once per activity and given this activity. Pause and resume are forwarded to
 * StatUtil so that statistics follow the activity lifecycle.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.util.StatUtil;

public class QAActivity extends BaseActivity implements View.OnClickListener{
	private Button closeButton;
	private ImageView iconView;
	private TextView titleView;
	private LinearLayout bannerLayout;
	
	/**
	 * Both listeners are created with the activity and reused by every dialog that showDialog
	 * builds.
	 */
	private View.OnClickListener positiveListener = new QADismissClickListener(this);
	private View.OnClickListener negativeListener = new QACallClickListener(this);
	/**
	 * Replaced by a new dialog on each banner tap.
	 */
	ConfirmDialog dialog;

	public static Intent newIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context, QAActivity.class);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qualification);
		initViews();
	}
	
	private void initViews() {
		bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
		closeButton = (Button) findViewById(R.id.close_button);
		iconView = (ImageView) findViewById(R.id.icon_image);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.qa_title);
		bannerLayout.setOnClickListener(this);
		// The shared title bar's close button and icon are hidden, so only the title and the
		// banner remain.
		closeButton.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
	}

	private void showDialog(){
		// Strings come through context, a field that BaseActivity supplies.
		dialog = new ConfirmDialog(this, context.getString(R.string.product_name), context.getString(R.string.dialog_phone_hint_1),
				context.getString(R.string.dialog_ok), context.getString(R.string.label_cancel));
		dialog.setLeftButtonListener(positiveListener);
		dialog.setRightButtonListener(negativeListener);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The banner is the only view registered with this listener.
		if(v.getId() == R.id.banner_layout){
			showDialog();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatUtil.onResume(this);
	}
	
}
