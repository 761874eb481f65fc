package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.PageScrollListener;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.SlideLayout;
import com.melrelix.insurance.util.StatUtil;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.popwindow.PopupHelper;
import com.melrelix.insurance.util.popwindow.PopupItem;

import java.util.ArrayList;

/**
 * Policy screen with four tab pages inside a SlideLayout. Tab taps and page scrolls (onPageChanged)
 * must keep the same tab highlighted, and the buy and exit areas follow the stored policy state.
 */
public class ShowCaseActivity extends BaseActivity implements View.OnClickListener, PageScrollListener{
	private TextView feeLabelView;
	private LinearLayout helpLayout;
	private LinearLayout exitLayout, detailLayout, closeLayout, bottomLayout,
	buyLayout, priceLayout, noPriceLayout, buyBarLayout;
	private Button tabButton1, tabButton2, findServiceButton,
	tabButton3, tabButton4, buyButton;
	private TextView fee3aView, fee3bView, priceMView, priceHyView, priceYView,
	titleView, provisionsView, priceTitleView, hintView;
	private RelativeLayout contentLayout, infoLayout;
	private ImageView toggleImage, menuIcon;
	
	private SlideLayout slideLayout = null;
	/**
	 * These are Boolean objects, not primitives, but they are always assigned true or false here,
	 * so unboxing never meets null.
	 */
	private Boolean canBuyExtra = false, showDetail = true, remindBuy = false;
	public boolean needsPurchase;

	private int csType = 0;
	ConfirmDialog exitDialog;
	private CustomDialog helpDialog;

	private boolean toggleOn = true, policyCanBuy;
	ArrayList popupItems;
	PopupWindow popupWindow;
	PrefStore prefs;

	private ShowCaseHandler handler;
	private boolean needEnable = true;

	private View.OnClickListener okListener = new ShowCaseDismissClickListener(this);
	private View.OnClickListener cancelListener = new ShowCaseCallClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ShowCaseMenuItemClickListener(this);

