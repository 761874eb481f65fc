/*
 * Handles the reply to a policy status check after payment. When a purchased policy id is present,
 * it stores that id, shows dialog "5002" and either sends the user to bind a phone number or
 * dispatches type 6. Otherwise it counts down pay_wait_count, retrying type 5 after a
 * PayWaitThread delay, and opens CreatePolicyActivity with type "fail" once the count runs out.
 */
package com.melrelix.insurance.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.CreatePolicyActivity;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.schedule.ScheduledTask;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class PolicyStatusProcessor extends ChargeFlowBase {


    public PolicyStatusProcessor(BaseActivity activity, Context context) {
        super(activity, context);
    }

    /**
     * Each call starts a new thread. The retry dispatch runs after pay_wait_time and does not
     * block the caller.
     */
    private void startPayWait(AppProcessor processor, Context context, int type) {
        PrefStore isPrefs = PrefManager
                .getInstance(this.context).isPrefs;
         new PayWaitThread(this, isPrefs, processor, context, type).start();
    }

    private void prepareTransaction() {
        PrefStore isPrefs = PrefManager
                .getInstance(context).isPrefs;
        String EffectiveId = null;
        if (responseValues.containsKey("EffectivePolicyId")) {
            EffectiveId = responseValues.getAsString("EffectivePolicyId");
        }
        if (responseValues.containsKey("PurchasedPolicyId")) {
            String purchasedId = responseValues.getAsString("PurchasedPolicyId")
                    .trim();
            boolean inputPhoneNum;
            //是否需要输入电话号码
            if(!TextUtils.isEmpty(EffectiveId)
            		&&!purchasedId.equals(EffectiveId) 
            		&&!TextUtils.isEmpty(isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, ""))){
            	inputPhoneNum = false;
            }else{
            	inputPhoneNum = true;
            }
            activity.dismissProgressDialog();
            // The stored id comes from transaction.purchasedPolicyId, not from the trimmed
            // PurchasedPolicyId read above.
            String currentId = transaction.purchasedPolicyId;
            isPrefs.putString(SettingKey.policy_purchased_Id, currentId);
            isPrefs.putString(SettingKey.current_id, currentId);
            DebugLog.error("test2", "HandleStatus current_id:"+currentId);
            showErrorDialog(3, "5002");
            if(inputPhoneNum){
            	activity.startActivity(new Intent(activity,BindPhoneNumberActivity.class));
            	// The daily notify task is reset only when no encrypted phone number is stored
            	// yet.
            	if(TextUtils.isEmpty(isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, ""))){
            		ScheduleTaskManager.getInstance(context).resetTask(ScheduledTask.TASK_TYPE_NOTIFY_DAILY);
            	}
            }else{
            	ProcessorManager.dispatch(this, activity ,context,
                        6, false, clientScene);
            }

        } else {
            // The count falls back to pay_wait_count_default, which itself defaults to 2. Tracing
            // from unset: the first reply with no id stores 1 and waits, the second stores 0 and
            // waits, and the third resets the count to 2 and shows the failure screen.
            int payWaitCount = isPrefs.getInt(
                    SettingKey.pay_wait_count, isPrefs.getInt(
                            SettingKey.pay_wait_count_default, 2));
            DebugLog.error("test", "tryCount:"+payWaitCount);
            if(payWaitCount>0){
                isPrefs.putInt(SettingKey.pay_wait_count,payWaitCount-1);
                DebugLog.error("test", "pay_wait_count:"+isPrefs.getInt(SettingKey.pay_wait_count));
                startPayWait(this, context, 5);
            }
            else{
                isPrefs.putInt(SettingKey.pay_wait_count, isPrefs.getInt(
                        SettingKey.pay_wait_count_default, 2));
                DebugLog.error("test", "pay_wait_count:"+isPrefs.getInt(SettingKey.pay_wait_count));
                activity.dismissProgressDialog();
                Intent intent = new Intent(activity,CreatePolicyActivity.class);
                intent.putExtra("type", "fail");
                // With CLEAR_TOP, if a CreatePolicyActivity is already in the task, the activities
                // above it are closed instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected void handleDefaultResponse() {

        prepareTransaction();
    }


}
