/*
 * Shows the home screen for a stored insurance policy and routes the user's taps to the app's
 * processing flows. refreshViews looks up the views and reads policy and setting preferences. From
 * them it picks the labels, the visible sections and the bottom bar's buy or renew action.
 * onResume calls refreshViews and then buildPopupItems, so the screen is rebuilt from preferences
 * each time the activity comes forward. onCreate must run first, because it reads the intent
 * extras and sets policyPrefs, which refreshViews reads. Taps reach onClick or per-button
 * listeners. Result codes reach refresh, which may show a dialog and always rebuilds the popup
 * menu.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;
import com.melrelix.insurance.util.popwindow.PopupHelper;
import com.melrelix.insurance.util.popwindow.PopupItem;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields below are filled by findViewById in refreshViews, so they are null until the
     * first onResume has run.
     */
    private RelativeLayout insureLayout;
    LinearLayout boundLayout;
    private Button claimButton;
    private CustomDialog dialog;

    private TextView statusText;
    private TextView statusBadge;
    private TextView policyNoText;
    private TextView periodText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView renewIdText;
    private LinearLayout detailLayout;
    /**
     * Assigned in onCreate from PrefManager and read by refreshViews. buildPopupItems uses its own
     * local copy instead.
     */
    private PrefStore policyPrefs;

    private ImageView infoIcon;
    /**
     * Set from the "type" extra in onCreate, but onResume resets it to an empty string before each
     * refreshViews call.
     */
    private String pageType;
    private RelativeLayout bottomBar;
    private LinearLayout renewLayout;
    private ImageView moreIcon;
    private Button renewButton;
    private Button buyButton;
    private TextView titleText;
    private TextView activeText;
    /**
     * Read from the "RE_NEW" extra. When true, onCreate starts the payment flow right away, using
     * csType.
     */
    private boolean reNewFlag = false;
    /**
     * When true, the next onResume opens the phone dialog once, as if pay_layout had been tapped,
     * and then clears the flag.
     */
    private boolean needNum = false;
    private LinearLayout helpLayout;
    ConfirmDialog confirmDialog;
    LinearLayout payLayout;
    LinearLayout bindLayout;
    private HomePhoneHandler dialogListener;
    TextView phoneText;
    private TextView statusHintText;
    private TextView renewHintText;
    /**
     * Rebuilt by buildPopupItems and handed to PopupHelper when the more icon is tapped.
     */
    ArrayList<PopupItem> popupItems;
    /**
     * Holds the popup last shown from the more icon, so popupItemListener can dismiss it after a
     * choice.
     */
    PopupWindow popupWindow;
    /**
     * Payment type read from the "CS_TYPE" extra, defaulting to 0, and passed to
     * ProcessorManager.startPayment.
     */
    private int csType = 0;

    /**
     * Rebinds every view and redraws the screen from preferences. It runs on each resume and after
     * a cancelled payment, so it must work on a screen that has already been shown once.
     */
    final void refreshViews() {
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        bindLayout = (LinearLayout) findViewById(R.id.bll);
        renewLayout = (LinearLayout) findViewById(R.id.rel);
        renewHintText = (TextView) findViewById(R.id.rhl);
        renewIdText = (TextView) findViewById(R.id.r_id);
        renewButton = (Button) findViewById(R.id.re_new);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        titleText = (TextView) findViewById(R.id.title);
        // Both the bottom bar and the two buttons are reset to visible here, and the branch at the
        // end then hides what does not apply. Without this reset, a bar hidden on an earlier pass
        // would stay hidden.
        bottomBar.setVisibility(View.VISIBLE);

        buyButton = (Button) findViewById(R.id.buy);
        buyButton.setVisibility(View.VISIBLE);
        renewButton.setVisibility(View.VISIBLE);
        policyNoText = (TextView) findViewById(R.id.policy_no);
        statusText = (TextView) findViewById(R.id.policy_status);
        statusBadge = (TextView) findViewById(R.id.policy_status_badge);
        statusBadge.setVisibility(View.GONE);
        phoneText = (TextView) findViewById(R.id.phone_number);
        periodText = (TextView) findViewById(R.id.period);
        startTimeText = (TextView) findViewById(R.id.safe_start);
        endTimeText = (TextView) findViewById(R.id.safe_end);
        detailLayout = (LinearLayout) findViewById(R.id.detail);
        boundLayout = (LinearLayout) findViewById(R.id.bound_layout);
        statusHintText = (TextView) findViewById(R.id.policy_status_hint);
        insureLayout = (RelativeLayout) findViewById(R.id.insure_info);
        claimButton = (Button) findViewById(R.id.claim);
        moreIcon = (ImageView) findViewById(R.id.more_info);
        helpLayout = (LinearLayout) findViewById(R.id.help_layout);
        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        infoIcon = (ImageView) findViewById(R.id.info_icon);
        activeText = (TextView) findViewById(R.id.active);

        titleText.setText(R.string.home_activty_title);
        claimButton.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        renewButton.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        boundLayout.setOnClickListener(this);
        activeText.setOnClickListener(this);
        insureLayout.setOnClickListener(this);
        renewLayout.setOnClickListener(this);
        moreIcon.setOnClickListener(this);

        String uid = DeviceInfo.getStoredUid(context);
        // The full stored id is saved as current_id before it is shortened for display. Code 12002
        // in refresh later reads that saved id to open the claim screen.
        String currentPolicyNo = policyPrefs.getString(PolicyKey.policy_id, "");
        if (!TextUtils.isEmpty(currentPolicyNo)) {
            isPrefs.putString(SettingKey.current_id, currentPolicyNo);
            // Only the part before the first dash is shown, so "ABC123-01" is displayed as
            // "ABC123".
            if (currentPolicyNo.contains("-")) {
                currentPolicyNo = currentPolicyNo.substring(0,
                        currentPolicyNo.indexOf("-"));
            }
            policyNoText.setText(currentPolicyNo);
        }

        // The status defaults to 3 when none is stored. That default still counts in the buy
        // branch at the end of this method.
        int status = 3;
        String policyStatusStr = policyPrefs.getString(PolicyKey.policy_status, "");
        if (!TextUtils.isEmpty(policyStatusStr)) {
            // The stored status must be numeric text, because Integer.parseInt throws on anything
            // else. Codes other than 1 to 4 are shown as incomplete.
            status = Integer.parseInt(policyStatusStr);
            String statusText_mes;
            switch (status) {
            case 1:
                statusText_mes = getString(R.string.effected);
                // Only status 1 shows the badge. It was hidden earlier in this method, so a re-run
                // clears a badge left over from a previous status.
                statusBadge.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText_mes = getString(R.string.expired);
                break;
            case 3:
                statusText_mes = getString(R.string.incomplete);
                break;
            case 4:
                statusText_mes = getString(R.string.claimProcess);
                break;
            default:
                statusText_mes = getString(R.string.incomplete);
                break;
            }
            statusText.setText(statusText_mes);
        }
        // A stored phone number switches the screen from the bind prompt to the pay section
        // showing that number. Both sections route to the same phone dialog in onClick.
        String phone = isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, "");
        if (!TextUtils.isEmpty(phone)) {
            payLayout.setVisibility(View.VISIBLE);
            boundLayout.setVisibility(View.GONE);
            phoneText.setText(phone);
        } else {
            boundLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
        }
        String period = policyPrefs.getString(PolicyKey.policy_peroid_type, "");
        String activity = policyPrefs.getString(PolicyKey.policy_activity_info, "");
        // With activity info "promo", a period of "Monthly" becomes "Monthly (promo)" and the info
        // icon shows. Without it, the period gets two leading spaces and the icon is hidden.
        if (!TextUtils.isEmpty(activity)) {
            period = period + " " + "(" + activity + ")";
            infoIcon.setVisibility(View.VISIBLE);
        } else {
            period = "  " + period;
            infoIcon.setVisibility(View.GONE);
        }
        periodText.setText(period);

        int circle = 0;
        // A missing flag defaults to "N". Only the exact value "Y" marks the policy as cyclic.
        String isCircle = policyPrefs.getString(PolicyKey.policy_iscycle, "N");
        if (isCircle.equals("Y")) {
            circle = 1;
        }
        String start_time = policyPrefs.getString(PolicyKey.policy_start_time, "");
        if (!TextUtils.isEmpty(start_time)) {
            startTimeText.setText(DeviceInfo.formatDateString(start_time));
        }
        String end_time = policyPrefs.getString(PolicyKey.policy_end_time, "");
        if (!TextUtils.isEmpty(start_time)) {
            // A non-cyclic policy shows the end date with the insure_end hint. A cyclic one shows
            // the recycle_start hint and hides the end date.
            if (circle == 0) {
                endTimeText.setVisibility(View.VISIBLE);
                statusHintText.setText(getString(R.string.insure_end));
                endTimeText.setText(String.format(
                        getString(R.string.end_time),
                        DeviceInfo.formatDateString(end_time)));
            } else {
                statusHintText.setText(getString(R.string.recycle_start));
                startTimeText.setText(DeviceInfo.formatDateString(start_time));
                endTimeText.setVisibility(View.GONE);
            }
        } else {
            // With no start date, the start shows as unknown. An active policy, status 1, then
            // reads waitForNotice with no badge, and other statuses get the insure_start hint.
            endTimeText.setVisibility(View.GONE);
            startTimeText.setText(R.string.unknown);
            if (status == 1) {
                statusBadge.setVisibility(View.GONE);
                statusHintText.setText(R.string.insure_end);
                statusText.setText(R.string.waitForNotice);
            } else {
                statusHintText.setText(R.string.insure_start);
            }
        }

        String renewId = policyPrefs.getString(PolicyKey.policy_renew_id, "");
        // A stored renew id shows the renew row, which opens the renew details in onClick, and
        // hides the renew hint. Otherwise the reverse is shown.
        if (!TextUtils.isEmpty(renewId)) {
            renewLayout.setVisibility(View.VISIBLE);
            renewIdText.setText(renewId);
            renewHintText.setVisibility(View.GONE);

        } else {
            renewLayout.setVisibility(View.GONE);
            renewHintText.setVisibility(View.VISIBLE);
        }
        // This replaces the activity's own listener set above, so a tap on renew starts processor
        // type 9 unless the renew branch below replaces it again.
        renewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProcessorManager.startProcessor(HomeActivity.this, context, 9);
            }
        });
        boolean canRenew = isPrefs.getBoolean(SettingKey.can_re_new, false);
        boolean canBuy = isPrefs.getBoolean(SettingKey.policy_can_buy, false);
        // The bottom bar keeps a button only for status 3 with purchase allowed, or status 2 with
        // renewal allowed. For example, status "2" with can_re_new true shows renew and hides buy.
        // Every other case hides the whole bar.
        if (pageType.equals("normal")) {
            bottomBar.setVisibility(View.GONE);
        } else if (status == 3 && canBuy) {
            renewButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Buying and renewing both start the payment processor with the stored device
                    // uid. They differ only in which button is shown.
                    ProcessorManager.startProcessorWithoutDialog(
                            HomeActivity.this, context,
                            ProcessorManager.TYPE_PAYMENT, uid);
                }
            });
        } else if (status == 2 && canRenew) {
            renewButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            renewButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProcessorManager.startProcessorWithoutDialog(
                            HomeActivity.this, context,
                            ProcessorManager.TYPE_PAYMENT, uid);
                }
            });
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void startClaimProcess() {
        startActivity(ClaimProcessActivity.createIntent(context));
    }

    /**
     * The left button goes to okListener and the right one to cancelListener. Both must be set
     * before show so that either tap is handled.
     */
    private void showHelpDialog() {
        confirmDialog = new ConfirmDialog(this,
                context.getString(R.string.review), context
                        .getString(R.string.review_hint), context
                        .getString(R.string.edit),
                context.getString(R.string.cancel));
        confirmDialog.setLeftButtonListener(okListener);
        confirmDialog.setRightButtonListener(cancelListener);
        confirmDialog.show();
    }

    /**
     * Only the view with id btn_ok_layout starts the receipt processor. Any other view closes the dialog.
     */
    private android.view.View.OnClickListener okListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_ok_layout) {
                ProcessorManager.startWithExtras(HomeActivity.this,
                        context, null, ProcessorManager.TYPE_RECEIPT);
            } else {
                confirmDialog.cancel();
            }

        }
    };
    /**
     * The right button of the help dialog starts the activation flow with false, the same call
     * that code 12001's dialog makes.
     */
    private android.view.View.OnClickListener cancelListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ProcessorManager.startActive(HomeActivity.this, context, false);
        }
    };
    /**
     * This branches on the row id, not the position. Row id 0 opens the detail screen in normal
     * mode, and row id 1 opens About and finishes this activity with a slide animation. Any choice
     * dismisses the popup.
     */
    private AdapterView.OnItemClickListener popupItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (id == 0) {
                StatUtil.trackEvent(context, StatUtil.EVT_HM_INFO_DETAIL);
                Intent intent = HomeDetailActivity.createIntent(context);
                intent.putExtra("type", "normal");
                startActivity(intent);
            } else if (id == 1) {
                StatUtil.trackEvent(context, StatUtil.EVT_HM_ABOUT);
                startActivity(AboutActivity.createIntent(context));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            popupWindow.dismiss();
        }
    };

    /**
     * Builds the more-menu entries from the current preferences. Detail and About are always added
     * last, and the pay and activate entries come before them when they apply.
     */
    private void buildPopupItems() {
        PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        popupItems = new ArrayList();
        boolean canBuy = isPrefs.getBoolean(SettingKey.policy_can_buy, false);
        boolean canRenew = isPrefs.getBoolean(SettingKey.can_re_new, false);
        String policyPayType = policyPrefs.getString(PolicyKey.policy_pay_type);
        String policyStatus = policyPrefs.getString(PolicyKey.policy_status);
        String id = policyPrefs.getString(PolicyKey.policy_id, "");

        // The pay entry needs an allowed buy or renew plus one of these: status "2" with pay type
        // "6", status "3", or no stored policy id. For example, status "3" with canBuy true adds
        // it.
        if (((policyStatus.equals("2") && policyPayType.equals("6")) || policyStatus
                .equals("3")) || TextUtils.isEmpty(id)) {
            if (canRenew || canBuy) {
                PopupItem payInfo = new PopupItem();
                payInfo.text = getString(R.string.IS_cardcharge_name);
                popupItems.add(payInfo);
            }
        }
        // With no stored policy id, an activate entry is added as well.
        if (TextUtils.isEmpty(id)) {
            PopupItem active = new PopupItem();
            active.text = getString(R.string.active);
            popupItems.add(active);
        }
        PopupItem info = new PopupItem();
        info.text = getString(R.string.insure_detail);
        popupItems.add(info);
        PopupItem about = new PopupItem();
        about.text = getString(R.string.about2);
        popupItems.add(about);

        if (popupItems.isEmpty() || popupItems.size() == 0) {
            moreIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Handles result codes from other flows. Codes 12001 and 13001 show a dialog whose OK starts
     * activation, with false and true respectively. Code 12002 opens the claim screen for
     * current_id. Code 7001 only shows a notice. Other codes, such as 7002, do nothing beyond the
     * base class. The popup menu is rebuilt for every code.
     */
    @Override
    public void refresh(String code) {
        super.refresh(code);
        if ("12001".equals(code)) {
            DialogBuilder builder = CustomDialog.createBuilder(this);
            builder.setTitle(R.string.IS_worm_tip).setMessage(R.string.IS_get_claim_no_data).setCancelable(true);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ProcessorManager.startActive(HomeActivity.this, context,
                            false);
                }
            });
            // Each dialog created here is kept in the dialog field, replacing any earlier one.
            dialog = builder.create();
            dialog.show();
        } else if ("12002".equals(code)) {
            PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
            Intent intent = new Intent(context, ShowClaimActivity.class);
            intent.putExtra("policy_id",
                    isPrefs.getString(SettingKey.current_id, ""));
            startActivity(intent);
        } else if ("13001".equals(code)) {
            DialogBuilder builder = CustomDialog.createBuilder(this);
            builder.setTitle(R.string.review).setMessage(R.string.policy_tip).setCancelable(true);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ProcessorManager.startActive(HomeActivity.this, context,
                            true);
                }
            });
            dialog = builder.create();
            dialog.show();
        } else if ("7001".equals(code)) {
            DialogBuilder builder = CustomDialog.createBuilder(this);
            builder.setTitle(R.string.review).setMessage(R.string.update_false).setCancelable(true);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.show();
        }
        buildPopupItems();
    }

    @Override
    public void onPaymentStart() {
        // Passes code 7002 through refresh, so the base class handles it and the popup menu is
        // rebuilt.
        refresh("7002");
    }

    @Override
    public void onPaymentCancel() {
        // A cancelled payment only redraws the screen from preferences. The popup menu is not
        // rebuilt here.
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.claim) {
            startClaimProcess();
        } else if (id == R.id.help_layout) {
            showHelpDialog();
            StatUtil.trackEvent(context, StatUtil.EVT_HM_HELP);
        } else if (id == R.id.detail) {
            Intent intent = HomeDetailActivity.createIntent(context);
            intent.putExtra("type", "normal");
            startActivity(intent);
            if (id == R.id.detail) {
                StatUtil.trackEvent(context, StatUtil.EVT_HM_DETAIL);
            } else {
                StatUtil.trackEvent(context, StatUtil.EVT_HM_INFO);
            }

        } else if (id == R.id.insure_info) {
            ProcessorManager.startProcessorWithoutFlag(this, context, 12);
            StatUtil.trackEvent(context, StatUtil.EVT_HM_INSURE_INFO);
        } else if (id == R.id.re_new) {

        } else if (id == R.id.active) {
            Intent intent = ActiveHomeActivity.createIntent(context);
            intent.putExtra("activity_flag", ActiveHomeActivity.MODE_RESUME);
            startActivity(intent);
            StatUtil.trackEvent(context, StatUtil.EVT_HM_ACTIVE);
        } else if (id == R.id.rel) {
            Intent intent = HomeDetailActivity.createIntent(context);
            intent.putExtra("type", "renew");
            startActivity(intent);
            StatUtil.trackEvent(context, StatUtil.EVT_RN_INFO);
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.pay_layout || id == R.id.bound_layout) {
            // Both the bind prompt and the pay section open the same phone dialog, which is driven
            // by the HomePhoneHandler created in onCreate.
            ConfirmDialog dialog = new ConfirmDialog(this, dialogListener);
            dialog.show();
        } else if (id == R.id.more_info) {
            // popupItems must already exist, and onResume builds it before any tap can arrive.
            popupWindow = PopupHelper.showPopup(this, popupItems,
                    popupItemListener, moreIcon);
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        dialogListener = new HomePhoneHandler(this);
        // Defaults are set before the extras are read, so an intent without extras gets an empty
        // type, payment type 0 and no forced phone dialog.
        pageType = "";
        csType = 0;
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getStringExtra("type");
            csType = getIntent().getIntExtra("CS_TYPE", csType);
            needNum = getIntent().getBooleanExtra("need_num",
                    false);
        }
        reNewFlag = getIntent().getBooleanExtra("RE_NEW", false);
        if (reNewFlag) {
            ProcessorManager.startPayment(this, this, csType);
        }
        // policyPrefs is assigned here, so it is set before the first onResume calls refreshViews.
        policyPrefs = PrefManager.getInstance(context).policyPrefs;
        // Starts an update of type 2 whose results go to HomeUpdateCallback.
        ProcessorManager.startUpdate(context, 2, 0,
                new HomeUpdateCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtil.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageType = "";
        refreshViews();
        StatUtil.onResume(this);
        buildPopupItems();

        // A plain View carrying the pay_layout id is passed to onClick to open the phone dialog
        // without a real tap. Clearing the flag afterwards keeps later resumes from opening it
        // again.
        if (needNum) {
            View view = new View(context);
            view.setId(R.id.pay_layout);
            onClick(view);
            needNum = false;
        }
    }
}
