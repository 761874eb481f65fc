package com.melrelix.insurance.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;

import com.melrelix.insurance.R;
import com.melrelix.insurance.RecordingScreen;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.CreatePolicyActivity;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.claim.ClaimRecord;
import com.melrelix.insurance.claim.ClaimStore;
import com.melrelix.insurance.device.Config;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.flow.ChargesActivity;
import com.melrelix.insurance.storage.prefs.CmdIdStore;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.unionpay.upomp.tbow.activity.PayMainActivity;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Each command of the insurer's server, started through ProcessorManager as the screens start it.
 */
public class ProcessorManagerTest extends ServerTest {
    private RecordingScreen screen;
    private PrefStore policyPrefs;

    @Before
    public void register() {
        screen = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        policyPrefs = PrefManager.getInstance(app).policyPrefs;
        ProcessorManager.startRegister(null, app, 0, 0, true);
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
        assertTrue(isPrefs.getBoolean(SettingKey.is_out_app_reg, false));
    }

    private String nextStarted() {
        return next().getComponent().getClassName();
    }

    /** A prepaid card buys a paid policy at once: it is created and shown. */
    private String buyWithCard() {
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, "13800000001");
        ProcessorManager.startWithCardInfo(screen, app, "12345678901234567890" + System.nanoTime() % 1000);
        assertEquals(CreatePolicyActivity.class.getName(), nextStarted());
        return policyPrefs.getString(PolicyKey.policy_id);
    }

    @Test
    public void cardPurchaseCreatesThePolicy() {
        String id = buyWithCard();
        assertFalse(id.isEmpty());
        assertEquals(id, isPrefs.getString(SettingKey.current_id));
    }

    @Test
    public void checkStoresThePolicyAndOpensHome() {
        String id = buyWithCard();
        policyPrefs.putString(PolicyKey.policy_id, "");
        ProcessorManager.startWithGoCard(screen, app, false);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals(id, policyPrefs.getString(PolicyKey.policy_id));
    }

    /**
     * A purchase without a bound phone registers it by SMS first, then gets an order, which goes
     * to the card-payment plug-in.
     */
    private MerchantOrderInfo order() {
        isPrefs.putInt(SettingKey.sms_reg_wait, 1);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        sms.clearLastSentTextMessageParams();
        ProcessorManager.startProcessorType(screen, app, 1);
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals(insurer.InsurerServer.SMS_NUMBER, sms.getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(server.deliverSms("13800000002", sms.getLastSentTextMessageParams().getText()));
        Intent plugIn = next();
        assertEquals(PayMainActivity.class.getName(), plugIn.getComponent().getClassName());
        assertEquals("13800000002", isPrefs.getString(SettingKey.sms_reg_phone_num));
        return (MerchantOrderInfo) plugIn.getSerializableExtra("order");
    }

    private void payResult(String respCode) {
        Robolectric.buildActivity(ChargesActivity.class,
                new Intent().putExtra("xml", "<upomp><respCode>" + respCode + "</respCode></upomp>")).setup();
    }

    @Test
    public void paidOrderIsConfirmedAndCreatesThePolicy() {
        MerchantOrderInfo order = order();
        assertTrue(server.notifyPaid(order.merchantOrderId, "0000"));
        payResult("0000");
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, next()).setup().get();
        ((android.widget.EditText) bind.findViewById(R.id.bind_phone_edit)).setText("13800000002");
        bind.findViewById(R.id.bind_phone_submit).performClick();
        assertEquals(CreatePolicyActivity.class.getName(), nextStarted());
        assertEquals(isPrefs.getString(SettingKey.current_id), policyPrefs.getString(PolicyKey.policy_id));
    }

    @Test
    public void unpaidOrderOpensThePaymentFailedScreen() {
        order();
        payResult("1001");
        Intent failed = next();
        assertEquals(CreatePolicyActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("fail", failed.getStringExtra("type"));
    }

    @Test
    public void renewalIsAnotherOrderToPay() {
        MerchantOrderInfo first = order();
        ProcessorManager.startType9(screen, app, 3);
        Intent plugIn = next();
        assertEquals(PayMainActivity.class.getName(), plugIn.getComponent().getClassName());
        assertFalse(first.merchantOrderId.equals(((MerchantOrderInfo) plugIn.getSerializableExtra("order")).merchantOrderId));
    }

    @Test
    public void cancelAutoRenew() {
        buyWithCard();
        ProcessorManager.startProcessorWithoutFlag(screen, app, 10);
        waitFor(() -> isPrefs.getBoolean(SettingKey.is_unsubscribed, false));
        assertFalse(isPrefs.getBoolean(SettingKey.policy_can_buy));
    }

    @Test
    public void uploadedPhoneFindsThePolicy() {
        String id = buyWithCard();
        boolean[] uploaded = {false};
        ProcessorManager.setCallback(result -> uploaded[0] = result == 0);
        ProcessorManager.startType7(null, app, 7);
        waitFor(() -> uploaded[0]);
        policyPrefs.putString(PolicyKey.policy_id, "");
        isPrefs.putString(SettingKey.user_input_phone_num, "13800000001");
        ProcessorManager.startProcessorWithoutFlag(screen, app, 11);
        waitFor(() -> isPrefs.getBoolean(SettingKey.find_service_ok, false));
        assertEquals(id, policyPrefs.getString(PolicyKey.policy_id));
    }

    @Test
    public void claimsAreStoredAndShown() {
        String id = buyWithCard();
        server.recordClaim(id, "20261201", "1", "paid 300");
        ProcessorManager.startProcessorWithoutFlag(screen, app, 12);
        waitFor(() -> screen.codes.contains("12002"));
        ArrayList claims = ClaimStore.getInstance(app).loadClaims(id);
        assertEquals("paid 300", ((ClaimRecord) claims.get(0)).result);
    }

    @Test
    public void feesAndPromotionSlots() {
        ProcessorManager.startType13(screen, app);
        waitFor(() -> screen.codes.contains("15001"));
        assertEquals(String.valueOf(insurer.InsurerServer.DEDUCTIBLE_IN), isPrefs.getString(SettingKey.policy_service_fee_3A));
        server.setRemain(0);
        ProcessorManager.startProcessorWithoutFlag(screen, app, 18);
        waitFor(() -> screen.codes.contains("18001"));
        assertFalse(isPrefs.getBoolean(SettingKey.is_need_activity));
    }

    @Test
    public void dailyConnectFailureIsQueuedForRetry() {
        Config.CURRENT_SERVER = "http://127.0.0.1:1/";
        ProcessorManager.startType8(null, app);
        waitFor(() -> new CmdIdStore().contains(app, "8"));
        Config.CURRENT_SERVER = server.url();
        ProcessorManager.startType8(null, app);
        waitFor(() -> new CmdIdStore().isEmpty2(app));
    }

    @Test
    public void refusedRequestReachesTheScreenAsFailure() {
        PrefManager.getInstance(app).netqinFlags.putString(com.melrelix.insurance.util.StateKey.uid, "9999999999");
        ProcessorManager.startWithGoCard(screen, app, false);
        waitFor(() -> screen.failed);
    }
}
