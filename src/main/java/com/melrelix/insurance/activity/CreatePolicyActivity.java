/*
 * Shows the result page after a policy purchase attempt, with the outcome ("ok" or "fail") taken
 * from the "type" intent extra. onCreate compares the "id" extra with the stored renewal id to
 * decide whether refreshViews reads the renewal variants of the policy preference keys or the
 * normal ones. refreshViews runs once to fill every label and attach every click listener.
 * onResume runs on each return to the page and switches between the bind-email prompt and the
 * stored name and email, using layout fields that refreshViews must already have assigned. onClick
 * routes each button to a page, a retry, or the cancel dialog.
 */
package com.melrelix.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;

public class CreatePolicyActivity extends BaseActivity implements OnClickListener {

	private LinearLayout bindEmailLayout = null;
	private LinearLayout emailInfoLayout = null;
	private LinearLayout nameInfoLayout = null;
	private LinearLayout bindEmailButtonLayout = null;
	private ImageView closeImage = null;
	private TextView nameText = null;
	private TextView emailText = null;
	/**
	 * Outcome from the "type" extra; the two values acted on are "ok" and "fail", and with any
	 * other value both result layouts keep their layout-defined visibility.
	 */
	private String type = "";
	/**
	 * Taken from the "id" extra and used only in onCreate to decide isRenew.
	 */
	private String policyId = "";

	private View hiddenButton;

	/**
	 * Chosen once in onCreate; each policy field read in refreshViews uses the policy_renew_ key
	 * when true and the plain policy_ key when false.
	 */
	private boolean isRenew = false;