	public static Intent newIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context, ShowCaseActivity.class);
		return intent;
	}

	private void initViews() {
		slideLayout = (SlideLayout) findViewById(R.id.details_scroll);
		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		noPriceLayout = (LinearLayout) findViewById(R.id.no_price_layout);
		helpLayout = (LinearLayout) findViewById(R.id.help_button);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		exitLayout = (LinearLayout) findViewById(R.id.exit_button);
		detailLayout = (LinearLayout) findViewById(R.id.policy_details_layout);
		infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
		closeLayout = (LinearLayout) findViewById(R.id.close_layout);
		closeLayout.setVisibility(View.GONE);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		buyBarLayout = (LinearLayout) findViewById(R.id.buy_bar_layout);
		buyLayout = (LinearLayout) findViewById(R.id.buy_button);
		provisionsView = (TextView) findViewById(R.id.provisions_url);
		priceTitleView = (TextView) findViewById(R.id.price_title);
		priceMView = (TextView) findViewById(R.id.price_m);
		feeLabelView = (TextView) findViewById(R.id.fee_label_3b);
		priceHyView = (TextView) findViewById(R.id.price_hy);
		priceYView = (TextView) findViewById(R.id.price_y);
		fee3aView = (TextView)findViewById(R.id.fee_3a);
		fee3bView = (TextView) findViewById(R.id.fee_3b);
		toggleImage = (ImageView) findViewById(R.id.agree_image);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getString(R.string.showcase_ui_title));
		tabButton1 = (Button) findViewById(R.id.tab_button1);
		tabButton2 = (Button) findViewById(R.id.tab_button2);
		tabButton3 = (Button) findViewById(R.id.tab_button3);
		tabButton4 = (Button) findViewById(R.id.tab_button4);
		buyButton = (Button) findViewById(R.id.buy_button1);
		findServiceButton = (Button) findViewById(R.id.close_button);
		menuIcon = (ImageView) findViewById(R.id.icon_image);
		hintView = (TextView) findViewById(R.id.single_line_price_hint);
		hintView.setVisibility(View.GONE);
		exitLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		provisionsView.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);
		buyBarLayout.setOnClickListener(this);
		tabButton4.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		tabButton1.setOnClickListener(this);
		findServiceButton.setOnClickListener(this);
		menuIcon.setOnClickListener(this);
		contentLayout.setVisibility(View.VISIBLE);
		tabButton2.setBackgroundResource(R.drawable.tab_button_selected);
		tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
		tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
		buyButton.setBackgroundResource(R.drawable.tab_button_normal);
		tabButton2.setSelected(true);
		tabButton3.setSelected(false);
		tabButton4.setSelected(false);
		buyButton.setSelected(false);
		slideLayout.setScrollListener(this);
		menuIcon.setVisibility(View.GONE);
		findServiceButton.setVisibility(View.GONE);
	}

	/**
	 * Static so listener classes can run the buy action on a given activity. A remind-buy launch
	 * goes straight to the processor for csType. Otherwise a stored uid longer than 5 characters
	 * counts as registered; without one, the current processor is stopped before registration
	 * starts.
	 */
	static void handleBuyClick(ShowCaseActivity showCaseActivity){
		if(showCaseActivity.remindBuy){
			ProcessorManager.startProcessorType(showCaseActivity, showCaseActivity.context, showCaseActivity.csType);
		}else{
			String uid = DeviceInfo.getStoredUid(showCaseActivity.context);
			boolean validUid = false;
			if(!TextUtils.isEmpty(uid) && uid.length() > 5){
				validUid = true;
			}
			if(validUid){
				// needEnable comes from IS_NEED_ENABLE and defaults to true. When false, only the
				// close bar and the buy title are shown and no processor is started.
				if(showCaseActivity.needEnable){
					// This flag is set before the processor starts, so the registration it runs is
					// marked as background.
					PrefManager.getInstance(showCaseActivity.context).netqinFlags.putBoolean(StateKey.isbackground_register, true);
					ProcessorManager.startProcessorWithoutFlag(showCaseActivity, 
							showCaseActivity.context, 2);
					showCaseActivity.closeLayout.setVisibility(View.GONE);
					showCaseActivity.titleView.setText(showCaseActivity.getString(R.string.showcase_ui_title));
				}else{
					showCaseActivity.closeLayout.setVisibility(View.VISIBLE);
					showCaseActivity.titleView.setText(showCaseActivity.getString(R.string.buy_pop_title));
				}
			}else{
				ProcessorManager.stopCurrent();
				ProcessorManager.startRegister(showCaseActivity, showCaseActivity.context, 
						2, 
						0, false);			
			}
		}
	}
	
	private void emptyAction(){
	}

	private void openFindService(){
		// The 1111 request code is never checked in onActivityResult; only the result code 1111
		// closes this screen.
		startActivityForResult(FindServiceActivity.createIntent(context), 1111);
	}

	private void startBuyFlow(){
		String uid = DeviceInfo.getStoredUid(context);
		boolean validUid = false;
		// A uid counts only when it is non-empty and longer than 5 characters, so "abcde" (5) is
		// treated as unregistered. The same test appears in handleBuyClick and requestPriceBand.
		if(!TextUtils.isEmpty(uid) && uid.length() > 5){
			validUid = true;
		}
		if(validUid){
			ProcessorManager.startProcessorType(this, context, 
					1);
		}else{
			ProcessorManager.startRegister(this, context,
					3, 
					1, false);
		}
	}

	private void openProvisions(){
		startActivity(PolicyProvisionsActivity.createIntent(context));
	}

	private void closeActivity(){
		finish();
	}


	private void showExitDialog(){
		exitDialog = new ConfirmDialog(this, context.getString(R.string.product_name), context.getString(R.string.dialog_phone_hint_1), 
				context.getString(R.string.dialog_ok), context.getString(R.string.label_cancel));
		exitDialog.setLeftButtonListener(okListener);
		exitDialog.setRightButtonListener(cancelListener);
		exitDialog.show();
	}

	/**
	 * Runs on every tab change and scroll step, but only starts an update when the monthly price
	 * is still unset and the uid is valid. Once a price is stored, later calls do nothing.
	 */
	private void requestPriceBand(){
		String uid = DeviceInfo.getStoredUid(context);
		boolean validUid = false;
		if(!TextUtils.isEmpty(uid) && uid.length() > 5){
			validUid = true;
		}
		String price = prefs.getString(SettingKey.policy_price_band_M, "");
		if(TextUtils.isEmpty(price) && validUid){
			ProcessorManager.startUpdate(context, 13, 0, new ShowCaseCallbackListener(this));
		}
	}

	private void updatePolicyView(){
		// The monthly price decides which layout shows; the other prices and fees are shown as
		// stored, including empty strings.
		String priceM = prefs.getString(SettingKey.policy_price_band_M, "");
		String priceHy = prefs.getString(SettingKey.policy_price_band_HY, "");
		String priceY = prefs.getString(SettingKey.policy_price_band_Y, "");
		String fee3b = prefs.getString(SettingKey.policy_service_fee_3B, "");
		String fee3a = prefs.getString(SettingKey.policy_service_fee_3A, "");
		if(!TextUtils.isEmpty(priceM)){
			priceLayout.setVisibility(View.VISIBLE);
			noPriceLayout.setVisibility(View.GONE);
			buyBarLayout.setVisibility(View.GONE);
			priceTitleView.setText(getString(R.string.price_info));
			feeLabelView.setText(getString(R.string.service_fee_price));

			fee3bView.setText(fee3b);
			fee3aView.setText(fee3a);

			priceMView.setText(priceM);
			priceHyView.setText(priceHy);
			hintView.setText(String.format(getString(R.string.single_line_price_hint), "\u5feb\u53bb\u8d2d\u4e70\u5427\uff01"));
			hintView.setTypeface(Typeface.SERIF);
			priceYView.setText(priceY);
		}else{
			priceLayout.setVisibility(View.GONE);
			noPriceLayout.setVisibility(View.VISIBLE);
		}
		// This runs after the price branch and so overrides its buy bar hiding. INVISIBLE keeps
		// the bar's space, while GONE would shift the layout.
		policyCanBuy = prefs.getBoolean(SettingKey.policy_can_buy);
		if(policyCanBuy){
			buyBarLayout.setVisibility(View.VISIBLE);
		}else{
			buyBarLayout.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Builds the overflow menu. "Find service" is always first. Renew is added for status 3, for
	 * status 2 with pay type 6, or when there is no policy id, and only if renew or buy is
	 * allowed. FAQ is added only when there is no policy id.
	 */
	private void loadPopupItems(){
		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		popupItems = new ArrayList();
		boolean policyCanBuy = isPrefs.getBoolean(SettingKey.policy_can_buy, false);
		boolean canRenew = isPrefs.getBoolean(SettingKey.can_re_new, false);
		// The status is read without a default, and status.equals is called on it directly, so a
		// missing status must not come back as null.
		String payType = policyPrefs.getString(PolicyKey.policy_pay_type);
		String status = policyPrefs.getString(PolicyKey.policy_status);
		String policyId = policyPrefs.getString(PolicyKey.policy_id, "");

		PopupItem item = new PopupItem();
		item.text = getString(R.string.menu_find_service);
		popupItems.add(item);
		if((status.equals("2") && "6".equals(payType)) || status.equals("3") || TextUtils.isEmpty(policyId)){
			if(canRenew || policyCanBuy){
				item = new PopupItem();
				item.text = getString(R.string.menu_re_new);
				popupItems.add(item);
			}
		}
		if(TextUtils.isEmpty(policyId)){
			item = new PopupItem();
			item.text = getString(R.string.menu_faq);
			popupItems.add(item);
		}

		// Because the find-service item is always added, the list is never empty at this point and
		// the icon is not hidden here.
		if(popupItems.isEmpty() || popupItems.size() == 0){
			menuIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDataReady(){
		// needsPurchase is set from outside through setNeedsPurchase. When it is true, the
		// processor starts; otherwise the buy flag is read again and the buttons are rebuilt.
		if(needsPurchase){
			ProcessorManager.startProcessorWithoutFlag(this, 
					context, 2);
			StatUtil.trackEvent(context, StatUtil.EVENT_1009);
		}else{
			canBuyExtra = PrefManager.getInstance(context).isPrefs.getBoolean(SettingKey.policy_can_buy, false);
			refreshButtons();
			StatUtil.trackEvent(context, StatUtil.EVENT_1008);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// This checks resultCode, not requestCode: a child screen that returns 1111 closes this
		// screen too.
		if(resultCode == 1111){
			this.finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each tab branch follows the same steps: fetch the price if needed, show the content,
		// highlight one tab, then scroll. The page for each tab is buy 3, tab4 1, tab3 2, tab2 0.
		if(id == R.id.buy_button1){

			requestPriceBand();
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
			buyButton.setBackgroundResource(R.drawable.tab_button_selected);
			tabButton2.setSelected(false);
			tabButton3.setSelected(false);
			tabButton4.setSelected(false);
			buyButton.setSelected(true);
			
			slideLayout.scrollToPage(3);
			StatUtil.trackEvent(context, StatUtil.EVENT_3009);
		}else if(id == R.id.tab_button4){
			
			requestPriceBand();
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton4.setBackgroundResource(R.drawable.tab_button_selected);
			buyButton.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton2.setSelected(false);
			tabButton3.setSelected(false);
			tabButton4.setSelected(true);
			buyButton.setSelected(false);
			
			slideLayout.scrollToPage(1);
			StatUtil.trackEvent(context, StatUtil.EVENT_3008);
		}else if(id == R.id.tab_button3){
			
			requestPriceBand();
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton3.setBackgroundResource(R.drawable.tab_button_selected);
			tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
			buyButton.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton2.setSelected(false);
			tabButton3.setSelected(true);
			tabButton4.setSelected(false);
			buyButton.setSelected(false);

			slideLayout.scrollToPage(2);
			StatUtil.trackEvent(context, StatUtil.EVENT_3007);
		}else if(id == R.id.tab_button2){
			
			requestPriceBand();
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_selected);
			tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
			buyButton.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton2.setSelected(true);
			tabButton3.setSelected(false);
			tabButton4.setSelected(false);
			buyButton.setSelected(false);
			
			slideLayout.scrollToPage(0);

			StatUtil.trackEvent(context, StatUtil.EVENT_3006);
		}else if(id == R.id.provisions_url){
			openProvisions();
			StatUtil.trackEvent(context, StatUtil.EVENT_3002);
		}else if(id == R.id.exit_button){
			showExitDialog();
			StatUtil.trackEvent(context, StatUtil.EVENT_3005);
		}else if(id == R.id.close_layout){
			closeActivity();
		}else if(id == R.id.tab_button1){
			startBuyFlow();
			StatUtil.trackEvent(context, StatUtil.EVENT_3004);
		}else if(id == R.id.buy_bar_layout){
			emptyAction();
			//do nothing
		}else if(id == R.id.buy_button){
			// toggles agreement; purchase is only enabled while agreed
			if(toggleOn){
				toggleImage.setImageResource(R.drawable.protocol_disagree_button);
				tabButton1.setEnabled(false);
				toggleOn = false;
			}else{
				toggleImage.setImageResource(R.drawable.protocol_agree_button);
				tabButton1.setEnabled(true);
				toggleOn = true;
			}
		}else if(id == R.id.icon_image){
			// Uses the popupItems list built in onResume or on key 14001. Before either has run
			// the list is null.
			popupWindow = PopupHelper.showPopup(this, popupItems, itemClickListener, menuIcon);
		}else if(id == R.id.close_button){
			openFindService();
			StatUtil.trackEvent(context, StatUtil.EVENT_3001);
		}else if(id == R.id.help_button){
			showHelpDialog();
			StatUtil.trackEvent(context, StatUtil.EVENT_3010);
		}
	}

	private void showHelpDialog(){
		DialogBuilder builder = CustomDialog.createBuilder(this);
		builder.setTitle(R.string.policy_help_dialog_title).setMessage(R.string.policy_help_dialog_msg)
		.setCancelable(true);
		builder.setPositiveButton(R.string.dialog_got_it, new ShowCaseDialogDismissListener(this));

		helpDialog = builder.create();
		helpDialog.show();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_info);
		// Extras are optional. Without them the fields keep their defaults, including csType 0,
		// which differs from the extra default of 1.
		if(getIntent().getExtras() != null){
			canBuyExtra = getIntent().getExtras().getBoolean("CAN_BUY");  
			remindBuy = getIntent().getExtras().getBoolean("REMIND_BUY", false);
			csType = getIntent().getExtras().getInt("CS_TYPE", 1);
			needEnable = getIntent().getExtras().getBoolean("IS_NEED_ENABLE", true);
		}
		initViews();
		handler = new ShowCaseHandler(this);
		// prefs is assigned after initViews but before the delayed message, which arrives 200 ms
		// later; code reached before this point must not use prefs.
		prefs = PrefManager.getInstance(context).isPrefs;
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if(helpDialog != null && helpDialog.isShowing()){
			helpDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatUtil.onResume(this);
		refreshButtons();
		StatUtil.trackEvent(context, StatUtil.EVENT_3006);
		DebugLog.error("test", "onResume");
		loadPopupItems();
	}

	@Override
	public void onPageChanged(int fromPart, int toPart) {
		// Runs on every page change so the price band is fetched as soon as any page is reached.
		requestPriceBand();
		switch(toPart){
		case 0:
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			tabButton2.setBackgroundResource(R.drawable.tab_button_selected);
			tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
			buyButton.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton2.setSelected(true);
			tabButton3.setSelected(false);
			tabButton4.setSelected(false);
			buyButton.setSelected(false);
			StatUtil.trackEvent(context, StatUtil.EVENT_3006);
			break;
		case 1:
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton4.setBackgroundResource(R.drawable.tab_button_selected);
			buyButton.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton2.setSelected(false);
			tabButton3.setSelected(false);
			tabButton4.setSelected(true);
			buyButton.setSelected(false);
			StatUtil.trackEvent(context, StatUtil.EVENT_3008);
			break;
		case 2:
			// When the details are hidden, reaching page 2 snaps to page 2 and marks the buy tab.
			// This case and case 3 use the buy tab highlight, while a direct tap on the buy tab
			// goes to page 3.
			if(detailLayout.getVisibility() == View.GONE){
				slideLayout.scrollToPage(2);
				tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
				tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
				tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
				buyButton.setBackgroundResource(R.drawable.tab_button_selected);
				tabButton2.setSelected(false);
				tabButton3.setSelected(false);
				tabButton4.setSelected(false);
				buyButton.setSelected(true);
				break;
			}
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton3.setBackgroundResource(R.drawable.tab_button_selected);
			tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
			buyButton.setBackgroundResource(R.drawable.tab_button_normal);
			// The price views are refreshed only when page 2 is reached with the details visible.
			updatePolicyView();
			tabButton2.setSelected(false);
			tabButton3.setSelected(true);
			tabButton4.setSelected(false);
			buyButton.setSelected(false);
			StatUtil.trackEvent(context, StatUtil.EVENT_3007);
			break;
		case 3:
			if(detailLayout.getVisibility() == View.GONE){
				// When the details are hidden, scrolling forward onto page 3 is pushed back to
				// page 2; scrolling backward onto it is left alone.
				if(fromPart < toPart)
					slideLayout.scrollToPage(2);	
				break;
			}
			contentLayout.setVisibility(View.VISIBLE);
			if(showDetail){
				detailLayout.setVisibility(View.VISIBLE);
			}
			infoLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			
			tabButton2.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton3.setBackgroundResource(R.drawable.tab_button_normal);
			tabButton4.setBackgroundResource(R.drawable.tab_button_normal);
			buyButton.setBackgroundResource(R.drawable.tab_button_selected);
			tabButton2.setSelected(false);
			tabButton3.setSelected(false);
			tabButton4.setSelected(false);
			buyButton.setSelected(true);
			StatUtil.trackEvent(context, StatUtil.EVENT_3009);
			break;
		default:
			break;

		}		
	}

	@Override
	public void onScrolled(int left, int top, int oldLeft, int oldTop, int page) {
	}

	@Override
	public void refresh(String key){
		super.refresh(key);
		if("13001".equals(key)){
			DialogBuilder builder = CustomDialog.createBuilder(this);
			builder.setTitle(R.string.product_name).setMessage(R.string.dialog_phone_hint_2)
			.setCancelable(true);
			builder.setPositiveButton(R.string.dialog_got_it, new ShowCaseDismissDialogListener(this));

			helpDialog = builder.create();
			helpDialog.show();	
		}else if("14001".equals(key)){
			loadPopupItems();
			DebugLog.error("test", "onNetConnectFinished");
		}
	}

	public void setNeedsPurchase(boolean purchase){
		this.needsPurchase = purchase;
	}
	
	private void refreshButtons(){
		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
		String policyId = policyPrefs.getString(PolicyKey.policy_id, "");
		// showDetail is only ever set to true here and starts true, so these branches never hide
		// the details.
		if(!TextUtils.isEmpty(policyId)){
			showDetail = true;
		}else{
			if (prefs.getBoolean(SettingKey.policy_can_buy, false)) {
				showDetail = true;
			}
		}
		
		if(canBuyExtra){
			boolean purchaseVisible = false;
			if(!TextUtils.isEmpty(policyId)){
				String status = policyPrefs.getString(PolicyKey.policy_status,
						"");
				if (!TextUtils.isEmpty(status)) {
					// Integer.parseInt throws on a non-numeric status, so the stored status must
					// be numeric text.
					int ret = Integer.parseInt(status);
					if(ret == 3){
						if (prefs.getBoolean(SettingKey.policy_can_buy,
								false)) {
							purchaseVisible = true;
						}
					}
				}
			}else{
				// The default here is true, unlike the false default elsewhere, so with no policy
				// id and no stored flag the purchase controls are shown.
				if (prefs.getBoolean(SettingKey.policy_can_buy,
						true)) {
					purchaseVisible = true;
				}
			}
			if(purchaseVisible){
				tabButton1.setVisibility(View.VISIBLE);
				buyLayout.setVisibility(View.VISIBLE);
				exitLayout.setVisibility(View.GONE);
				helpLayout.setVisibility(View.GONE);
			}else{
				// When a policy exists and buying is not allowed, only exit is shown. In every
				// other non-purchase case, only help is shown.
				boolean isPurchased = !TextUtils.isEmpty(policyId); 
				if (isPurchased
						&& !prefs.getBoolean(
								SettingKey.policy_can_buy,
								false)) {
					exitLayout.setVisibility(View.VISIBLE);
					tabButton1.setVisibility(View.GONE);
					buyLayout.setVisibility(View.GONE);
					helpLayout.setVisibility(View.GONE);
				}else{
					exitLayout.setVisibility(View.GONE);
					tabButton1.setVisibility(View.GONE);
					buyLayout.setVisibility(View.GONE);
					helpLayout.setVisibility(View.VISIBLE);
				}
			}
		}else{
			exitLayout.setVisibility(View.GONE);
			buyLayout.setVisibility(View.GONE);
			tabButton1.setVisibility(View.GONE);
			helpLayout.setVisibility(View.VISIBLE);
		}		
	}
}
