/*
 * Shows the policy provisions in a WebView loaded from a string-resource URL, plus a summary of
 * the stored policy when one exists. onCreate loads the page and reads the boolean "type" extra
 * into renewing. On every resume, onResume sets hasPolicy when a plain policy_id is stored and
 * then calls fillPolicyInfo. fillPolicyInfo always wires the back row but fills the summary only
 * when hasPolicy is set, reading renewal keys when renewing. The hasPolicy check uses the plain
 * policy_id even when renewing.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;

public class PolicyProvisionsActivity
        extends BaseActivity
        implements View.OnClickListener {
    private LinearLayout backLayout;
    private View actionButton;
    private TextView titleText;
    /**
     * Only ever set to true, in onResume; once set it stays true for this activity instance.
     */
    private boolean hasPolicy = false;
    /**
     * Stays false unless the intent carries extras with a true "type" boolean.
     */
    private boolean renewing = false;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PolicyProvisionsActivity.class);
        return intent;
    }

    /**
     * Looks up the views on every call, since onResume calls it each time. Fields with empty
     * stored values keep the layout's text; the period type is the exception and is set even when
     * empty.
     */
    private void fillPolicyInfo() {
        PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        TextView name = (TextView)findViewById(R.id.policy_provisions_name);
        TextView phone = (TextView)findViewById(R.id.policy_provisions_phone);
        TextView imei = (TextView)findViewById(R.id.policy_provisions_imei);
        TextView area = (TextView)findViewById(R.id.policy_provisions_area);
        TextView periodType = (TextView)findViewById(R.id.policy_provisions_period_type);
        TextView price = (TextView)findViewById(R.id.policy_provisions_moeny);
        TextView serviceFee = (TextView)findViewById(R.id.policy_provisions_service_fee);
        TextView orderTime = (TextView)findViewById(R.id.policy_provisions_order_time);
        TextView policyId = (TextView)findViewById(R.id.policy_provisions_id);

        actionButton = (Button)findViewById(R.id.hidden_button);
        actionButton.setVisibility(View.GONE);
        backLayout = (LinearLayout)findViewById(R.id.title_layout);
        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setText(getString(R.string.policy_provisions_title));

        backLayout.setOnClickListener(this);

        if (hasPolicy) {
            String tempStr;

            if (renewing) {
                tempStr = policyPrefs.getString(PolicyKey.policy_renew_order_time, "");
            }
            else {
                tempStr = policyPrefs.getString(PolicyKey.policy_order_time, "");
            }
            if (!TextUtils.isEmpty(tempStr)) {
                // The stored order time is formatted and then moved to the next day by
                // DeviceInfo.getNextDay before it is shown.
                String startStr = DeviceInfo.getNextDay(DeviceInfo.formatDateString(tempStr));
                orderTime.setText(startStr);
            }

            tempStr = isPrefs.getString(SettingKey.user_name, "");
            if (!TextUtils.isEmpty(tempStr)) {
                name.setText(tempStr);
            }

            // The phone number is read through getEncryptedString.
            tempStr = isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, "");
            if (!TextUtils.isEmpty(tempStr)) {
                phone.setText(tempStr);
            }

            tempStr = DeviceInfo.getImei(context);
            if (!TextUtils.isEmpty(tempStr)) {
                imei.setText(tempStr);
            }

            // Only the app secret is shown here, without the channel key the home detail screen
            // puts in front of it.
            String areaCode = DeviceInfo.getAppSecret();
            if (!TextUtils.isEmpty(areaCode)) {
                area.setText(areaCode);
            }

            if (renewing) {
                tempStr = policyPrefs.getString(PolicyKey.policy_renew_peroid_type, "");
            }
            else {
                tempStr = policyPrefs.getString(PolicyKey.policy_peroid_type, "");
            }
            periodType.setText(tempStr);

            tempStr = isPrefs.getString(SettingKey.policy_price_band, "");
            if (!TextUtils.isEmpty(tempStr)) {
                price.setText(tempStr);
            }

            String serviceFee3B = isPrefs.getString(SettingKey.policy_service_fee_3B, "");
            String serviceFee3A = isPrefs.getString(SettingKey.policy_service_fee_3A, "");
            // Needs both fees. Equal values show once; different ones show as a range, e.g. "5"
            // and "8" give "5-8". If either is empty, the view is left unchanged.
            if (!TextUtils.isEmpty(serviceFee3B) && !TextUtils.isEmpty(serviceFee3A)) {
                if (serviceFee3B.equals(serviceFee3A)) {
                    serviceFee.setText(serviceFee3B);
                }
                else {
                    serviceFee.setText(serviceFee3B + "-" + serviceFee3A);
                }
            }

            if (renewing) {
                tempStr = policyPrefs.getString(PolicyKey.policy_renew_id, "");
            }
            else {
                tempStr = policyPrefs.getString(PolicyKey.policy_id, "");
            }
            if (!TextUtils.isEmpty(tempStr)) {
                // Shows only the part before the first dash, matching the id shown on the home
                // detail screen.
                if (tempStr.contains("-")) {
                    policyId.setText(tempStr.substring(0, tempStr.indexOf("-")));
                }
                else {
                    policyId.setText(tempStr);
                }

            }
        }
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_layout) {
            this.closeScreen();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.is_activity_policy_provisions);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebView webView = (WebView)findViewById(R.id.policy_provisions_webview);

        // Any exception from loadUrl is caught and ignored, so onCreate goes on to read the
        // extras.
        try {
            webView.loadUrl(getString(R.string.is_help_file_url));
        } catch (Exception e) {
        }

        // The extra is read only when the intent has extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.renewing = getIntent().getBooleanExtra("type", false);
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


        String policyId = PrefManager.getInstance(context).policyPrefs.getString(PolicyKey.policy_id, "");
        if (!TextUtils.isEmpty(policyId)) {
            hasPolicy = true;
        }
        fillPolicyInfo();
    }

}
