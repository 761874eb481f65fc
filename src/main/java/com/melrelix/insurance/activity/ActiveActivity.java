/*
 * Runs the account activation screen. onCreate starts activation work through ProcessorManager: if
 * a stored uid exists it starts a processor directly, and if not it registers first. onResume
 * re-reads two boolean settings to choose which of three panels to show. Clicks open a confirm
 * dialog or an info dialog, open the service-finder screen, start a purchase flow or close the
 * screen. Results arrive through refresh, where one command shows a failure dialog and another
 * repeats the panel refresh. The screen closes itself on resume once a policy id has been stored.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;
import com.melrelix.insurance.util.StateKey;

/**
 * 账号激活界面
 * 
 */
public class ActiveActivity extends BaseActivity implements android.view.View.OnClickListener {
	
	private TextView titleText;
	private TextView statusText;
	private TextView activateLink;
	private TextView cancelButton;
	private LinearLayout unlockLayout;
	private LinearLayout noPolicyLayout;
	private LinearLayout policyLayout;
	private TextView findServiceLink;
	private Button activateButton;
	private Button hiddenButton;
	
	com.melrelix.insurance.ui.dialog.ConfirmDialog confirmDialog;
	private CustomDialog activateDialog;
	
	/**
	 * Both flags default to true when unset, which leads to the activate-button state in
	 * refreshButtons.
	 */
	private boolean isNeedActivity;
	private boolean policyCanBuy;
	private PrefStore prefsStore;
	
