package com.melrelix.insurance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.AppConfig;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.StatUtil;

public class DialogActivity extends Activity {

	private CustomDialog dialogHelper;
	/**
	 * Application context set in onCreate before either dialog method runs; both WebViews and
	 * their wrapping layouts are built on it.
	 */
	Context appContext;

	private void showSimpleDialog(String titleStr, String messageStr, int notificationID) {
		WebView webView = new WebView(appContext);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setBackgroundColor(getResources().getColor(R.color.as_transparent));
		// The message is inserted with %s, so a null message renders as the text "null".
		webView.loadDataWithBaseURL(
		        null,
		        String.format("<div style=\"color: #000000\">%s</div>", messageStr), "text/html", "utf-8",
		        null);
		LinearLayout layout = new LinearLayout(appContext);
		layout.addView(webView);
		layout.setPadding(0, 25, 0, 0);

		DialogBuilder builder = CustomDialog.createBuilder(this);
		builder.setTitle(titleStr);
		builder.setCustomView(layout);
		builder.setPositiveButton(R.string.cp_dialog_ok, new DialogConfirmListener(this, notificationID));
		// Both OK and cancel get listeners carrying the notification id.
		builder.setOnCancelListener(new DialogCancelListener(this, notificationID));
		builder.create().show();
	}

	private void showWebDialog(String title, String message, int notificationID) {
		WebView webView = new WebView(appContext);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setBackgroundColor(getResources().getColor(R.color.as_transparent));
		webView.loadDataWithBaseURL(null, String.format("<div style=\"color: #000000\">%s</div>", message), "text/html",
		        "utf-8", null);
		LinearLayout layout = new LinearLayout(appContext);
		layout.addView(webView);
		layout.setPadding(0, 25, 0, 0);

		// Flag passed to the renew listener: 4 by default, 5 when the notification id is exactly
		// 100000.
		int flag = 4;
		if (notificationID == 100000) {
			flag = 5;
		}

		DialogBuilder builder = CustomDialog.createBuilder(this);
		builder.setTitle(title);
		builder.setCustomView(layout);
		builder.setPositiveButton(R.string.fa_fill_policy_now, new DialogRenewListener(this, notificationID, flag,
		        notificationID));
		builder.setNegativeButton(getString(R.string.fa_not_now), new DialogConfirmAltListener(this, notificationID));
		// Kept in dialogHelper; unlike the simple dialog, the cancel listener is set on the built
		// dialog rather than on the builder.
		dialogHelper = builder.create();
		dialogHelper.setOnCancelListener(new DialogCancelAltListener(this, notificationID));
		dialogHelper.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests a window with no title bar; no content view is set, so only the dialog is
		// drawn.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = getApplicationContext();

		Intent intent = getIntent();
		String title = intent.getStringExtra("dialogtitle");
		String message = intent.getStringExtra("dialogmessage");
		// Missing notification id defaults to 0; a missing dialog type defaults to DIALOG_TYPE_E.
		int notificationID = intent.getIntExtra("notificationID", 0);

		int dialogType = intent.getIntExtra("dialogType", AppConfig.DIALOG_TYPE_E);

		// A null or empty title gets the default.
		if (title == null || title.length() == 0) {
			title = getString(R.string.dialog_default_title);
		}

		if (dialogType == AppConfig.DIALOG_TYPE_G) {
			showSimpleDialog(title, message, notificationID);
		} else if (dialogType == AppConfig.DIALOG_TYPE_F) {
			showSimpleDialog(title, message, notificationID);
		} else if (dialogType == AppConfig.DIALOG_TYPE_I) {
			showWebDialog(title, message, notificationID);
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
