/*
 * Handles the reply to an SMS registration check. When the reply has PhoneNum, it stores the
 * number, clears need_sms_reg and starts processor type 1. Otherwise it counts down sms_reg_count,
 * retrying type 4 after an SmsWaitThread delay, and once the count runs out it cancels the flow
 * and shows dialog "4001".
 */
package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class SmsRegisterProcessor extends ChargeFlowBase {


    public SmsRegisterProcessor(BaseActivity activity, Context context) {
        super(activity, context);
    }

    /**
     * Each call starts a new thread, which dispatches type 4 after sms_reg_wait seconds.
     */
    private void startSmsWait(AppProcessor processor, Context context) {
        PrefStore isPrefs = PrefManager
                .getInstance(this.context).isPrefs;
        new SmsWaitThread(this, isPrefs, processor, context).start();
    }

    private void prepareTransaction() {

        sendRequest();
    }

    private void sendRequest() {
        PrefStore isPrefs = PrefManager
                .getInstance(context).isPrefs;
        // The number is stored trimmed, and need_sms_reg is set to false, before processor type 1
        // starts.
        if (responseValues.containsKey("PhoneNum")) {
            String phoneNum = responseValues.getAsString("PhoneNum").trim();
            isPrefs.putString(SettingKey.sms_reg_phone_num, phoneNum);
            isPrefs.putBoolean(SettingKey.need_sms_reg, false);
            activity.dismissProgressDialog();
            ProcessorManager.startProcessorType(activity, this.context, 1);
                                
            
        } else {
            // The count defaults to 2. Tracing from unset: the first reply without PhoneNum stores
            // 1 and waits, the second stores 0 and waits, and the third resets the count to 2,
            // cancels and shows "4001".
            if(isPrefs.getInt(SettingKey.sms_reg_count, 2)>0){
                DebugLog.error("test","> 0");
                isPrefs.putInt(SettingKey.sms_reg_count, isPrefs.getInt(SettingKey.sms_reg_count,2) - 1);
                startSmsWait(this, context);
            }else{
                DebugLog.error("test","= 0");
                isPrefs.putInt(SettingKey.sms_reg_count, 2);
                activity.dismissProgressDialog();
                cancel();
                showErrorDialog(3, "4001");
            }
        }

    }

    @Override
    protected void handleDefaultResponse() {

        prepareTransaction();
    }

    @Override
    protected void handleTransFailure(int responseCode) {
        super.handleTransFailure(responseCode);
    }


}
