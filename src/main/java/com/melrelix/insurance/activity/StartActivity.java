package com.melrelix.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.device.ServiceCodes;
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

/***
 * 启动界面
 */
public class StartActivity extends BaseActivity implements View.OnClickListener, PageScrollListener{

	private static String logTag = "StartActivity";
	private LinearLayout closeLayout;
	private LinearLayout claimLayout;
	private LinearLayout remindLayout;
	private LinearLayout buyLayout;
	private TextView helpText;
	ConfirmDialog buyDialog;
	ConfirmDialog remindDialog;
	private Button mainButton;
	private TextView footerText;
	private ImageView prevButton;
	private ImageView nextButton;
	private SlideLayout slideLayout = null;
	private TextView titleText;
	private ImageView bannerImage;
	private TextView factorMsg;
	private ImageView page1Image;
	private ImageView page2Image;
	private ImageView page3Image;
	private CustomDialog dialog;
	private Boolean canBuy = true;
	private Boolean remindBuy = false;
	/**
	 * Default processor type, used when the intent carries no CS_TYPE extra.
	 */
	private int csType = 1;
	/**
	 * Current slide page: 0, 1 or 2, set from the slide listener's progress callback.
	 */
	private int slidePage = 0;
	public boolean needReload = false;
	
	public static boolean needRestart = false;
	
	/**
	 * Can run more than once, from onCreate, onDataReady and refresh, so it re-reads
	 * policy_can_buy from preferences each time.
	 */
	private void initViews(){
		// This overwrites any CAN_BUY value that onCreate took from the intent.
		canBuy = PrefManager.getInstance(context).isPrefs.getBoolean(SettingKey.policy_can_buy, true);
		closeLayout = (LinearLayout)findViewById(R.id.btn_back);
		bannerImage = (ImageView)findViewById(R.id.img_banner);
		helpText = (TextView)findViewById(R.id.text_buy_help);
		titleText = (TextView)findViewById(R.id.txt_status);
		mainButton = (Button)findViewById(R.id.bottom_button);
		claimLayout = (LinearLayout)findViewById(R.id.layout_claim);
		remindLayout = (LinearLayout)findViewById(R.id.text_remind);
		mainButton.setText(getString(R.string.start_button_text_can));
		buyLayout = (LinearLayout)findViewById(R.id.layout_buy);
		page1Image = (ImageView)findViewById(R.id.image_page1);
		page2Image = (ImageView)findViewById(R.id.image_page2);
		page3Image = (ImageView)findViewById(R.id.image_page3);
		prevButton = (ImageView)findViewById(R.id.btn_prev);
		nextButton = (ImageView)findViewById(R.id.btn_next);
		slideLayout = (SlideLayout) findViewById(R.id.pageLayout);
		footerText = (TextView)findViewById(R.id.text_status);
		titleText.setText(getString(R.string.title_start));
		ImageView shareButton = (ImageView) findViewById(R.id.btn_share); 
		shareButton.setVisibility(View.GONE);
		// The remind strip appears only when buying is not allowed.
		if(canBuy){
			remindLayout.setVisibility(View.GONE);
		}else{
			remindLayout.setVisibility(View.VISIBLE);
		}
		slideLayout.setScrollListener(this);
		claimLayout.setOnClickListener(this);
		mainButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		page1Image.setOnClickListener(this);
		page2Image.setOnClickListener(this);
		page3Image.setOnClickListener(this);
		helpText.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		footerText.setOnClickListener(this);
	}
	
	/**
	 * Resets the banner to the default image before onPageChanged sets the page image.
	 */
	private void updateBanner(){
		bannerImage.setImageResource(R.drawable.home_banner_default);
		updateSlideButtons();
	}
	
	/**
	 * Page 0 hides prev, page 2 or above hides next, page 1 shows both.
	 */
	private void updateSlideButtons(){
		if(slidePage==0){
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}else if(slidePage==1){
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}else{
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		}
	}
	
