/*
 * Shows an insurance activation page that toggles its service-fee, price-band, buy and time
 * sections from stored preference values, and sends taps to dialogs, other activities or
 * ProcessorManager requests. onCreate reads the "activity_flag" extra. Unless that flag is
 * MODE_RESUME, it starts a registration check, then calls updateViews. updateViews assigns the
 * preferences field and every view field, so it must run before onClick, refresh or onKeyDown use
 * them. Taps on the fee or price sections set serviceFeeChanged or priceBandChanged. When refresh
 * later receives "15001", only the flagged sections are re-read. onResume rebuilds the views and
 * the menu each time.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.StatUtil;
import com.melrelix.insurance.util.popwindow.PopupHelper;
import com.melrelix.insurance.util.popwindow.PopupItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 激活信息展示页面
 */
public class ActiveHomeActivity extends BaseActivity implements View.OnClickListener {
	ScrollView scrollView;
	private LinearLayout feeDetailLayout;
	private LinearLayout buyEntry;
	private TextView infoLinkText;
	private TextView hintText;
	private TextView activeTagText;
	private TextView feeValueA;// 服务费3A
	private TextView feeValueB;// 服务费3B
	private TextView findServiceText;// 找服务
	private TextView feeTextButton;// 服务费
	private TextView policyText;// 保险条款
	private TextView priceButtonText;// 我的房价
	private TextView bandMText;// 回购价格
	private TextView bandHYText;
	private TextView bandYText;
	private Button buyButton;// 立即购买按钮
	private LinearLayout chargesLayout;
	private LinearLayout contentLayout;
	private LinearLayout buyPriceLayout;
	private LinearLayout priceBandLayout;
	private LinearLayout priceEmptyLayout;
	private LinearLayout feeEmptyLayout;
	private Button claimButton;// 理赔按钮
	private ImageView menuButton;// 菜单栏
	private ImageView feeImage;// 服务费布局弹出按钮
	private ImageView priceImage;// 我的房价布局弹出按钮
	private ImageView activeImage;
	private ImageView policyImage;
	private RelativeLayout hiddenLayout;
	private LinearLayout infoLayout;
	/**
	 * Created with the activity, so posted runnables run on the main thread after the current
	 * refresh callback returns.
	 */
	private Handler handler = new Handler();
	public static int MODE_NORMAL = 1;
	public static int MODE_RESUME = 2;
	/**
	 * Overwritten from the "activity_flag" intent extra in onCreate. MODE_RESUME skips the
	 * registration check and the finish check in onResume, and shows the time section instead of
	 * the buttons and menu.
	 */
	private int activityFlag = MODE_NORMAL;
	PopupWindow popupWindow;
	/**
	 * Both are loaded in updateViews with a default of true. While true, the placeholder layouts
	 * (chargesLayout, buyPriceLayout) are shown instead of values or the empty prompt. They become
	 * false once the user has opened the section.
	 */
	private boolean checkCharges, checkBuyPrice;
	private boolean canBuy;
	private boolean isFirstBack;
	ConfirmDialog promptDialog;
	/**
	 * Raw list of PopupItem entries, rebuilt from scratch by loadMenuItems and handed to
	 * PopupHelper when the menu button is tapped.
	 */
	ArrayList menuItems;
	private String feeA, feeB, bandM, bandHY, bandY;
	/**
	 * Set true when the user taps the fee or price section. Refresh's "15001" branch updates only
	 * the sections whose flag is set.
	 */
	private boolean priceBandChanged, serviceFeeChanged;
	private CustomDialog dialog;
	boolean autoRenew;
	private PrefStore preferences;

	/**
	 * Used as the left-button listener of the prompt dialog opened from the tag layout.
	 */
	private View.OnClickListener positiveListener = new ActiveHomeDismissClickListener(
			this);

	/**
	 * Used as the right-button listener of the same prompt dialog.
	 */
	private View.OnClickListener negativeListener = new ActiveHomeCallClickListener(
			this);

