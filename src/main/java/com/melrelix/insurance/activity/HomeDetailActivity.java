/*
 * Shows the stored details of either the current policy or its renewal, and routes taps to
 * payment, renewal, the provisions page, email binding and a phone dialog. onCreate sets renewing
 * from the "type" extra before calling loadPolicyInfo, because every preference read there picks a
 * renew_ key or a plain key from that flag. loadPolicyInfo binds the views, registers this
 * activity as their click listener and fills the text from policyPrefs, isPrefs and DeviceInfo.
 * onPaymentCancel runs it again to redraw the screen. onResume re-reads the user's name and email
 * each time the screen returns, and refresh shows a dialog for two result codes, one of which
 * onPaymentStart sends.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;

/**
 * Home详情页面，用于显示保险详细信息
 */
public class HomeDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout emailLayout;
    private LinearLayout bindEmailLayout;
    private LinearLayout emailInfoLayout;
    private LinearLayout nameLayout;
    private Button renewButton;
    private Button paymentButton;
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView policyIdText;
    private CustomDialog dialog;
    private Button hiddenButton;

    private TextView periodTypeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView orderTimeText;

    private TextView emailText;
    private TextView nameText;
    private TextView provisionsText;
    private TextView areaText;
    private TextView regionText;
    private TextView statusText;
    private TextView statusValueText;
    private TextView renewHintText;
    private LinearLayout orderTimeLayout;

    private LinearLayout activityLayout;
    private LinearLayout activityEmptyLayout;
    private ImageView activityIcon;
    private TextView activityInfoText;
    private ImageView infoIcon;
    private TextView activityLabel;

    TextView phoneText;
    LinearLayout bindPhoneLayout;
    LinearLayout phoneInfoLayout;
    /**
     * Set only in onCreate: true when the "type" extra is "renew". It selects the policy_renew_*
     * keys instead of the plain ones, and it is passed on to the provisions screen.
     */
    private boolean renewing = false;

    private TextView unbindText;
    /**
     * Built in onCreate and handed to every ConfirmDialog opened from the phone rows.
     */
    private HomeDetailPhoneHandler dialogHelper;

    private String userName = null;
    private String userEmail = null;

    /**
     * Cached by loadPolicyInfo.
     */
    private PrefStore policyPrefs;


    /**
     * Builds an explicit intent only. Callers must add a "type" string extra, because onCreate
     * calls equals on it; "renew" shows the renewal record.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeDetailActivity.class);
        return intent;
    }

    /**
     * Must run after setContentView because it looks up views by id. Each call re-registers the
     * listeners and re-reads every preference, so calling it again redraws the whole screen from
     * the current stored state.
     */
    final void loadPolicyInfo() {
        policyPrefs = PrefManager.getInstance(context).policyPrefs;
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        backLayout = (LinearLayout)findViewById(R.id.title_layout);
        titleText = (TextView)findViewById(R.id.title_text);
        provisionsText = (TextView)findViewById(R.id.policy_provisions_link);
        policyIdText = (TextView)findViewById(R.id.policy_id);
        orderTimeText = (TextView)findViewById(R.id.order_time);
        statusValueText = (TextView)findViewById(R.id.status_value_text);
        renewHintText = (TextView)findViewById(R.id.renew_hint_text);
        // Hidden by default; only a stored status of 1 shows it again below.
        renewHintText.setVisibility(View.GONE);
        phoneText = (TextView)findViewById(R.id.service_phone);
        areaText = (TextView)findViewById(R.id.service_area);
        regionText = (TextView)findViewById(R.id.policy_region);
        periodTypeText = (TextView)findViewById(R.id.policy_type);
        startTimeText = (TextView)findViewById(R.id.start_time);
        endTimeText = (TextView)findViewById(R.id.end_time);
        nameText = (TextView)findViewById(R.id.name);
        emailText = (TextView)findViewById(R.id.email);
        activityInfoText = (TextView)findViewById(R.id.activity_info);
        infoIcon = (ImageView)findViewById(R.id.info_icon);
        renewButton = (Button)findViewById(R.id.renew_button);
        paymentButton = (Button)findViewById(R.id.policy_payment_button);
        statusText = (TextView)findViewById(R.id.policy_status_text);
        emailLayout = (RelativeLayout)findViewById(R.id.email_layout);
        bindEmailLayout = (LinearLayout)findViewById(R.id.bind_email_layout);
        emailInfoLayout = (LinearLayout)findViewById(R.id.email_info_layout);
        nameLayout = (LinearLayout)findViewById(R.id.name_layout);
        orderTimeLayout = (LinearLayout)findViewById(R.id.order_time_layout);
        activityEmptyLayout = (LinearLayout)findViewById(R.id.activity_empty);
        activityLayout = (LinearLayout)findViewById(R.id.activity_layout);
        activityIcon = (ImageView)findViewById(R.id.activity_icon);
        activityLabel = (TextView)findViewById(R.id.activity_label);

        unbindText = (TextView)findViewById(R.id.unbind);

        bindPhoneLayout = (LinearLayout)findViewById(R.id.phone_bind_layout);
        phoneInfoLayout = (LinearLayout)findViewById(R.id.phone_info_layout);


        hiddenButton = (Button)findViewById(R.id.hidden_button);
        hiddenButton.setVisibility(View.GONE);
        titleText.setText(R.string.home_detail_title);

        renewButton.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        phoneInfoLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        provisionsText.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        paymentButton.setOnClickListener(this);

        String tmpStr;
        if (renewing) {
            tmpStr = policyPrefs.getString(PolicyKey.policy_renew_id, "");
        }
        else {
            tmpStr = policyPrefs.getString(PolicyKey.policy_id, "");
        }
        // A non-empty id is also saved to isPrefs as current_id. Only the part before the first
        // dash is shown, e.g. "12345-2" shows "12345"; an id with no dash is shown whole.
        if (!TextUtils.isEmpty(tmpStr)) {
            isPrefs.putString(SettingKey.current_id, tmpStr);
            String policyIdStr = tmpStr;
            if (tmpStr.contains("-")) {
                policyIdStr = tmpStr.substring(0, tmpStr.indexOf("-"));
            }
            policyIdText.setText(policyIdStr);
        }

        if (renewing) {
            tmpStr = policyPrefs.getString(PolicyKey.policy_renew_order_time, "");
        }
        else {
            tmpStr = policyPrefs.getString(PolicyKey.policy_order_time, "");
        }
        // The order-time row appears only when a time is stored, formatted through
        // DeviceInfo.formatDateString.
        if (!TextUtils.isEmpty(tmpStr)) {
            orderTimeLayout.setVisibility(View.VISIBLE);
            String orderTimeStr = DeviceInfo.formatDateString(tmpStr);
            orderTimeText.setText(orderTimeStr);
        }
        else {
            orderTimeLayout.setVisibility(View.GONE);
        }

        if (renewing) {
            tmpStr = policyPrefs.getString(PolicyKey.policy_renew_status, "");
        }
        else {
            tmpStr = policyPrefs.getString(PolicyKey.policy_status, "");
        }
        // 3 is kept when no status is stored; the status text is then left as the layout set it.
        // Later checks treat 3 as neither 1 nor 2, so the renew button stays hidden. A stored
        // value that is not an integer makes Integer.parseInt throw NumberFormatException.
        int status = 3;
        if (!TextUtils.isEmpty(tmpStr)) {
            status = Integer.parseInt(tmpStr);
            {
                // 1 means ready for payment and also shows the renew hint; 2 means in effect; 4
                // means expired. 3 and any other value both show payment failed.
                switch (status) {
                    case 1:
                        tmpStr = getString(R.string.policy_ready_for_payment);
                        renewHintText.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        tmpStr = getString(R.string.policy_in_effect);
                        break;

                    case 3:
                        tmpStr = getString(R.string.policy_payment_failed);
                        break;
                    case 4:
                        tmpStr = getString(R.string.policy_expired);
                        break;

                    default:
                        tmpStr = getString(R.string.policy_payment_failed);
                        break;
                }
            }
            statusValueText.setText(tmpStr);
        }

        // The phone number is read through getEncryptedString. When it is present, the info row
        // replaces the bind row; both rows open the same ConfirmDialog in onClick.
        tmpStr = isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, "");
        if (!TextUtils.isEmpty(tmpStr)) {
            phoneInfoLayout.setVisibility(View.VISIBLE);
            bindPhoneLayout.setVisibility(View.GONE);
            phoneText.setText(tmpStr);
        }
        else {
            bindPhoneLayout.setVisibility(View.VISIBLE);
            phoneInfoLayout.setVisibility(View.GONE);
        }

        // Joins the channel key and the app secret with a single space.
        String areaCode = DeviceInfo.getAppChannelKey() + " " + DeviceInfo.getAppSecret();
        if (!TextUtils.isEmpty(areaCode)) {
            areaText.setText(areaCode);
        }

        // The region row shows the value of DeviceInfo.getImei.
        tmpStr = DeviceInfo.getImei(context);
        if (!TextUtils.isEmpty(tmpStr)) {
            regionText.setText(tmpStr);
        }

        String periodType;
        if (renewing) {
            periodType = policyPrefs.getString(PolicyKey.policy_renew_peroid_type, "");
        }
        else {
            periodType = policyPrefs.getString(PolicyKey.policy_peroid_type, "");
        }
        String activity_info;
        if (renewing) {
            activity_info = policyPrefs.getString(PolicyKey.policy_renew_activity_info, "");
        }
        else {
            activity_info = policyPrefs.getString(PolicyKey.policy_activity_info, "");
        }
        // With activity info, the activity row shows period type and info together, e.g. "A" and
        // "B" give "A (B)". periodTypeText is only set in the else branch.
        if(!TextUtils.isEmpty(activity_info)){
            activityLayout.setVisibility(View.VISIBLE);
            activityEmptyLayout.setVisibility(View.GONE);
            String activityInfoStr = periodType + " (" + activity_info + ")";
            activityIcon.setVisibility(View.VISIBLE);
            activityLabel.setText(R.string.policy_status_discount);
            activityInfoText.setText(activityInfoStr);
        }
        else{
            activityLayout.setVisibility(View.GONE);
            activityEmptyLayout.setVisibility(View.VISIBLE);
            activityIcon.setVisibility(View.GONE);
            periodTypeText.setText(periodType);
        }

        // tmpStr now holds the start time; both the check below and the branch further down test
        // it.
        if (renewing) {
            tmpStr = policyPrefs.getString(PolicyKey.policy_renew_start_time, "");
        }
        else {
            tmpStr = policyPrefs.getString(PolicyKey.policy_start_time, "");
        }
        // Defaults to "N"; only an exact "Y" marks the policy as cyclic.
        final String cycleFlag ;
        if (renewing) {
            cycleFlag = policyPrefs.getString(PolicyKey.policy_renew_iscycle, "N");
        }
        else {
            cycleFlag = policyPrefs.getString(PolicyKey.policy_iscycle, "N");
        }
        if (!TextUtils.isEmpty(tmpStr)) {
            startTimeText.setText(DeviceInfo.formatDateString(tmpStr));
        }
        String endTime;
        if (renewing) {
            endTime = policyPrefs.getString(PolicyKey.policy_renew_end_time, "");
        }
        else {
            endTime = policyPrefs.getString(PolicyKey.policy_end_time, "");
        }
        String renewTime;
        // Reads the same start-time key as tmpStr, so the cyclic branch shows that same date again
        // under the next-renew header.
        if (renewing) {
            renewTime = policyPrefs.getString(PolicyKey.policy_renew_start_time, "");
        }
        else {
            renewTime = policyPrefs.getString(PolicyKey.policy_start_time, "");
        }
        // There are three cases. With a start time on a non-cyclic policy, the end time appears as
        // the expiry line. With a start time on a cyclic policy, the end time is hidden and the
        // header becomes next renew. With no start time, a wait text is shown; status 1 then also
        // hides the hint and overrides the status text with to-be-started.
        if (!TextUtils.isEmpty(tmpStr)) {
            if(!cycleFlag.equals("Y")){
                statusText.setText(getString(R.string.policy_valid_end));
                endTimeText.setVisibility(View.VISIBLE);
                endTimeText.setText(String.format(getString(R.string.policy_expire_time), DeviceInfo.formatDateString(endTime)));
            }
            else{
                endTimeText.setVisibility(View.GONE);
                statusText.setText(getString(R.string.policy_next_renew_header));
                startTimeText.setText(DeviceInfo.formatDateString(renewTime));
            }
        }
        else {
            endTimeText.setVisibility(View.GONE);
            startTimeText.setText(R.string.policy_wait);
            if (status == 1) {
                renewHintText.setVisibility(View.GONE);
                statusText.setText(R.string.policy_valid_end);
                statusValueText.setText(R.string.policy_to_be_started);
            }
            else {
                statusText.setText(R.string.policy_first_renew_time);
            }
        }

        // The renew button is visible only when the policy is cyclic, has a stored start time and
        // has status 1 or 2. For example, "Y" with a start time and status 2 shows it; the same
        // with status 3, including the empty-status default, hides it.
        if(cycleFlag.equals("Y")){
            if (TextUtils.isEmpty(renewTime)) {
                renewButton.setVisibility(View.GONE);
            }
            else if(status ==1 || status ==2){
                renewButton.setVisibility(View.VISIBLE);
            }
            else{
                renewButton.setVisibility(View.GONE);
            }
        }
        else{
            renewButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void refresh(String code) {
        super.refresh(code);
        if ("7001".equals(code)) {
            DialogBuilder builder = CustomDialog.createBuilder(this);
            builder.setTitle(R.string.title_transfer).setMessage(R.string.transfer_phone_success).setCancelable(true);
            builder.setPositiveButton(R.string.ok, new HomeDetailPhoneInputConfirmListener(this));
            dialog = builder.create();
            dialog.show();
        }
        else if ("7002".equals(code)) {
            DialogBuilder builder = CustomDialog.createBuilder(this);
            builder.setTitle(R.string.title_transfer).setMessage(R.string.payment_fail_error).setCancelable(true);
            builder.setPositiveButton(R.string.ok, new HomeDetailRefreshDialogListener(this));
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onPaymentCancel() {
        loadPolicyInfo();
    }

    @Override
    public void onPaymentStart() {
        refresh("7002");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_layout) { //back
            finish();
        }
        else if (viewId == R.id.policy_provisions_link) {//provisions
            Intent provisionsIntent = PolicyProvisionsActivity.createIntent(context);
            provisionsIntent.putExtra("type", renewing);
            startActivity(provisionsIntent);
            // track event
            StatUtil.trackEvent(context, StatUtil.EVENT_5006);
        }
        else if (viewId == R.id.renew_button) { //renew click
            ProcessorManager.startProcessorWithoutFlag(this, context, 10);
            // track event
            StatUtil.trackEvent(context, StatUtil.EVENT_5008);
        }
        else if (viewId == R.id.policy_payment_button) {//payment click
            if (!NetworkUtil.isNetworkAvailable(context)) {
                String message = getResources().getString(R.string.payment_network_error);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            else {
                ProcessorManager.startPayment(this, context, 3);
            }
            // track event
            StatUtil.trackEvent(context, StatUtil.EVENT_6002);
        }
        else if (viewId == R.id.info_icon) {
            // the info icon has no action
        }
        else if (viewId == R.id.email_layout) {//mail click
            Intent emailIntent = BindEmailActivity.createIntent(context);
            startActivity(emailIntent);
            // track event
            StatUtil.trackEvent(context, StatUtil.EVENT_5007);
        }
        else if (viewId == R.id.phone_info_layout || viewId == R.id.phone_bind_layout) {//phone click
            // The bound-phone row and the bind-phone row open the same dialog with the same
            // handler.
            new ConfirmDialog(this, dialogHelper).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.home_detail_layout);
        Intent intent = getIntent();
        // Only the exact string "renew" sets renewing; this must precede loadPolicyInfo, which
        // reads the flag.
        renewing = intent.getStringExtra("type").equals("renew");
        dialogHelper = new HomeDetailPhoneHandler(this);
        loadPolicyInfo();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatUtil.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtil.onResume(this);

        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        userName = isPrefs.getString(SettingKey.user_name, "");
        userEmail = isPrefs.getString(SettingKey.user_email, "");
        if(TextUtils.isEmpty(userEmail)){
            bindEmailLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
            emailInfoLayout.setVisibility(View.GONE);
            unbindText.setVisibility(View.GONE);
        }
        else{
            bindEmailLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            emailInfoLayout.setVisibility(View.VISIBLE);
            nameText.setText(userName);
            emailText.setText(userEmail);
            unbindText.setVisibility(View.VISIBLE);
        }
    }
}
