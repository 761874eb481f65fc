/*
 * Processes the reply to a check of whether buying and renewing are enabled, and stores the result
 * in preferences. handleDefaultResponse calls handleReply. handleReply runs saveTransactionRef,
 * which writes the Y/N flags, the policy fields and the effective policy id, then shows dialog
 * code "14001". Before each request, onRequestPrepared adds the current backgroundCheck as
 * BG_CHECK and reads isNeedGoCard back into needGoCard. When the processor is built with a null
 * activity, noActivity blocks the steps that need an activity (starting screens, opening the
 * policy page with it, finishing, error dialogs), so the flow can run from a bare Context.
 */
package com.melrelix.insurance.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.ActiveHomeActivity;
import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.PointCardActivate;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.device.ServiceCodes;
import com.melrelix.insurance.parser.PolicyInfo;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class AppCheckEnableProcessor extends PaymentFlow {
    public static String TYPE_PURCHASE = "1";
    /**
     * Only a policy whose type equals this value is stored under the renew keys. Every other type,
     * "1" included, goes to the plain policy keys.
     */
    public static String TYPE_RENEW = "2";
    /**
     * Set only in the constructor and never changed, so it holds for the life of the processor.
     */
    private boolean noActivity = false;
    /**
     * Sent to the server as BG_CHECK on every request. setBackgroundCheck changes it for the next
     * request only, because the value is copied in onRequestPrepared.
     */
    private boolean backgroundCheck = true;
    /**
     * Can be set by setNeedGoCard and then overwritten by an isNeedGoCard entry in the request
     * values. When it is true, a reply with value "N" can open the point card activation screen.
     */
    private boolean needGoCard = false;

    public AppCheckEnableProcessor(BaseActivity activity, Context context) {
        super(activity, context);
        if(activity == null){
            noActivity = true;
        }
    }

    /**
     * Stores first and shows the dialog afterwards. saveTransactionRef may already have shown the
     * primaryCode dialog or finished the activity by the time "14001" is shown.
     */
    private void handleReply() {
        saveTransactionRef();
        showErrorDialog(3, "14001");
    }

    /**
     * Works in four steps, in this order: the two enable flags, then the "value" branch (clear the
     * stored policies, or copy them in), then the effective policy id or the can't-buy error. The
     * order matters because later steps read policy_can_buy, which earlier steps in the same reply
     * may have just written.
     */
    private void saveTransactionRef() {
        PrefStore policyPrefs = PrefManager.getInstance(appContext).policyPrefs;
        PrefStore isPrefs = PrefManager.getInstance(appContext).isPrefs;
        // Only an exact "Y" after trimming gives true, so " Y " is true while "y" or "yes" is
        // false. When a key is missing, the value stored before stays in place.
        if (responseValues.containsKey("IsPurchaseEnable")) {
            String IsCanBuy = responseValues.getAsString("IsPurchaseEnable")
                    .trim();
            isPrefs.putBoolean(SettingKey.policy_can_buy, IsCanBuy.equals("Y"));
        }
        if (responseValues.containsKey("IsRepeatEnable")) {
            String IsCanRenew = responseValues.getAsString("IsRepeatEnable")
                    .trim();
            isPrefs.putBoolean(SettingKey.can_re_new, IsCanRenew.equals("Y"));
        }
        // A "value" of "N" blanks every stored policy field. Any other value, and a missing
        // "value" (since "N".equals(null) is false), takes the else branch and needs a Status key.
        if (responseValues.containsKey("value")) {
            if ("N".equals(responseValues.getAsString("value"))) {
                clearStoredPolicies();
                if (!noActivity) {
                    if (activity instanceof ActiveHomeActivity) {

                        // Both conditions must hold. policy_can_buy may have been written from
                        // IsPurchaseEnable a few lines above in this same reply, so that reply
                        // decides whether the card screen opens.
                        if(needGoCard
                                && isPrefs.getBoolean(SettingKey.policy_can_buy, false)){
                            // When there is no network, a short toast appears instead of the
                            // activation screen. No retry is scheduled.
                            if(!NetworkUtil.isNetworkAvailable(appContext)){
                                Toast toast = Toast.makeText(appContext, appContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                Intent intent = PointCardActivate.createIntent(appContext);
                                activity.startActivity(intent);
                            }

                        }

                    }
                }
            } else {
                // Nothing is copied without a Status key, and nothing is copied when policyList is
                // null. In those cases the stored policies are not cleared, the policy page is not
                // opened and current_id is left alone.
                if (responseValues.containsKey("Status")) {
                    if (transaction.policyList != null) {
                        // Everything is cleared before copying. If the list holds only a plain
                        // policy, the renew fields end up empty instead of keeping values from an
                        // earlier reply.
                        clearStoredPolicies();
                        // Every policy writes to the same fixed keys, so when two policies share a
                        // type the later one in the list wins. For [plain A, plain B], only B's
                        // fields remain.
                        for (int i = 0; i < transaction.policyList.size(); i++) {
                            PolicyInfo policy = transaction.policyList.get(i);
                            boolean isRenew = policy.type.equals(TYPE_RENEW) ? true
                                    : false;
                            String idInfo = policy.id;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_id, idInfo);
                            } else {
                                policyPrefs.putString(PolicyKey.policy_id,
                                        idInfo);
                            }
                            String statusInfo = policy.status;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_status,
                                        statusInfo);
                            } else {
                            	// A plain policy whose status is not "3" turns buying off. Status
                            	// "3" leaves policy_can_buy as IsPurchaseEnable set it. With
                            	// status "1" and IsPurchaseEnable "Y", the flag ends up false.
                            	if(!"3".equals(statusInfo)){
                            		PrefManager.getInstance(appContext).isPrefs.putBoolean(SettingKey.policy_can_buy, false);
                            	}                                
                                policyPrefs.putString(PolicyKey.policy_status,
                                        statusInfo);
                            }
                            String payTypeInfo = policy.payType;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_pay_type,
                                        payTypeInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_pay_type, payTypeInfo);
                            }
                            String peroidTypeInfo = policy.periodType;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_peroid_type,
                                        peroidTypeInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_peroid_type,
                                        peroidTypeInfo);
                            }
                            String priceInfo = policy.price;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_price, priceInfo);
                            } else {
                                policyPrefs.putString(PolicyKey.policy_price,
                                        priceInfo);
                            }
                            String isCycleInfo = policy.isCycle;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_iscycle,
                                        isCycleInfo);
                            } else {
                                policyPrefs.putString(PolicyKey.policy_iscycle,
                                        isCycleInfo);
                            }
                            String oderTimeInfo = policy.orderTime;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_order_time,
                                        oderTimeInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_order_time,
                                        oderTimeInfo);
                            }
                            String startTimeInfo = policy.startTime;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_start_time,
                                        startTimeInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_start_time,
                                        startTimeInfo);
                            }
                            String endTimeInfo = policy.endTime;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_end_time,
                                        endTimeInfo);
                            } else {
                                policyPrefs.putString(PolicyKey.policy_end_time,
                                        endTimeInfo);
                            }
                            String phoneNumInfo = policy.phoneNum;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_phone_num,
                                        phoneNumInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_phone_num,
                                        phoneNumInfo);
                            }
                            String userNameInfo = policy.userName;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_user_name,
                                        userNameInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_user_name, userNameInfo);
                            }
                            String emailInfo = policy.email;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_email, emailInfo);
                            } else {
                                policyPrefs.putString(PolicyKey.policy_email,
                                        emailInfo);
                            }
                            String activityInfo = policy.activityInfo;
                            if (isRenew) {
                                policyPrefs.putString(
                                        PolicyKey.policy_renew_activity_info,
                                        activityInfo);
                            } else {
                                policyPrefs.putString(
                                        PolicyKey.policy_activity_info,
                                        activityInfo);
                            }
                            String serviceFeeInfo = policy.serviceFee;
                            // Only a value with "-" is split: the part before the dash is stored
                            // under the 3B key, the part after under 3A. For "10-20", 3B gets "10"
                            // and 3A gets "20"; a value ending in "-" stores an empty 3A.
                            if (!TextUtils.isEmpty(serviceFeeInfo)
                                    && serviceFeeInfo.contains("-")) {
                                String serviceFee3BStr = serviceFeeInfo
                                        .split("-")[0];
                                String serviceFee3AStr = serviceFeeInfo
                                        .split("-", -1)[1];
                                isPrefs.putString(
                                        SettingKey.policy_service_fee_3B,
                                        serviceFee3BStr);
                                isPrefs.putString(
                                        SettingKey.policy_service_fee_3A,
                                        serviceFee3AStr);
                            }
                            // A price band is stored whole, and only when it contains a dash. An
                            // empty band or one without a dash leaves the band stored before.
                            String priceBandInfo = policy.priceBand;
                            if (!TextUtils.isEmpty(priceBandInfo)) {
                                if (priceBandInfo.contains("-")) {
                                        isPrefs.putString(
                                                SettingKey.policy_price_band,
                                                priceBandInfo);
                                }
                            }
                        }
                        // The policy page opens once, after the whole list is stored. The flag
                        // passed is false, while the effective-id branch below passes true.
                        if (!noActivity) {
                        	DeviceInfo.openPolicyPage(activity, false);
                        }
                        PrefStore isPrefs2 = PrefManager.getInstance(appContext)
                                .isPrefs;
                        // Copies the id of the last plain policy. If the list held only renew
                        // policies, the cleared value "" is copied.
                        isPrefs2.putString(SettingKey.current_id, policyPrefs.getString(PolicyKey.policy_id));
                        String policyEmail = policyPrefs.getString(PolicyKey.policy_email, "");
                        if(!TextUtils.isEmpty(policyEmail)){
                            // Strips CDATA wrapper text from the stored value, so "![CDATA[x]]"
                            // becomes "x". Only these two fragments are removed.
                            policyEmail = policyEmail.replace("![CDATA[", "");
                            policyEmail = policyEmail.replace("]]", "");
                            isPrefs2.putString(SettingKey.user_email, policyEmail);
                        }
                        String policyUserName = policyPrefs.getString(PolicyKey.policy_user_name, "");
                        if(!TextUtils.isEmpty(policyUserName)){
                            policyUserName = policyUserName.replace("![CDATA[", "");
                            policyUserName = policyUserName.replace("]]", "");
                            isPrefs2.putString(SettingKey.user_name, policyUserName);
                        }
                    }

                }
            }
        }
        // This check runs after either "value" branch. A reply carrying EffectivePolicyId always
        // updates policy_effective_id, even after the stored policies were just cleared.
        if (responseValues.containsKey("EffectivePolicyId")) {
            String EffectivePolicyId = responseValues.getAsString(
                    "EffectivePolicyId").trim();

            isPrefs.putString(SettingKey.policy_effective_id,
                    EffectivePolicyId);
            if(!noActivity){
            	// Opens the policy page through appContext and then finishes the current screen.
            	// Both happen only when an activity was given.
            	DeviceInfo.openPolicyPage(appContext,true);
                activity.finish();
            }
            
        } else {
            // Reads the flag after every write above, so a non-"3" plain status in this same reply
            // can lead to this error dialog. The dialog is followed by notifyDataReady.
            if (!isPrefs.getBoolean(SettingKey.policy_can_buy, false)) {
                if(!noActivity){
                    showErrorDialog(3, ServiceCodes.primaryCode);
                    notifyDataReady();
                }
            }
        }
    }

    /**
     * Blanks the twelve renew fields and the twelve plain fields in policyPrefs. The activity-info
     * keys, and the isPrefs values such as service fee, price band and current_id, are not touched
     * here.
     */
    private void clearStoredPolicies() {
        PrefStore policyPrefs = PrefManager.getInstance(appContext)
                .policyPrefs;
        policyPrefs.putString(PolicyKey.policy_renew_id, "");
        policyPrefs.putString(PolicyKey.policy_renew_status, "");
        policyPrefs.putString(PolicyKey.policy_renew_pay_type, "");
        policyPrefs.putString(PolicyKey.policy_renew_peroid_type, "");
        policyPrefs.putString(PolicyKey.policy_renew_price, "");
        policyPrefs.putString(PolicyKey.policy_renew_iscycle, "");
        policyPrefs.putString(PolicyKey.policy_renew_order_time, "");
        policyPrefs.putString(PolicyKey.policy_renew_start_time, "");
        policyPrefs.putString(PolicyKey.policy_renew_end_time, "");
        policyPrefs.putString(PolicyKey.policy_renew_phone_num, "");
        policyPrefs.putString(PolicyKey.policy_renew_user_name, "");
        policyPrefs.putString(PolicyKey.policy_renew_email, "");

        policyPrefs.putString(PolicyKey.policy_id, "");
        policyPrefs.putString(PolicyKey.policy_status, "");
        policyPrefs.putString(PolicyKey.policy_pay_type, "");
        policyPrefs.putString(PolicyKey.policy_peroid_type, "");
        policyPrefs.putString(PolicyKey.policy_price, "");
        policyPrefs.putString(PolicyKey.policy_iscycle, "");
        policyPrefs.putString(PolicyKey.policy_order_time, "");
        policyPrefs.putString(PolicyKey.policy_start_time, "");
        policyPrefs.putString(PolicyKey.policy_end_time, "");
        policyPrefs.putString(PolicyKey.policy_phone_num, "");
        policyPrefs.putString(PolicyKey.policy_user_name, "");
        policyPrefs.putString(PolicyKey.policy_email, "");
    }

    @Override
    protected void handleDefaultResponse() {
        handleReply();
    }


	/**
	 * Takes effect at the next onRequestPrepared, where the value is copied into the request as
	 * BG_CHECK.
	 */
	public void setBackgroundCheck(boolean bg) {
		backgroundCheck = bg;
	}
	
	@Override
	protected void onRequestPrepared(boolean cancelThread, int responseState) {
	    // The parent runs first, so its request values exist before BG_CHECK and isNeedGoCard are
	    // handled. When responseValues is null, neither step runs.
	    super.onRequestPrepared(cancelThread, responseState);
	    if(responseValues != null  ) {
            if (responseValues.containsKey("BG_CHECK")) {
    			// The old BG_CHECK is removed before the current flag is put, so every request
    			// carries only the latest setBackgroundCheck value.
    			responseValues.remove("BG_CHECK");
    		}
            responseValues.put("BG_CHECK", backgroundCheck);
    		
	    }
	    
        // An isNeedGoCard entry replaces any value given through setNeedGoCard. Without that
        // entry, the earlier value is kept.
        if(responseValues != null && responseValues.containsKey("isNeedGoCard")){
            needGoCard = responseValues.getAsBoolean("isNeedGoCard");
            DebugLog.error("test", "AppCheckEnableProcessor:isGoToCard:"+needGoCard);
        }
	}
	
    public void setNeedGoCard(boolean isGoPoint){
        this.needGoCard = isGoPoint;
        DebugLog.error("test", "AppCheckEnableProcessor:setIsGoPointCard:"+needGoCard);
    
    }
	

    /**
     * Adds nothing to the parent's failure handling.
     */
    @Override
    protected void handleTransFailure(int responseCode) {
        super.handleTransFailure(responseCode);
    }
	

}