	/**
	 * Looks up all views, binds this activity as their click listener, then fills them from the
	 * policy and settings preference stores; it also assigns the layout fields that onResume and
	 * onClick rely on.
	 */
	private void refreshViews() {
		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		// Only the exact string "Y" counts as a cycle policy; a missing key falls back to "N" and
		// so to a fixed-term display.
		String strIsCycle = isRenew ? policyPrefs.getString(PolicyKey.policy_renew_iscycle, "N") : policyPrefs.getString(
		        PolicyKey.policy_iscycle, "N");
		boolean isCycle = strIsCycle.equals("Y");

		RelativeLayout failResultLayout = (RelativeLayout) findViewById(R.id.fa_cp_rl_payfail);
		ScrollView successScrollView = (ScrollView) findViewById(R.id.fa_cp_sv_paysuccess);

		TextView idTextView = (TextView) findViewById(R.id.fa_cp_tv_id);
		TextView titleTextView = (TextView) findViewById(R.id.main_title_text);
		TextView orderTimeTextView = (TextView) findViewById(R.id.fa_cp_tv_ordertime);
		TextView provisionsTextView = (TextView) findViewById(R.id.fa_cp_tv_provisions);

		TextView phoneTextView = (TextView) findViewById(R.id.fa_cp_tv_phone);
		TextView periodTextView = (TextView) findViewById(R.id.fa_cp_tv_period);
		TextView startTimeTextView = (TextView) findViewById(R.id.fa_cp_tv_insur_time);
		nameText = (TextView) findViewById(R.id.fa_cp_tv_bind_name);
		emailText = (TextView) findViewById(R.id.fa_cp_tv_bind_email);
		TextView endTimeTextView = (TextView) findViewById(R.id.fa_cp_tv_endtime);
		TextView timeLabel = (TextView) findViewById(R.id.fa_cp_tv_insur_time_label);
		TextView showCaseTextView = (TextView) findViewById(R.id.fa_cp_tv_showcase);
		LinearLayout cancelButton = (LinearLayout) findViewById(R.id.fa_cp_ll_cancel);
		RelativeLayout hintBindEmailLayout = (RelativeLayout) findViewById(R.id.fa_cp_rl_bind_email_hint);
		bindEmailLayout = (LinearLayout) findViewById(R.id.fa_cp_ll_bind_email);
		emailInfoLayout = (LinearLayout) findViewById(R.id.fa_cp_ll_email_info);
		nameInfoLayout = (LinearLayout) findViewById(R.id.fa_cp_ll_name_info);
		LinearLayout closeButton = (LinearLayout) findViewById(R.id.main_title_back_button);
		Button operateButton = (Button) findViewById(R.id.fa_cp_bt_complete);
		LinearLayout orderTimeLayout = (LinearLayout) findViewById(R.id.fa_cp_ll_order_time);
		bindEmailButtonLayout = (LinearLayout) findViewById(R.id.fa_cp_ll_bind_email_button);
		closeImage = (ImageView) findViewById(R.id.fa_cp_im_close);

		hiddenButton = (Button) findViewById(R.id.main_title_right_button);
		hiddenButton.setVisibility(View.GONE);
		hintBindEmailLayout.setOnClickListener(this);
		provisionsTextView.setOnClickListener(this);
		operateButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		showCaseTextView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		bindEmailButtonLayout.setOnClickListener(this);

		String startTime;
		if (isRenew) {
			startTime = policyPrefs.getString(PolicyKey.policy_renew_start_time, "");
		} else {
			startTime = policyPrefs.getString(PolicyKey.policy_start_time, "");
		}
		String endTime;
		if (isRenew) {
			endTime = policyPrefs.getString(PolicyKey.policy_renew_end_time, "");
		} else {
			endTime = policyPrefs.getString(PolicyKey.policy_end_time, "");
		}
		// With no stored start time the time rows keep their layout text. A fixed-term policy
		// shows start and end (the end inside a formatted "to" string); a cycle policy hides the
		// end and shows only the start.
		if (!TextUtils.isEmpty(startTime)) {
			if (!isCycle) {
				endTimeTextView.setVisibility(View.VISIBLE);
				timeLabel.setText(getString(R.string.cp_dialog_insurance_certificating_time));
				startTimeTextView.setText(DeviceInfo.formatDateString(startTime));
				endTimeTextView.setText(String.format(getString(R.string.cp_dialog_insurance_certificating_time_to),
				        DeviceInfo.formatDateString(endTime)));
			} else {
				endTimeTextView.setVisibility(View.GONE);
				timeLabel.setText(getString(R.string.cp_dialog_insurance_cycle_period));
				startTimeTextView.setText(DeviceInfo.formatDateString(startTime));
			}
		}

		// "fail" shows the failure layout and makes the main button a retry; "ok" shows the
		// success scroll view; each outcome logs its own stat event.
		if (type.equals("fail")) {
			failResultLayout.setVisibility(View.VISIBLE);
			successScrollView.setVisibility(View.GONE);
			titleTextView.setText(getString(R.string.fa_policy_faild_title));
			operateButton.setText(R.string.cp_marked_failed);
			StatUtil.trackEvent(context, StatUtil.EVENT_9005);
		} else if (type.equals("ok")) {
			failResultLayout.setVisibility(View.GONE);
			successScrollView.setVisibility(View.VISIBLE);
			operateButton.setText(R.string.fa_success_confirm);
			titleTextView.setText(getString(R.string.fa_policy_success_title));
			StatUtil.trackEvent(context, StatUtil.EVENT_9004);
		}

		String id;
		if (isRenew) {
			id = policyPrefs.getString(PolicyKey.policy_renew_id, "");
		} else {
			id = policyPrefs.getString(PolicyKey.policy_id, "");
		}
		// Only the part before the first dash is shown, e.g. "A12-3-4" becomes "A12"; an id with
		// no dash is shown whole, and an empty id leaves the label unchanged.
		if (!TextUtils.isEmpty(id)) {
			if (id.contains("-")) {
				int index = id.indexOf("-");
				id = id.substring(0, index);
			}

			idTextView.setText(id);
		}

		String orderTimeString;
		if (isRenew) {
			orderTimeString = policyPrefs.getString(PolicyKey.policy_renew_order_time, "");
		} else {
			orderTimeString = policyPrefs.getString(PolicyKey.policy_order_time, "");
		}
		// The order time row is hidden entirely when no order time is stored.
		if (!TextUtils.isEmpty(orderTimeString)) {
			orderTimeLayout.setVisibility(View.VISIBLE);
			orderTimeTextView.setText(DeviceInfo.formatDateString(orderTimeString));
		} else {
			orderTimeLayout.setVisibility(View.GONE);
		}

		// Phone shown by priority: the user's own number (read encrypted), then the stored service
		// number, then the default number from resources.
		String userPhone = isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, "");
		String servicePhone = policyPrefs.getString(PolicyKey.policy_phone_num, "");
		String defaultPhone = getString(R.string.fa_dialog_default_phone_num);

		if (!TextUtils.isEmpty(userPhone)) {
			phoneTextView.setText(userPhone);
		} else if (!TextUtils.isEmpty(servicePhone)) {
			phoneTextView.setText(servicePhone);
		} else {
			phoneTextView.setText(defaultPhone);
		}

		String periodTypeString;
		if (isRenew) {
			periodTypeString = policyPrefs.getString(PolicyKey.policy_renew_peroid_type, "");
		} else {
			periodTypeString = policyPrefs.getString(PolicyKey.policy_peroid_type, "");
		}
		// Shown as stored, so an empty period type gives an empty label.
		periodTextView.setText(periodTypeString);

