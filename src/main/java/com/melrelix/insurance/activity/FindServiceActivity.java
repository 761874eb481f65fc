/*
 * Collects a phone number and starts a lookup for it. The submit button is enabled only while the
 * trimmed input is non-empty. On submit the number and a cleared find_service_ok flag are stored,
 * and processor 11 is started either directly or through registration, depending on the stored
 * uid. Results come back through refresh, where codes "11000" and "13001" each show an error
 * dialog, and through onDataReady, which opens the policy page only if the stored flag is true.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;

/**
 * FindService页面
 * 
 */
public class FindServiceActivity extends BaseActivity implements TextWatcher, OnClickListener {

	private EditText phoneInput;
	private ImageView clearButton;
	private LinearLayout backLayout;
	private TextView titleText;
	private Button submitButton;
	private Button hiddenButton;

	private CustomDialog dialog;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FindServiceActivity.class);
		return intent;
	}

	private void initViews() {
		clearButton = (ImageView) findViewById(R.id.fa_activity_clear_input);
		submitButton = (Button) findViewById(R.id.fa_activity_submit_button);
		backLayout = (LinearLayout) findViewById(R.id.main_title_back_button);
		phoneInput = (EditText) findViewById(R.id.fa_activity_phone_input);
		hiddenButton = (Button) findViewById(R.id.main_title_right_button);
		titleText = (TextView) findViewById(R.id.main_title_text);

		titleText.setText(R.string.fa_activity_title_view_find_service);
		hiddenButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Starts disabled; afterTextChanged enables it once the input has non-blank text.
		submitButton.setEnabled(false);
		phoneInput.addTextChangedListener(this);
	}

	private void clearInput() {
		phoneInput.setText("");
	}

	private void closePage() {
		this.finish();
	}

	/**
	 * The emptiness check uses the untrimmed text, but the button is disabled for blank input, so
	 * taps only reach this with a non-blank number; the stored value is trimmed.
	 */
	private void submitPhoneNumber() {
		if (!TextUtils.isEmpty(phoneInput.getText())) {

			PrefStore settingsPrefs = PrefManager.getInstance(context).isPrefs;

			settingsPrefs.putString(SettingKey.user_input_phone_num, phoneInput.getText().toString().trim());

			// Cleared before each request, so a true left over from earlier cannot open the policy
			// page in onDataReady.
			settingsPrefs.putBoolean(SettingKey.find_service_ok, false);

			String storedUid = DeviceInfo.getStoredUid(context);
			// A stored uid counts as registered only when longer than five characters; e.g.
			// "ab123" (five characters) leads to registration first.
			boolean hasRegister = !TextUtils.isEmpty(storedUid) && storedUid.length() > 5;
			if (hasRegister) {
				ProcessorManager.startProcessorWithoutFlag(this, context, 11);
			} else {
				// register
				ProcessorManager.startRegister(this, context, 11, 0, false);
			}
		}
	}

	@Override
	public void refresh(String result) {
		super.refresh(result);

		// Constant-first equals also handles a null result; codes other than these two get only
		// the base class handling.
		if ("11000".equals(result)) {
			DialogBuilder builder = CustomDialog.createBuilder(this);
			builder.setTitle(R.string.dialog_insure_cancel).setMessage(R.string.dialog_insure_find_service_param_fail)
			        .setCancelable(true).setIconRes(R.drawable.ic_dialog_alert);
			builder.setPositiveButton(R.string.fa_dialog_confirm, new FindServiceDismissListener(this));
			dialog = builder.create();
			dialog.show();
		} else if ("13001".equals(result)) {
			DialogBuilder builder = CustomDialog.createBuilder(this);
			builder.setTitle(R.string.dialog_insure_cancel).setMessage(R.string.no_network_connection).setCancelable(true);
			builder.setPositiveButton(R.string.fa_dialog_confirm, new FindServiceDismissAltListener(this));
			dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * When the flag is true, opens the policy page, returns result 1111 to the caller and closes.
	 * The flag is cleared in both cases, so each true value triggers this at most once.
	 */
	@Override
	public void onDataReady() {
		super.onDataReady();
		PrefStore settingsPrefs = PrefManager.getInstance(context).isPrefs;
		if (settingsPrefs.getBoolean(SettingKey.find_service_ok, false)) {
			DeviceInfo.openPolicyPage(context, true);
			setResult(1111);
			finish();
		}

		settingsPrefs.putBoolean(SettingKey.find_service_ok, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fa_activity_layout);
		initViews();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming means input of only spaces, e.g. "  ", keeps submit disabled.
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The submit stat event is logged on every tap, even if submitPhoneNumber ends up doing
		// nothing.
		if (id == R.id.fa_activity_submit_button) {
			submitPhoneNumber();
			StatUtil.trackEvent(context, StatUtil.EVENT_8002);
		} else if (id == R.id.main_title_back_button) {
			closePage();
		} else if (id == R.id.fa_activity_clear_input) {
			clearInput();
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

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
