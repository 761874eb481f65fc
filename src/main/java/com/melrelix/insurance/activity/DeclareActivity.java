/*
 * Shows a disclaimer web page in portrait mode. The page address comes from a string resource and
 * is loaded into a WebView built in code and added to a container in the layout. The title back
 * button closes the page, and onDestroy detaches and destroys the WebView.
 */
package com.melrelix.insurance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.StatUtil;

/**
 * 免责声明页面
 */
public class DeclareActivity extends BaseActivity implements OnClickListener {

	private TextView titleText;
	private Button hiddenButton;

	private WebView webView;

	private LinearLayout closeLayout;
	private LinearLayout webContainer;

	/**
	 * Explicit intent for starting this page from any context.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, DeclareActivity.class);
		return intent;
	}

	/**
	 * Must run after setContentView, because the container and title views are looked up in that
	 * layout before the new WebView is added into it.
	 */
	private void initViews() {
		webView = new WebView(context);
		closeLayout = (LinearLayout) findViewById(R.id.main_title_back_button);
		titleText = (TextView) findViewById(R.id.main_title_text);
		titleText.setText(getString(R.string.fa_activity_title_view_declare));
		webContainer = (LinearLayout) findViewById(R.id.fa_rel_wb_container);
		hiddenButton = (Button) findViewById(R.id.main_title_right_button);

		webContainer.addView(webView);

		closeLayout.setOnClickListener(this);
		hiddenButton.setVisibility(View.GONE);
	}

	private void closePage() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.main_title_back_button) {
			closePage();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declare_activity_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();
		// Any exception while configuring or loading the WebView is caught and dropped, so the
		// page still opens.
		try {
			WebViewClient wvc = new WebViewClient();
			webView.setWebViewClient(wvc);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(getString(R.string.declare_url));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		webContainer.removeAllViews();
		webView.destroy();
		super.onDestroy();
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
