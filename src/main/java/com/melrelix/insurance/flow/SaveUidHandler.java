/*
 * Handles a reply that may carry a UID. It logs a stat event, stores a UID that is non-empty and
 * not "0", records whether the call ran with or without an activity, and may start a follow-up
 * step chosen by the reply's NextStepCmd. Before the request, onRequestPrepared writes the
 * constructor's step, the background flag and isNeedGoCard into responseValues and removes any UID
 * there. setIsBackGround must be called before the request is prepared for the new value to reach
 * BG_CHECK.
 */
package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.StatUtil;

public class SaveUidHandler extends PaymentFlow {
	public static String TYPE_NEW = "1";
	public static String TYPE_RENEW = "2";
	private BaseActivity mActivity;
	private Context mContext;
	/**
	 * Only values above 1 are sent, in onRequestPrepared. The local at 567 shadows this field, so
	 * the follow-up choice depends solely on the reply, defaulting to 0.
	 */
	private int nextStepCmd = 0;
	private boolean mIsBackGround = true;
	private boolean isNeedGoCard = false;
	public SaveUidHandler(BaseActivity activity, Context context,int nextStep) {
		super(activity,context);
		mActivity = activity;
		mContext = context;
		nextStepCmd = nextStep;
	}

	private void handleReply() {
		saveTransactionRef();
	}

	private void saveTransactionRef(){
		StatUtil.trackEvent(mContext, StatUtil.EVENT_B001);
		if(responseValues.containsKey("UID")){
			String uid  = responseValues.getAsString("UID");
			// An empty UID or "0" ends handling silently, with no store write and no dialog.
			if(!TextUtils.isEmpty(uid) && !"0".equals(uid)){
				PrefStore store = PrefManager.getInstance(mContext).netqinFlags;
				PrefStore is_Prefs = PrefManager.getInstance(mContext).isPrefs;
				store.putString(StateKey.uid, uid);
				int nextStepCmd = 0;
				int currentScene = 0;
				if(responseValues.containsKey("NextStepCmd")){
					nextStepCmd = responseValues.getAsInteger("NextStepCmd");
				}
				if(responseValues.containsKey("ClientScene")){
					currentScene = responseValues.getAsInteger("ClientScene");
				}
				// A null activity marks the registration as out of app, and a non-null one marks
				// it as in app. Neither flag is cleared here.
				if(mActivity == null){
					is_Prefs.putBoolean(SettingKey.is_out_app_reg, true);
				}else{
					is_Prefs.putBoolean(SettingKey.is_in_app_reg, true);
				}
				// A step of 0 or 1 stops here. Step 2 starts an update, either in the background
				// through UidResultListener with mIsBackGround or tied to the activity. Any higher
				// step is dispatched. For example, NextStepCmd 5 with no activity calls
				// dispatch(this, null, context, 5, false, scene).
				if(nextStepCmd > 1){
					if(nextStepCmd == 2){
						DebugLog.debug("test", "saveUID mIsBackGround:"+mIsBackGround);
						if(mActivity == null){
							ProcessorManager.startUpdateWithFlag(mContext, nextStepCmd, currentScene,new UidResultListener(this), mIsBackGround);
						}else{
							ProcessorManager.startProcessorWithoutFlag(mActivity,mContext, nextStepCmd);
						}
					}else{
						if(mActivity == null){
							ProcessorManager.dispatch(this, null, mContext, nextStepCmd, false, currentScene);
						}else{
							ProcessorManager.dispatch(this, mActivity, mContext, nextStepCmd, true, currentScene);
						}
					}
				}
			}
		}else{
			// A reply without a UID key shows 13001 only when an activity is present.
			if(mActivity != null){
				showErrorDialog(3, "13001");
			}
		}
	}
	
	@Override
	protected void handleDefaultResponse() {
		handleReply();
	}
	
	public void setIsBackGround(boolean isBackGround){
		mIsBackGround = isBackGround;
	}
	
	@Override
	protected void onRequestPrepared(boolean useAsyncTask, int transtype) {
		if(nextStepCmd > 1 && responseValues != null){
			responseValues.put("NextStepCmd", nextStepCmd);
		}
		
		if(responseValues != null){
			// Removing the key before putting it replaces BG_CHECK with the current flag.
			if(responseValues.containsKey("BG_CHECK")){
				responseValues.remove("BG_CHECK");
			}
			responseValues.put("BG_CHECK", mIsBackGround);
		}
		
		if(responseValues != null && responseValues.containsKey("UID")){
			responseValues.remove("UID");
		}
		
		if(responseValues != null){
			responseValues.put("isNeedGoCard", isNeedGoCard);
		}
	}
	@Override
	protected void handleTransFailure(int errorcode) {
		super.handleTransFailure(errorcode);
	}
}