		// This must run after the earlier blocks because it overwrites the title, button text and
		// time labels they set. It applies to a successful cycle policy whose start time is still
		// empty, showing a waiting hint and a return-home button instead of dates.
		if (type.equals("ok")) {
			String realStartTimeString;
			if (isRenew) {
				realStartTimeString = policyPrefs.getString(PolicyKey.policy_renew_start_time, "");
			} else {
				realStartTimeString = policyPrefs.getString(PolicyKey.policy_start_time, "");
			}
			if (isCycle && TextUtils.isEmpty(realStartTimeString)) {
				TextView normalStatusTitle = (TextView) findViewById(R.id.fa_cp_tv_success_title);
				normalStatusTitle.setText(R.string.cp_success_operate_text);
				endTimeTextView.setVisibility(View.GONE);
				timeLabel.setText(getString(R.string.cp_dialog_insurance_cycle_period_text));
				startTimeTextView.setText(R.string.cp_dialog_wait_start_hint);
				operateButton.setText(R.string.fa_dialog_return_home_page);
				titleTextView.setText(R.string.app_name);
			}
		}
	}

	/**
	 * Left button gets dialogOkListener and right button dialogCancelListener; the dialog is kept
	 * in the dialog field.
	 */
	private void showConfirmDialog() {
		dialog = new ConfirmDialog(this, context.getString(R.string.dialog_insure_cancel),
		        context.getString(R.string.dialog_insure_cancel_message),
		        context.getString(R.string.dialog_insure_cancel_confirm),
		        context.getString(R.string.cp_dialog_ok));
		dialog.setLeftButtonListener(dialogOkListener);
		dialog.setRightButtonListener(dialogCancelListener);
		dialog.show();
	}

	ConfirmDialog dialog;
	private OnClickListener dialogOkListener = new CreatePolicyDismissListener(this);

	private OnClickListener dialogCancelListener = new CreatePolicyCallListener(this);

	/**
	 * After a success, back clears the stack down to HomeActivity in "normal" mode; for any other
	 * type it only closes this page.
	 */
	@Override
	public void onBackPressed() {
		if (type.equals("ok")) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", "normal");
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fa_cp_tv_provisions) {

			Intent intent = PolicyProvisionsActivity.createIntent(context);
			intent.putExtra("type", isRenew);
			startActivity(intent);
			StatUtil.trackEvent(context, StatUtil.EVENT_4003);
		} else if (id == R.id.fa_cp_bt_complete) {
			if (type.equals("ok")) {
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("type", "normal");
				startActivity(intent);
				finish();

				StatUtil.trackEvent(context, StatUtil.EVENT_4005);
			} else if (type.equals("fail")) {

				boolean isNetAvailable = NetworkUtil.isNetworkAvailable(context);
				if (!isNetAvailable) {
					Toast.makeText(context, getResources().getString(R.string.no_network_connection), Toast.LENGTH_SHORT)
					        .show();
				} else {
					ProcessorManager.startProcessorType(this, context, 1);
				}
				StatUtil.trackEvent(context, StatUtil.EVENT_4006);
			}
		} else if (id == R.id.fa_cp_tv_showcase) {
			Intent intent = ShowCaseActivity.newIntent(context);
			intent.putExtra("CAN_BUY", true);
			startActivity(intent);
		} else if (id == R.id.fa_cp_ll_cancel) {
			showConfirmDialog();
		} else if (id == R.id.main_title_back_button) {
			if (type.equals("fail")) {
				finish();
			} else {
				Intent intent1 = new Intent(context, HomeActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.putExtra("type", "normal");
				startActivity(intent1);
				finish();
			}
		} else if (id == R.id.fa_cp_rl_bind_email_hint) {
			startActivity(BindEmailActivity.createIntent(context));
			StatUtil.trackEvent(context, StatUtil.EVENT_4004);
		} else if (id == R.id.fa_cp_ll_bind_email_button) {
			startActivity(BindEmailActivity.createIntent(context));
			StatUtil.trackEvent(context, StatUtil.EVENT_4004);
		} else if (id == R.id.fa_cp_im_close) {
			bindEmailButtonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_policy_activity_layout);
		if (getIntent().getExtras() != null) {
			type = getIntent().getStringExtra("type");
			policyId = getIntent().getStringExtra("id");
		}

		String renewId = PrefManager.getInstance(context).policyPrefs.getString(PolicyKey.policy_renew_id, "");

		if (!TextUtils.isEmpty(policyId) && policyId.equals(renewId)) {
			isRenew = true;
		} else {
			isRenew = false;
		}
		refreshViews();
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

		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		String name = isPrefs.getString(SettingKey.user_name, "");
		String email = isPrefs.getString(SettingKey.user_email, "");
		if (TextUtils.isEmpty(email)) {
			bindEmailLayout.setVisibility(View.VISIBLE);
			nameInfoLayout.setVisibility(View.GONE);
			emailInfoLayout.setVisibility(View.GONE);
			bindEmailButtonLayout.setVisibility(View.VISIBLE);
		} else {
			bindEmailLayout.setVisibility(View.GONE);
			nameInfoLayout.setVisibility(View.VISIBLE);
			emailInfoLayout.setVisibility(View.VISIBLE);
			bindEmailButtonLayout.setVisibility(View.GONE);

			nameText.setText(name);
			emailText.setText(email);
		}

	}

}