	private View.OnClickListener buyOkListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			buyDialog.dismiss();
			finish();	
			
		}
		
	};
	
	private View.OnClickListener buyCancelListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			buyDialog.dismiss();
			
		}
		
	};
	
	private View.OnClickListener remindOkListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			remindDialog.dismiss();
			
		}
		
	};
	
	/**
	 * The right-hand button of the remind dialog dials the number before dismissing.
	 */
	private View.OnClickListener remindCancelListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			DeviceInfo.dialNumber(context, "4001234567");
			remindDialog.dismiss();	
		}
		
	};
	
	private void showBuyDialog(){
		buyDialog = new ConfirmDialog(context, context.getString(R.string.notify_dialog_title), context.getString(R.string.dialog_buy),context.getString(R.string.dialog_ok),context.getString(R.string.dialog_cancel));
		buyDialog.setLeftButtonListener(buyOkListener);
		buyDialog.setRightButtonListener(buyCancelListener);
		buyDialog.show();	
	}
	
	private void showRemindDialog(){
		remindDialog = new ConfirmDialog(context, context.getString(R.string.notify_dialog_title), context.getString(R.string.dialog_remind),context.getString(R.string.dialog_ok),context.getString(R.string.dialog_cancel));
		remindDialog.setLeftButtonListener(remindOkListener);
		remindDialog.setRightButtonListener(remindCancelListener);
		remindDialog.show();	
	}
	
	private void showHelpDialog(){
		DialogBuilder dialogBuilder=CustomDialog.createBuilder(this);
		
		dialogBuilder.setTitle(R.string.help_dialog_title)
		.setMessage(R.string.help_dialog_info)
		.setCancelable(true);	
		dialogBuilder.setPositiveButton(R.string.label_ok, new StartDialogDismissListener(this));
		dialog=dialogBuilder.create();
		dialog.show();
	}

	/**
	 * The slide layout reports its page in total, not current, and that value becomes slidePage.
	 */
	@Override
	public void onPageChanged(int current, int total) 
	{
		// slidePage must be set before updateBanner, which updates the arrows from it.
		slidePage = total;
		updateBanner();
		
		// Pages 1 and 2 show banners 03 and 02 in that order, and each page logs its own event.
		switch (total) {
		case 0:
			bannerImage.setImageResource(R.drawable.home_banner_01);
			StatUtil.trackEvent(context, StatUtil.EVENT_1005);
			break;
		case 1:
			bannerImage.setImageResource(R.drawable.home_banner_03);
			StatUtil.trackEvent(context, StatUtil.EVENT_1006);
			break;
		case 2:
			bannerImage.setImageResource(R.drawable.home_banner_02);
			StatUtil.trackEvent(context, StatUtil.EVENT_1007);
			break;
		}
	}

	@Override
	public void onScrolled(int total, int min, int max, int start, int end) 
	{
		
	}
	
	private void doNothing(){
	
	}
	
	/**
	 * Shows a dialog, a progress dialog or a view reload depending on the action key; other keys
	 * only reach the base class.
	 */
	@Override
	public void refresh(String actionKey) 
	{
		super.refresh(actionKey);
		if("9001".equals(actionKey)){			
			DialogBuilder dialogBuilder=CustomDialog.createBuilder(this);
			
			dialogBuilder.setTitle(R.string.notify_dialog_title)
						 .setMessage(R.string.black_list_check_failed)
						 .setCancelable(true);	
			dialogBuilder.setPositiveButton(R.string.label_ok, new StartExitDialogListener(this));
			dialog=dialogBuilder.create();
			dialog.show();
		}else if("5001".equals(actionKey)){
			DialogBuilder dialogBuilder=CustomDialog.createBuilder(this);
			
			dialogBuilder.setTitle(R.string.notify_dialog_title)
			 .setMessage(R.string.auto_login_failed_info)
			 .setCancelable(true);	
			dialogBuilder.setPositiveButton(R.string.label_ok, new StartLoginDialogListener(this));
			dialog=dialogBuilder.create();
			dialog.show();
		}else if("5002".equals(actionKey)){
			showProgressDialog(getString(R.string.progress_tmp_title), getString(R.string.notify_dialog_title),true);
			// Marks that a restart is pending; this flag is static and shared across instances.
			needRestart = true;
		}else if("13001".equals(actionKey)){
			DialogBuilder dialogBuilder=CustomDialog.createBuilder(this);
			
			dialogBuilder.setTitle(R.string.notify_dialog_title)
			 .setMessage(R.string.txt_no_net)
			 .setCancelable(true);	
			dialogBuilder.setPositiveButton(R.string.label_ok, new StartNoticeDialogListener(this));
			dialog=dialogBuilder.create();
			dialog.show();
		}else if(ServiceCodes.primaryCode.equals(actionKey)){
			initViews();
		}	
	}
	
	@Override
    public void onPaymentStart() {
	    super.onPaymentStart();
	    DebugLog.error(logTag, "onNetConnectFail");
    }

	@Override
	public void onDataReady() 
	{
		// A pending reload restarts the processor with type 2 instead of rebuilding the views, and
		// the flag is cleared either way.
		if(needReload){
			ProcessorManager.startProcessorWithoutFlag(this, context, 2);	
			StatUtil.trackEvent(context, StatUtil.EVENT_1009);
		}else{
			initViews();
			StatUtil.trackEvent(context, StatUtil.EVENT_1008);
		}
		needReload = false;
	}
	
	
	@Override
    public void onClick(View view) 
	{
		int id = view.getId();
		if (id == R.id.layout_claim){
			showRemindDialog();
		} else if(id == R.id.bottom_button){
			startActivity(ClaimProcessActivity.createIntent(context));
			StatUtil.trackEvent(context, StatUtil.EVENT_1001);
		} else if(id == R.id.text_buy_help){
			showBuyDialog();
		} else if(id == R.id.layout_main){
			doNothing();
		} else if(id == R.id.btn_back){
			finish();
		}else if(id == R.id.text_status){
			showHelpDialog();
			StatUtil.trackEvent(context, StatUtil.EVENT_1004);
		} else if(id == R.id.layout_buy){ //Start Page Buy
			Intent intent = ShowCaseActivity.newIntent(context);
			intent.putExtra("CAN_BUY", canBuy);
			startActivity(intent);	
			StatUtil.trackEvent(context, StatUtil.EVENT_1002);
		}
		
		// Next goes from 0 to 1 and otherwise to 2; prev goes from 2 to 1 and otherwise to 0.
		if(id == R.id.btn_next){
			if(slidePage==0){
				slideLayout.scrollToPage(1);
			}else{
				slideLayout.scrollToPage(2);
			}
		}
		if(id == R.id.btn_prev){
			if(slidePage==2){
				slideLayout.scrollToPage(1);
			}else{
				slideLayout.scrollToPage(0);
			}
		}
	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Extras override the defaults only when the intent has any.
        if(getIntent().getExtras()!=null){
        	canBuy = getIntent().getExtras().getBoolean("CAN_BUY", true);
        	remindBuy = getIntent().getExtras().getBoolean("REMIND_BUY", false);
        	csType = getIntent().getExtras().getInt("CS_TYPE", 1);
        }
        initViews();
        PrefStore mPrefs = PrefManager.getInstance(context).isPrefs;
        // A buy reminder starts the processor with the requested type and skips the UID and
        // registration check.
        if(remindBuy){
        	ProcessorManager.startProcessorType(this, context, csType);
        }else{
        	String uid = DeviceInfo.getStoredUid(context);
    		DebugLog.error("StartActivity", "--------------UID = "+uid);
    		boolean isUidValid = false;
    		// A UID counts as valid only if it is longer than five characters.
    		if(!TextUtils.isEmpty(uid) && uid.length() > 5) {
    			isUidValid = true;
    		}
    		//如果already_register为true，只要有UID就可以直接和服务器交互
    		if(mPrefs.getBoolean(SettingKey.is_in_app_reg, false) && isUidValid) {
    			ProcessorManager.startProcessorWithoutFlag(this, context, 2);
    		}else{ //只有在已经注册好并且已经有UID的情况下才不用注册
    			ProcessorManager.stopCurrent();
    			DebugLog.error("StartActivity", "StartRegister---------");
    			ProcessorManager.startRegister(this, context, 2, 0, false);
    		}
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
		// The arrows are refreshed on resume because slidePage may have changed.
		updateSlideButtons();
		StatUtil.onResume(this);
		PrefStore store = PrefManager.getInstance(context).policyPrefs;
		String policyId = store.getString(PolicyKey.policy_id, "");
		String renewPolicyId = store.getString(PolicyKey.policy_renew_id, "");
        // An existing policy or renewal ID means this screen is no longer needed, so it closes.
        if(!TextUtils.isEmpty(policyId) 
        		|| !TextUtils.isEmpty(renewPolicyId)){
        	finish();
        }
        StatUtil.trackEvent(context, StatUtil.EVENT_1005);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	    super.onWindowFocusChanged(hasFocus);
	}

	

}