	/**
	 * Created once per activity and reused by every confirm dialog: the left button gets
	 * positiveListener and the right button gets negativeListener.
	 */
	private android.view.View.OnClickListener positiveListener = new ActiveDismissClickListener(this);
	private android.view.View.OnClickListener negativeListener =  new ActiveCallClickListener(this);
	
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActiveActivity.class);
		return intent;
	}
	
	private void refreshButtons() {
		// Runs on every onResume and on command "18001", so views are looked up and listeners
		// attached again each time; setOnClickListener replaces the earlier listener, so no
		// listener is duplicated.
		prefsStore = PrefManager.getInstance(context).isPrefs;
		titleText = (TextView) findViewById(R.id.title_text);
		statusText = (TextView) findViewById(R.id.status_text);
		activateLink = (TextView) findViewById(R.id.activate_link);
		noPolicyLayout = (LinearLayout) findViewById(R.id.no_policy_layout);
		policyLayout = (LinearLayout) findViewById(R.id.is_policy_layout);
		findServiceLink = (TextView) findViewById(R.id.find_service_link);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		hiddenButton = (Button) findViewById(R.id.hidden_button);
		unlockLayout = (LinearLayout) findViewById(R.id.unlock_layout);
		
		activateButton = (Button) findViewById(R.id.active_button);

		activateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		noPolicyLayout.setOnClickListener(this);
		activateLink.setOnClickListener(this);
		findServiceLink.setOnClickListener(this);
		unlockLayout.setOnClickListener(this);
		
		titleText.setText(R.string.title_active);
		hiddenButton.setVisibility(View.GONE);
		policyCanBuy = prefsStore.getBoolean(SettingKey.policy_can_buy, true);
		isNeedActivity = prefsStore.getBoolean(SettingKey.is_need_activity, true);
		
		// Three exclusive states. If policy_can_buy is false, only the no-policy layout shows,
		// whatever is_need_activity holds. Otherwise, is_need_activity false shows the policy
		// layout, and true shows the activate button with the status text. Example: with neither
		// key stored, both read true, so the button and status text are visible.
		if (!policyCanBuy) {
			activateButton.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			noPolicyLayout.setVisibility(View.VISIBLE);
			policyLayout.setVisibility(View.GONE);
		} else {
			if (!isNeedActivity) {
				activateButton.setVisibility(View.GONE);
				statusText.setVisibility(View.GONE);
				noPolicyLayout.setVisibility(View.GONE);
				policyLayout.setVisibility(View.VISIBLE);
			} else {
				activateButton.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				noPolicyLayout.setVisibility(View.GONE);
				policyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 激活账户
	 */
	private void startActivation() {
		String deviceId = DeviceInfo.getStoredUid(context);
		// A uid counts as registered only if it is non-empty and longer than five characters, so
		// "12345" is treated as unregistered.
		boolean isRegistered = !TextUtils.isEmpty(deviceId) && deviceId.length() > 5;
		if (isRegistered) {
			// For a device that is already registered, the isbackground_register flag is set
			// before processor 18 is started.
			PrefManager.getInstance(context).netqinFlags.putBoolean(StateKey.isbackground_register, true);
			ProcessorManager.startProcessorWithoutFlag(this, context, 18);
		} else {
			// Any current processor is stopped before a registration is started with 18 as its
			// argument.
			ProcessorManager.stopCurrent();
			ProcessorManager.startRegister(this, context, 18, 0, false);
		}
	}
	
	/**
	 * 显示激活对话框
	 */
	private void showActivateDialog(){
		// A cancelable dialog with a single acknowledge button; the reference is kept in
		// activateDialog.
		DialogBuilder builder = CustomDialog.createBuilder(this);
		builder.setTitle(R.string.activity_title).setMessage(R.string.activity_activity_msg).setCancelable(true);
		builder.setPositiveButton(R.string.i_know, new ActiveDismissListener(this));
		activateDialog = builder.create();
		activateDialog.show();
	}
	
	/*
	 * 打开查询服务点页面
	 * */
	private void openFindService(){
		startActivity(FindServiceActivity.createIntent(context));
	}
	
	/*
	 * 购买功能
	 * */
	private void requestPurchase(){
		// Uses the same registration test as startActivation. An unregistered device goes through
		// registration with 3 and 6 instead of starting type 6 directly, and the C002 event is
		// tracked on either path.
		String deviceId = DeviceInfo.getStoredUid(context);
		boolean isRegistered = !TextUtils.isEmpty(deviceId) && deviceId.length() > 5;
		if (isRegistered) {
			ProcessorManager.startProcessorType(this, context, 6);
		} else {
			ProcessorManager.startRegister(this, context, 3, 6, false);
		}
		StatUtil.trackEvent(context, StatUtil.EVENT_C002);
	}
	
	/**
	 * 显示确认对话框
	 */
	private void showConfirmDialog(){
		// A new dialog is built on each tap, and it replaces the previous reference in
		// confirmDialog.
		confirmDialog = new ConfirmDialog(this, context.getString(R.string.dialog_title), 
				context.getString(R.string.confirm_dialog_msg), context.getString(R.string.confirm_dialog_yes), 
				context.getString(R.string.confirm_dialog_no));
		confirmDialog.setLeftButtonListener(positiveListener);
		confirmDialog.setRightButtonListener(negativeListener);
		confirmDialog.show();
	}

	@Override
	public void refresh(String command) {
		// The base class handles the command first; only "13001" and "18001" get extra handling
		// here.
		super.refresh(command);
		if ("13001".equals(command)) {
			DialogBuilder builder = CustomDialog.createBuilder(this);
			builder.setTitle(R.string.dialog_title).setMessage(R.string.activity_fail_msg).setCancelable(true);
			builder.setPositiveButton(R.string.i_know, new ActiveDismissListener(this));
			builder.create().show();
		} else if ("18001".equals(command)) {
			// Re-reads both settings and resets the three panels to match them.
			refreshButtons();
		}
	}

	@Override
	public void onClick(View v) {
		// Unknown ids are ignored; cancel_button closes the screen and does nothing else.
		int i = v.getId();
		if (i == R.id.unlock_layout) {
			showConfirmDialog();
		} else if (i == R.id.active_button) {
			requestPurchase();
		} else if (i == R.id.active_again) {
			startActivity(ActiveActivity.createIntent(context));
		} else if (i == R.id.activate_link) {
			showActivateDialog();
			StatUtil.trackEvent(context, StatUtil.EVENT_3010);
		} else if (i == R.id.find_service_link) {
			openFindService();
		} else if (i == R.id.cancel_button) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active);
		// Activation starts on every creation, including re-creation after a configuration change,
		// before onResume sets up the panels for the first time.
		startActivation();
		StatUtil.trackEvent(context, StatUtil.EVENT_C001);
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		// The panels are set before the base resume runs, so they match the stored settings each
		// time the screen returns to the foreground.
		refreshButtons();
		super.onResume();
		StatUtil.onResume(this);
		
		// An empty string is the default and means no policy is stored; once any id is present,
		// the screen finishes right after resuming.
		String policyId = PrefManager.getInstance(context).policyPrefs.getString(com.melrelix.insurance.util.PolicyKey.policy_id, "");
		if(!TextUtils.isEmpty(policyId))
		{
			finish();
		}
	}
}
