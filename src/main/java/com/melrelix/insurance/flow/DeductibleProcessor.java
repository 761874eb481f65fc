/*
 * Processor whose reply carries deductible amounts and price bands. handleDefaultResponse copies
 * them into isPrefs and then shows dialog code "15001". Transfer failures get no handling here.
 */
package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class DeductibleProcessor extends PaymentFlow {

    

    public DeductibleProcessor(BaseActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    /**
     * Each of the five keys is stored only when it is present and non-empty, so a missing or empty
     * value keeps the previous setting. The "15001" dialog is shown even when none of the keys are
     * present.
     */
    private void handleReply() {

        PrefStore isPrefs = PrefManager
                .getInstance(context).isPrefs;
        // DeductibleIn goes to the 3A key and DeductibleAfter to the 3B key. These are the same
        // keys AppCheckEnableProcessor fills from a dashed service fee, so whichever reply is
        // handled last sets them.
        if (responseValues.containsKey("DeductibleIn")) {

            String DeductibleInStr = responseValues.getAsString("DeductibleIn");

            if(!TextUtils.isEmpty(DeductibleInStr)){
                isPrefs.putString(SettingKey.policy_service_fee_3A,
                        DeductibleInStr);
            }

        }
        if (responseValues.containsKey("DeductibleAfter")) {

            String DeductibleAfterStr = responseValues.getAsString("DeductibleAfter");

            if(!TextUtils.isEmpty(DeductibleAfterStr)){
                isPrefs.putString(SettingKey.policy_service_fee_3B,
                        DeductibleAfterStr);
            }

        }
        
        // Month, HalfOfYear and Year go to three separate band keys, unlike the single dashed band
        // that AppCheckEnableProcessor stores.
        if (responseValues.containsKey("Month")) {

            String MonthStr = responseValues.getAsString("Month");

            if(!TextUtils.isEmpty(MonthStr)){
                isPrefs.putString(SettingKey.policy_price_band_M,
                        MonthStr);
            }

        }
        
        if (responseValues.containsKey("HalfOfYear")) {

            String HalfOfYearStr = responseValues.getAsString("HalfOfYear");

            if(!TextUtils.isEmpty(HalfOfYearStr)){
                isPrefs.putString(SettingKey.policy_price_band_HY,
                        HalfOfYearStr);
            }

        }

        if (responseValues.containsKey("Year")) {

            String YearStr = responseValues.getAsString("Year");

            if(!TextUtils.isEmpty(YearStr)){
                isPrefs.putString(SettingKey.policy_price_band_Y,
                        YearStr);
            }

        } 
        

        showErrorDialog(3, "15001");


    }

    @Override
    protected void handleDefaultResponse() {


        handleReply();
    }

    /**
     * Left empty, so a failed transfer shows nothing from this processor.
     */
    @Override
    protected void handleTransFailure(int responseCode) {
    }

}