	/**
	 * Builds an explicit intent with no "activity_flag" extra, so an activity started from it runs
	 * in MODE_NORMAL.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActiveHomeActivity.class);
		return intent;
	}

	/**
	 * Looks up every view, attaches this activity as click listener, then chooses which
	 * alternative layouts are visible from the isPrefs store. It is called from onCreate, onResume
	 * and the "14001" refresh, so each call repeats the lookups and listener setup.
	 */
	private void updateViews() {
		preferences = PrefManager.getInstance(context).isPrefs;
		// With the default of true, a fresh install shows the placeholder layouts for both
		// sections until the user opens them.
		checkCharges = preferences.getBoolean(SettingKey.is_check_charges, true);
		checkBuyPrice = preferences.getBoolean(SettingKey.is_check_buy_price,
				true);
		scrollView = (ScrollView) this.findViewById(R.id.activehome_scrollview);
		feeImage = (ImageView) this.findViewById(R.id.fee_enter_image);
		feeTextButton = (TextView) this.findViewById(R.id.fee_enter_button);
		policyImage = (ImageView) this.findViewById(R.id.policy_tab_cash);
		policyText = (TextView) this.findViewById(R.id.policy_tab_button);
		feeValueB = (TextView) this.findViewById(R.id.fee_value_b);
		feeValueA = (TextView) this.findViewById(R.id.fee_value_a);
		chargesLayout = (LinearLayout) this.findViewById(R.id.service_charges_layout);
		feeDetailLayout = (LinearLayout) this.findViewById(R.id.fee_detail_layout);
		feeEmptyLayout = (LinearLayout) this.findViewById(R.id.fee_enter_empty_layout);
		contentLayout = (LinearLayout) this.findViewById(R.id.activehome_mainlayout);
		hiddenLayout = (RelativeLayout) this.findViewById(R.id.hidden_layout);
		activeTagText = (TextView) this.findViewById(R.id.tag_value);
		activeImage = (ImageView) this.findViewById(R.id.tag_image);
		buyEntry = (LinearLayout) this.findViewById(R.id.activehome_buyPage_linearlayout);
		infoLinkText = (TextView) this.findViewById(R.id.info_link_textview);
		hintText = (TextView) this.findViewById(R.id.activehome_hint);
		findServiceText = (TextView) this.findViewById(R.id.find_text);
		infoLayout = (LinearLayout) this.findViewById(R.id.tag_layout);
		buyButton = (Button) this.findViewById(R.id.activehome_buybutton);
		menuButton = (ImageView) this.findViewById(R.id.action_menu_button);
		claimButton = (Button) this.findViewById(R.id.action_claim_button);
		buyPriceLayout = (LinearLayout) this.findViewById(R.id.price_empty_layout);
		priceEmptyLayout = (LinearLayout) this.findViewById(R.id.empty_layout);
		bandMText = (TextView) this.findViewById(R.id.price_m_value);
		bandHYText = (TextView) this.findViewById(R.id.price_hy_value);
		bandYText = (TextView) this.findViewById(R.id.price_y_value);
		priceImage = (ImageView) this.findViewById(R.id.price_enter_image);
		priceButtonText = (TextView) this.findViewById(R.id.price_enter_button);
		priceBandLayout = (LinearLayout) this.findViewById(R.id.price_enter_layout);
		// Same id as feeEmptyLayout, so both fields refer to one view, and its clicks reach the
		// fee_enter_empty_layout branch of onClick.
		feeEntry = (LinearLayout) this.findViewById(R.id.fee_enter_empty_layout);
		//add listeners
		feeEntry.setOnClickListener(this);
		priceEmptyLayout.setOnClickListener(this);
		priceImage.setOnClickListener(this);
		priceButtonText.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		activeImage.setOnClickListener(this);
		infoLinkText.setOnClickListener(this);
		findServiceText.setOnClickListener(this);
		claimButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		feeImage.setOnClickListener(this);
		feeTextButton.setOnClickListener(this);
		policyImage.setOnClickListener(this);
		policyText.setOnClickListener(this);
		// Defaults to true here, while loadMenuItems reads the same key with a default of false.
		canBuy = preferences.getBoolean(SettingKey.policy_can_buy, true);
		feeA = preferences.getString(SettingKey.policy_service_fee_3A, "");
		feeB = preferences.getString(SettingKey.policy_service_fee_3B, "");
		contentLayout.setVisibility(View.VISIBLE);

		// One non-empty band is enough to show the band layout, with R.string.lack in each blank
		// slot. Example: M = "1200" with HY and Y empty shows the band layout with "1200" and two
		// lack texts. All three empty shows the empty prompt instead.
		if (!checkBuyPrice) {//check the presence of buy price or not
			if (TextUtils.isEmpty(preferences.getString(
					SettingKey.policy_price_band_M, ""))
					&& TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_price_band_HY, ""))
					&& TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_price_band_Y, ""))) {
				priceEmptyLayout.setVisibility(View.VISIBLE);
				buyPriceLayout.setVisibility(View.GONE);
				priceBandLayout.setVisibility(View.GONE);
			} else {
				priceEmptyLayout.setVisibility(View.GONE);
				buyPriceLayout.setVisibility(View.GONE);
				priceBandLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_M, ""))) {
					bandMText.setText(preferences.getString(
							SettingKey.policy_price_band_M, ""));
				} else {
					bandMText.setText(getResources().getString(R.string.lack));
				}
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_HY, ""))) {
					bandHYText.setText(preferences.getString(
							SettingKey.policy_price_band_HY, ""));
				} else {
					bandHYText.setText(getResources().getString(R.string.lack));
				}
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_Y, ""))) {
					bandYText.setText(preferences.getString(
							SettingKey.policy_price_band_Y, ""));
				} else {
					bandYText.setText(getResources().getString(R.string.lack));
				}
			}
		} else {
			priceEmptyLayout.setVisibility(View.GONE);
			buyPriceLayout.setVisibility(View.VISIBLE);
			priceBandLayout.setVisibility(View.GONE);
		}
		// The hidden layout is set to GONE on every call, whatever the mode.
		hiddenLayout.setVisibility(View.GONE);
		// Unlike the price bands, the fee needs both 3A and 3B. Example: 3A set and 3B empty falls
		// to the empty prompt, not a half-filled detail layout.
		if (!checkCharges) {// check the presence of service fee or not
			if (!TextUtils.isEmpty(preferences.getString(
					SettingKey.policy_service_fee_3A, ""))
					&& !TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_service_fee_3B, ""))) {
				feeEmptyLayout.setVisibility(View.GONE);
				chargesLayout.setVisibility(View.GONE);
				feeDetailLayout.setVisibility(View.VISIBLE);
				feeValueB.setText(preferences.getString(
						SettingKey.policy_service_fee_3B, ""));
				feeValueA.setText(preferences.getString(
						SettingKey.policy_service_fee_3A, ""));
			} else {
				feeEmptyLayout.setVisibility(View.VISIBLE);
				chargesLayout.setVisibility(View.GONE);
				feeDetailLayout.setVisibility(View.GONE);
			}
		} else {
			feeDetailLayout.setVisibility(View.GONE);
			feeEmptyLayout.setVisibility(View.GONE);
			chargesLayout.setVisibility(View.VISIBLE);
		}

		buyButton.setText(getResources().getString(
				R.string.activehome_buybutton_buy));
		// A purchasable policy shows the buy button and tag text. Otherwise the buy entry layout
		// replaces them.
		if (canBuy) {
			buyButton.setVisibility(View.VISIBLE);
			buyEntry.setVisibility(View.GONE);
			activeTagText.setVisibility(View.VISIBLE);
		} else {
			buyEntry.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.GONE);
			activeTagText.setVisibility(View.GONE);
		}
		String clauseStr = getString(R.string.activehomepage_payday_clause);
		SpannableStringBuilder paydayStyle = new SpannableStringBuilder(clauseStr);
		// The two colour spans cover fixed character ranges [15,16) and [19,23) of the clause
		// string. Every translation of that resource must be at least 23 characters long, or
		// setSpan throws IndexOutOfBoundsException.
		paydayStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.insurance_color)),
				15, 16, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		paydayStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.insurance_color)),
				19, 23, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		hintText.setText(paydayStyle);
		// active successfully ,then hidden button and show time data
		if (activityFlag == MODE_RESUME) {
			View buttonContent = (View) findViewById(R.id.activehome_button_content);
			buttonContent.setVisibility(View.GONE);
			View timeContent = (View) findViewById(R.id.activehome_time_content);
			timeContent.setVisibility(View.VISIBLE);
			LinearLayout menuContent = (LinearLayout) findViewById(R.id.layout_menu_content);
			menuContent.setVisibility(View.GONE);
		} else {//purchase
			View timeContent = (View) findViewById(R.id.activehome_time_content);
			timeContent.setVisibility(View.GONE);
			View buttonContent = (View) findViewById(R.id.activehome_button_content);
			buttonContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * checkLogin status before purchase
	 */
	void startPurchase(boolean type) {
		// A uid counts as registered only when it is non-empty and longer than 5 characters. Each
		// branch below picks a different ProcessorManager start from that test and from autoRenew.
		String uid = DeviceInfo.getStoredUid(context);
		// onClick clears autoRenew right before calling this method, so the buy button always
		// takes the else branch.
		if (autoRenew) {
			if (TextUtils.isEmpty(uid) || uid.length() <= 5) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put(ProcessorManager.goCardKey, "Y");
				ProcessorManager.startWithParams(this, context, 2, 1, false, paramMap);
			} else {
				ProcessorManager.startWithGoCard(this, context, true);
			}
		} else {
			if (TextUtils.isEmpty(uid) || uid.length() <= 5) {
				ProcessorManager.startRegister(this, context, 3, 1, false);
			} else {
				ProcessorManager.startProcessorType(this, context, 1);
			}
		}
	}

	private void checkRegistration() {
		// A registered uid (non-empty, longer than 5) sets the background-register flag before
		// starting the go-card request with false. Otherwise the current processor is stopped
		// first, then a parameter request is started with goCardKey "N".
		String uid = DeviceInfo.getStoredUid(context);
		if (!TextUtils.isEmpty(uid) && uid.length() > 5) {
			PrefManager.getInstance(context).netqinFlags.putBoolean(StateKey.isbackground_register, true);
			ProcessorManager.startWithGoCard(this, context, false);
		} else {
			ProcessorManager.stopCurrent();
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put(ProcessorManager.goCardKey, "N");
			ProcessorManager.startWithParams(this, context, 2, 0, false, paramMap);
		}
	}

	/**
	 * 弹出声明提示
	 */
	private void showAlertDialog(){
		// Cancelable disclaimer dialog with a single close button. It is kept in the dialog field
		// rather than shown and dropped.
		DialogBuilder builder = CustomDialog.createBuilder(this);
		builder.setTitle(R.string.insurance_alert).setMessage(R.string.insurance_alert_detail).setCancelable(true);
		builder.setPositiveButton(R.string.insurance_close, new ActiveHomeDialogCloseListener(this));
		dialog = builder.create();
		dialog.show();
	}

	private void openFindService() {
		Intent findIntent = FindServiceActivity.createIntent(this.context);
		startActivity(findIntent);
	}

	/**
	 * Rebuilds the popup menu from policy and setting prefs each time it runs. The
	 * cancel-registration and clause items are always added, after any purchase and register
	 * items. Example: no policy id and canBuy true gives four items in the order purchase,
	 * register, cancel, clause. A stored policy id with status "1" gives only the last two.
	 */
	private void loadMenuItems() {
		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		menuItems = new ArrayList();
		boolean canBuy = isPrefs.getBoolean(SettingKey.policy_can_buy, false);
		boolean canReNew = isPrefs.getBoolean(SettingKey.can_re_new, false);
		String policyPayType = policyPrefs.getString(PolicyKey.policy_pay_type);
		String status = policyPrefs.getString(PolicyKey.policy_status);//保单状态
		String policyId = policyPrefs.getString(PolicyKey.policy_id, "");
		// The purchase entry is offered when status is "2" with pay type "6", when status is "3",
		// or when there is no policy yet. It also needs renewal or buying to be allowed.
		if ((status.equals("2") && policyPayType.equals("6"))
				|| status.equals("3") || TextUtils.isEmpty(policyId)) {
			if (canReNew || canBuy) {
				PopupItem purchase = new PopupItem();
				purchase.text = getString(R.string.insurance_apply_allintimeall);

				menuItems.add(purchase);
			}
		}
		if (TextUtils.isEmpty(policyId)) {
			PopupItem register = new PopupItem();
			register.text = getString(R.string.insurance_register);
			menuItems.add(register);
		}
		PopupItem cancelReg = new PopupItem();
		cancelReg.text = getString(R.string.insurance_clear_registration);
		menuItems.add(cancelReg);
		PopupItem policyClause = new PopupItem();
		policyClause.text = getString(R.string.menu_introduction_detail);
		menuItems.add(policyClause);
		if (menuItems.isEmpty() || menuItems.size() == 0) {
			menuButton.setVisibility(View.GONE);
		}
	}

	private void openClaimProcess() {
		Intent claimIntent = new Intent();
		claimIntent.setClass(this.context, ClaimProcessActivity.class);
		startActivity(claimIntent);
	}
	private LinearLayout feeEntry;
	private void showPromptDialog() {
		// Prompt dialog with title, message and two buttons. The left button uses positiveListener
		// and the right button uses negativeListener.
		promptDialog = new ConfirmDialog(this, this.context
				.getString(R.string.insurance_title_prompt),
				this.context.getString(R.string.insurance_activehome_cancel),
				this.context.getString(R.string.insurance_exit),
				this.context.getString(R.string.insurance_into));
		promptDialog.setLeftButtonListener(positiveListener);
		promptDialog.setRightButtonListener(negativeListener);
		promptDialog.show();
	}

	/**
	 * Registered devices (uid non-empty and longer than 5) go straight to the fee query. Others
	 * start registration first. The fee and price values are read back in refresh's "15001"
	 * branch.
	 */
	private void startVerification() {
		//首先检查注册结果，未注册则注册后再查询
		String uid = DeviceInfo.getStoredUid(context);
		if (!TextUtils.isEmpty(uid) && uid.length() > 5) {

			ProcessorManager.startFeeQuery(this, context);
		} else {
			ProcessorManager.startRegister(this, context, 13, 1, false);
		}
	}

	@Override
	public void refresh(String type) {
		super.refresh(type);
		if ("13001".equals(type)) {//network connection fail
			DialogBuilder builder = CustomDialog
					.createBuilder(this);
			builder.setTitle(R.string.insurance_title_prompt)
					.setMessage(R.string.insurance_hint_networkerror).setCancelable(true);

			builder.setPositiveButton(R.string.insurance_close,
					new ActiveHomeDialogListener(this));
			builder.create().show();
		} else if ("14001".equals(type)) {//network connection success
			loadMenuItems();
			updateViews();
			DebugLog.error("test", "onNetConnectFinished");
		} else if ("15001".equals(type)) {//用户验证返回
			// Needs both fee values. Writing is_check_charges as false means later updateViews
			// calls show the values or the empty prompt, not the placeholder.
			if (serviceFeeChanged) {
				feeA = preferences.getString(SettingKey.policy_service_fee_3A, "");
				feeB = preferences.getString(SettingKey.policy_service_fee_3B, "");
				preferences.putBoolean(SettingKey.is_check_charges, false);
				if (!TextUtils.isEmpty(feeA) && !TextUtils.isEmpty(feeB)) {
					feeEmptyLayout.setVisibility(View.GONE);
					chargesLayout.setVisibility(View.GONE);
					feeDetailLayout.setVisibility(View.VISIBLE);
					feeValueB.setText(feeB);
					feeValueA.setText(feeA);
					// Posted rather than run inline, so it runs after the visibility change. A
					// different runnable is posted for the detail case and for the empty case.
					handler.post(new ActiveHomeScrollLayoutRunnable(this));
				} else {
					feeEmptyLayout.setVisibility(View.VISIBLE);
					chargesLayout.setVisibility(View.GONE);
					feeDetailLayout.setVisibility(View.GONE);
					handler.post(new ActiveHomeScrollTableRunnable(this));
				}
			}
			// Same rule as updateViews: any one non-empty band shows the band layout, and missing
			// bands show R.string.lack.
			if (priceBandChanged) {
				bandM = preferences.getString(SettingKey.policy_price_band_M,
						"");
				bandHY = preferences.getString(
						SettingKey.policy_price_band_HY, "");
				bandY = preferences
						.getString(SettingKey.policy_price_band_Y, "");
				preferences.putBoolean(SettingKey.is_check_buy_price, false);
				if (TextUtils.isEmpty(bandM) && TextUtils.isEmpty(bandHY)
						&& TextUtils.isEmpty(bandY)) {
					priceEmptyLayout.setVisibility(View.VISIBLE);
					buyPriceLayout.setVisibility(View.GONE);
					priceBandLayout.setVisibility(View.GONE);
				} else {
					priceEmptyLayout.setVisibility(View.GONE);
					buyPriceLayout.setVisibility(View.GONE);
					priceBandLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(bandM)) {
						bandMText.setText(bandM);
					} else {
						bandMText.setText(getResources().getString(
								R.string.lack));
					}
					if (!TextUtils.isEmpty(bandHY)) {
						bandHYText.setText(bandHY);
					} else {
						bandHYText.setText(getResources().getString(
								R.string.lack));
					}
					if (!TextUtils.isEmpty(bandY)) {
						bandYText.setText(bandY);
					} else {
						bandYText.setText(getResources().getString(
								R.string.lack));
					}
				}
			}
		}
	}

	/**
	 * 按钮按下响应
	 */
	@Override
	public void onClick(View view) {
		// Routes every view registered in updateViews by its id. Ids not listed here are ignored.
		int id = view.getId();
		if (id == R.id.tag_layout) {
			showPromptDialog();
		} else if (id == R.id.activehome_buybutton) {//purchase
			autoRenew = false;
			startPurchase(autoRenew);
		} else if (id == R.id.action_claim_button) {
			openClaimProcess();
		} else if (id == R.id.action_menu_button) {
			// Keeps the returned popup in popupWindow. menuItems must already be built by
			// loadMenuItems, which onResume calls.
			popupWindow = PopupHelper.showPopup(this, this.menuItems,
					menuItemListener, menuButton);
		} else if (id == R.id.tag_image) {// 已激活查看详细
			Intent intent = ActiveActivity.createIntent(this.context);
			startActivity(intent);
		} else if (id == R.id.find_text) {//find service network
			openFindService();
		} else if (id == R.id.info_link_textview) {//免责声明   内容 弹层提示
			showAlertDialog();
			// The disclaimer tap is also recorded as a statistics event after the dialog opens.
			StatUtil.trackEvent(context, StatUtil.EVENT_3010);
		} else if (id == R.id.policy_tab_cash || id == R.id.policy_tab_button) {// 保险条款
			Intent intent = PolicyProvisionsActivity.createIntent(this.context);
			startActivity(intent);
		} else if (id == R.id.fee_enter_image || id == R.id.fee_enter_button) {// 服务费
			// If both fee values are already stored, they are shown at once and is_check_charges
			// is persisted as false. Otherwise verification starts, and the "15001" refresh fills
			// the section because serviceFeeChanged is now true.
			serviceFeeChanged = true;
			if (!TextUtils.isEmpty(preferences.getString(
					SettingKey.policy_service_fee_3A, ""))
					&& !TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_service_fee_3B, ""))) {
				preferences.putBoolean(SettingKey.is_check_charges, false);
				feeEmptyLayout.setVisibility(View.GONE);
				chargesLayout.setVisibility(View.GONE);
				feeDetailLayout.setVisibility(View.VISIBLE);
				feeValueB.setText(preferences.getString(
						SettingKey.policy_service_fee_3B, ""));
				feeValueA.setText(preferences.getString(
						SettingKey.policy_service_fee_3A, ""));
			} else {
				startVerification();
			}
		} else if (id == R.id.price_enter_image
				|| id == R.id.price_enter_button) {//我的房价
			// Any one stored band shows the band layout directly and persists is_check_buy_price
			// as false. With none stored, verification starts, and priceBandChanged lets "15001"
			// fill the section.
			priceBandChanged = true;
			if (TextUtils.isEmpty(preferences.getString(
					SettingKey.policy_price_band_M, ""))
					&& TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_price_band_HY, ""))
					&& TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_price_band_Y, ""))) {
				startVerification();
			} else {
				priceEmptyLayout.setVisibility(View.GONE);
				buyPriceLayout.setVisibility(View.GONE);
				priceBandLayout.setVisibility(View.VISIBLE);
				preferences.putBoolean(SettingKey.is_check_buy_price, false);
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_M, ""))) {
					bandMText.setText(preferences.getString(
							SettingKey.policy_price_band_M, ""));
				} else {
					bandMText.setText(getResources().getString(R.string.lack));
				}
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_HY, ""))) {
					bandHYText.setText(preferences.getString(
							SettingKey.policy_price_band_HY, ""));
				} else {
					bandHYText.setText(getResources().getString(R.string.lack));
				}
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_Y, ""))) {
					bandYText.setText(preferences.getString(
							SettingKey.policy_price_band_Y, ""));
				} else {
					bandYText.setText(getResources().getString(R.string.lack));
				}
			}
		} else if (id == R.id.empty_layout) {
			// Same display rule as the price button branch, but this branch does not write
			// is_check_buy_price.
			priceBandChanged = true;
			if (TextUtils.isEmpty(preferences.getString(
					SettingKey.policy_price_band_M, ""))
					&& TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_price_band_HY, ""))
					&& TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_price_band_Y, ""))) {
				startVerification();
			} else {
				priceEmptyLayout.setVisibility(View.GONE);
				buyPriceLayout.setVisibility(View.GONE);
				priceBandLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_M, ""))) {
					bandMText.setText(preferences.getString(
							SettingKey.policy_price_band_M, ""));
				} else {
					bandMText.setText(getResources().getString(R.string.lack));
				}
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_HY, ""))) {
					bandHYText.setText(preferences.getString(
							SettingKey.policy_price_band_HY, ""));
				} else {
					bandHYText.setText(getResources().getString(R.string.lack));
				}
				if (!TextUtils.isEmpty(preferences.getString(
						SettingKey.policy_price_band_Y, ""))) {
					bandYText.setText(preferences.getString(
							SettingKey.policy_price_band_Y, ""));
				} else {
					bandYText.setText(getResources().getString(R.string.lack));
				}
			}
		} else if (id == R.id.fee_enter_empty_layout) {
			// Same display rule as the fee button branch, but this branch does not write
			// is_check_charges.
			serviceFeeChanged = true;
			if (!TextUtils.isEmpty(preferences.getString(
					SettingKey.policy_service_fee_3A, ""))
					&& !TextUtils.isEmpty(preferences.getString(
							SettingKey.policy_service_fee_3B, ""))) {
				feeEmptyLayout.setVisibility(View.GONE);
				chargesLayout.setVisibility(View.GONE);
				feeDetailLayout.setVisibility(View.VISIBLE);
				feeValueB.setText(preferences.getString(
						SettingKey.policy_service_fee_3B, ""));
				feeValueA.setText(preferences.getString(
						SettingKey.policy_service_fee_3A, ""));
			} else {
				startVerification();
			}
		}
	}

	/**
	 * Handles taps on rows of the popup opened from the menu button.
	 */
	private AdapterView.OnItemClickListener menuItemListener = new ActiveHomeMenuItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_home);
		// A missing extra leaves activityFlag at MODE_NORMAL.
		if (getIntent() != null && getIntent().hasExtra("activity_flag")) {
			activityFlag = getIntent().getIntExtra("activity_flag", MODE_NORMAL);
		}

		// Only normal mode starts the registration or go-card request on creation.
		if (activityFlag != MODE_RESUME) {
			checkRegistration();
		}

		updateViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Depends on preferences having been assigned by updateViews during onCreate. The key is
		// re-read on each key press, and the event always goes on to the superclass.
		isFirstBack = preferences.getBoolean(SettingKey.is_first_back, true);
		if (keyCode == KeyEvent.KEYCODE_BACK && isFirstBack) {
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		// Views and menu are rebuilt on every resume, so preference changes made by other screens
		// appear on return. updateViews runs first, because loadMenuItems may hide menuButton,
		// which updateViews assigns.
		updateViews();
		loadMenuItems();
		super.onResume();
		StatUtil.onResume(this);
		// Resume mode stays open whatever policy state is stored.
		if (activityFlag == MODE_RESUME) {
			return;
		}

		// This local store is the policy store, not the isPrefs store held in the field.
		PrefStore preferences = PrefManager.getInstance(context).policyPrefs;

		// In normal mode, a stored policy id closes this page on resume.
		if (!TextUtils.isEmpty(preferences.getString(PolicyKey.policy_id, ""))) {
			finish();
		}
	}

}
