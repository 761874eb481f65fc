/*
 * Shows an about screen that is filled in once from onCreate. The title, build version, stored
 * device uid and a fixed code string are written into the layout's views, and the hidden button
 * and logo are removed from the layout. A tap on the share button opens a system chooser for a
 * plain-text subject and body taken from string resources. A tap on the statement link starts
 * DeclareActivity, and pause and resume are reported to StatUtil.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.BuildInfo;
import com.melrelix.insurance.device.DeviceInfo;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleText;
	private ImageView logoImage;
	private Button hiddenButton;
	private Button shareButton;
	private TextView serviceNumberText;
	private TextView deviceIdText;
	private TextView codeText;
	private TextView declareLink;
	
	/**
	 * Builds an explicit intent for this screen with no extras; callers start it themselves.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutActivity.class);
		return intent;
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Must run after setContentView, because every lookup reads from activity_about; an id
		// absent from that layout gives null and would fail at the setters below.
		hiddenButton = (Button) findViewById(R.id.hidden_button);
		logoImage = (ImageView) findViewById(R.id.about_image);
		titleText = (TextView) findViewById(R.id.title_text);
		serviceNumberText = (TextView) findViewById(R.id.version_text);
		deviceIdText = (TextView) findViewById(R.id.deviceid_text);
		codeText = (TextView) findViewById(R.id.activation_code_text);
		shareButton = (Button) findViewById(R.id.button_share);
		declareLink = (TextView) findViewById(R.id.statement_link);
		
		titleText.setText(R.string.title_about);
		shareButton.setOnClickListener(this);
		declareLink.setOnClickListener(this);
		// GONE rather than INVISIBLE, so these two views take no space in the layout.
		hiddenButton.setVisibility(View.GONE);
		logoImage.setVisibility(View.GONE);
		serviceNumberText.setText(BuildInfo.version);
		deviceIdText.setText(DeviceInfo.getStoredUid(context));
		codeText.setText("1630");
	}
	
	/*
	 * 分享
	 * */
	public void shareApp() {   
			   // Wrapping the intent in createChooser shows the app picker every time instead of
			   // letting a remembered default app handle the share.
			   Intent intent = new Intent(android.content.Intent.ACTION_SEND);   
			   intent.setType("text/plain"); // 分享文本  
			   //设置分享内容的标题  
			   intent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.share_subject));   
			   intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));  
			   startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title)));   
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so a click from any other view does nothing.
		int i = v.getId();
		if (i == R.id.button_share) {
			shareApp();
		} else if (i == R.id.statement_link) {
			startActivity(DeclareActivity.createIntent(context));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.melrelix.insurance.util.StatUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.melrelix.insurance.util.StatUtil.onResume(this);
	}
}
