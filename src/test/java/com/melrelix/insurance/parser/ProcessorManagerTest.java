/*
 * Drives ProcessorManager's entry points against the insurer server that ServerTest provides, and
 * checks what each one leaves behind: the next activity started, values in the settings and policy
 * preference stores, or the failure flag of a recording screen. Before each test, register()
 * completes a registration and waits for the stored uid. Purchases go through buyWithCard. Paid
 * orders go through order(), which finishes an SMS registration and returns the intent that opens
 * the card-payment plug-in. The last test bypasses ProcessorManager and feeds XML straight to
 * XmlResponseHandler through a SAX parser.
 */
package com.melrelix.insurance.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.telephony.SmsManager;

import com.melrelix.insurance.R;
import com.melrelix.insurance.RecordingScreen;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.CreatePolicyActivity;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.device.Config;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.flow.ChargesActivity;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.unionpay.upomp.tbow.activity.PayMainActivity;
import com.unionpay.upomp.tbow.activity.PaymentScreensTest;
import com.unionpay.upomp.tbow.activity.ReceiptActivity;
import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

import gateway.GatewayServer;
import insurer.InsurerServer;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Each command of the insurer's server, started through ProcessorManager as the screens start it.
 */
public class ProcessorManagerTest extends ServerTest {
    /**
     * Caller screen for foreground requests; the failure tests poll its failed flag.
     */
    private RecordingScreen screen;
    private PrefStore policyPrefs;

    @Before
    public void register() {
        screen = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        policyPrefs = PrefManager.getInstance(app).policyPrefs;
        // With a null screen the registration runs without a caller, so the test polls until a uid
        // longer than five characters has been stored.
        ProcessorManager.startRegister(null, app, 0, 0, true);
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
        // A finished registration must have set the is_out_app_reg flag.
        assertTrue(isPrefs.getBoolean(SettingKey.is_out_app_reg, false));
    }

    /**
     * Class name of the next activity start recorded by ServerTest's next().
     */
    private String nextStarted() {
        return next().getComponent().getClassName();
    }

    /** A prepaid card buys a paid policy at once: it is created and shown. */
    private String buyWithCard() {
        // The phone number is stored encrypted before the purchase starts.
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, "13800000001");
        ProcessorManager.startWithCardInfo(screen, app, issuedCard());
        assertEquals(CreatePolicyActivity.class.getName(), nextStarted());
        // Reads back the id that policy creation stored, so callers can compare it with other
        // keys.
        return policyPrefs.getString(PolicyKey.policy_id);
    }

    @Test
    public void cardPurchaseCreatesThePolicy() {
        String id = buyWithCard();
        assertFalse(id.isEmpty());
        // The current_id setting must point at the same policy that was just created.
        assertEquals(id, isPrefs.getString(SettingKey.current_id));
    }

    /** A second policy bought is the renewal: its holder's name and email go under the renewal keys. */
    @Test
    public void secondPolicyIsStoredAsTheRenewal() {
        isPrefs.putString(SettingKey.user_name, "Li");
        isPrefs.putString(SettingKey.user_email, "li@example.com");
        boolean[] uploaded = {false};
        // The callback flips the flag only on result 0, so the wait below passes only once the
        // background request with type 7 reports success.
        ProcessorManager.setCallback(result -> uploaded[0] = result == 0);
        ProcessorManager.startInBackground(null, app, 7);
        waitFor(() -> uploaded[0]);
        buyWithCard();
        // The first purchase is stored as the policy; the second must write the name and email set
        // above under the renewal keys.
        buyWithCard();
        assertEquals("Li", policyPrefs.getString(PolicyKey.policy_renew_user_name));
        assertEquals("li@example.com", policyPrefs.getString(PolicyKey.policy_renew_email));
    }

    @Test
    public void checkStoresThePolicyAndOpensHome() {
        String id = buyWithCard();
        // Clearing the id means the check below only passes if startWithGoCard stores it again
        // from the server's reply.
        policyPrefs.putString(PolicyKey.policy_id, "");
        ProcessorManager.startWithGoCard(screen, app, false);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals(id, policyPrefs.getString(PolicyKey.policy_id));
    }

    /**
     * A purchase without a bound phone registers it by SMS first, then gets an order, which goes
     * to the card-payment plug-in.
     */
    private Intent order() {
        isPrefs.putInt(SettingKey.sms_reg_wait, 1);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Clearing the last sent message lets the wait below see only an SMS sent by this start.
        sms.clearLastSentTextMessageParams();
        ProcessorManager.startProcessorType(screen, app, 1);
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals(InsurerServer.SMS_NUMBER, sms.getLastSentTextMessageParams().getDestinationAddress());
        // The server receives the sent text as if it came from this number and must accept it
        // before the order can go on.
        assertTrue(server.deliverSms("13800000002", sms.getLastSentTextMessageParams().getText()));
        Intent plugIn = next();
        assertEquals(PayMainActivity.class.getName(), plugIn.getComponent().getClassName());
        // The registered phone is the number the SMS arrived from.
        assertEquals("13800000002", isPrefs.getString(SettingKey.sms_reg_phone_num));
        return plugIn;
    }

    /** The plug-in pays by card; the gateway tells the insurer, and request 5 finds the order paid. */
    @Test
    public void paidOrderIsConfirmedAndCreatesThePolicy() throws Exception {
        GatewayServer gateway = GatewayServer.start(0);
        // The notify URL points at the insurer server, so a paid order reaches the insurer through
        // the gateway.
        gateway.addMerchant(InsurerServer.MER_ID, "Phone Insurance", server.url() + "notify");
        gateway.setPaid(true);
        // Routes the plug-in's network requests to the gateway for this payment.
        BaseRequest.setHost(gateway.url());
        ReceiptActivity receipt;
        try {
            receipt = PaymentScreensTest.payByCard(order(), gateway, "Phone Insurance");
        } finally {
            gateway.stop();
        }
        // The receipt title must be the success text because the gateway was set to paid.
        assertEquals("支付成功", PaymentScreensTest.text(receipt, "text_tbow_result_title"));
        PaymentScreensTest.view(receipt, "btn_tbow_result_return").performClick();
        // The receipt's return button starts ChargesActivity, which is built from that start so it
        // runs for real.
        Robolectric.buildActivity(ChargesActivity.class, shadowOf(receipt).getNextStartedActivity()).setup();
        // ChargesActivity goes on to the phone-binding screen, which is filled in and submitted.
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, next()).setup().get();
        ((android.widget.EditText) bind.findViewById(R.id.bind_phone_edit)).setText("13800000002");
        bind.findViewById(R.id.bind_phone_submit).performClick();
        assertEquals(CreatePolicyActivity.class.getName(), nextStarted());
        // The created policy's id must equal current_id.
        assertEquals(isPrefs.getString(SettingKey.current_id), policyPrefs.getString(PolicyKey.policy_id));
    }

    @Test
    public void unpaidOrderOpensThePaymentFailedScreen() {
        order();
        // The xml extra carries respCode 1001, the code the plug-in returns for an unpaid order in
        // PaymentScreensTest.
        Robolectric.buildActivity(ChargesActivity.class,
                new Intent().putExtra("xml", "<upomp><respCode>1001</respCode></upomp>")).setup();
        Intent failed = next();
        assertEquals(CreatePolicyActivity.class.getName(), failed.getComponent().getClassName());
        // The policy screen is opened in its failure mode through the type extra.
        assertEquals("fail", failed.getStringExtra("type"));
    }

    @Test
    public void renewalIsAnotherOrderToPay() {
        MerchantOrderInfo first = (MerchantOrderInfo) order().getSerializableExtra("order");
        // A renewal starts a second payment right after the first order.
        ProcessorManager.startPayment(screen, app, 3);
        Intent plugIn = next();
        assertEquals(PayMainActivity.class.getName(), plugIn.getComponent().getClassName());
        // The renewal must carry its own merchant order id, different from the first order's.
        assertFalse(first.merchantOrderId.equals(((MerchantOrderInfo) plugIn.getSerializableExtra("order")).merchantOrderId));
    }

    @Test
    public void refusedRequestReachesTheScreenAsFailure() {
        // Replacing the stored uid makes the server refuse the request; the refusal must reach the
        // screen through its failed flag.
        PrefManager.getInstance(app).netqinFlags.putString(com.melrelix.insurance.util.StateKey.uid, "9999999999");
        ProcessorManager.startWithGoCard(screen, app, false);
        waitFor(() -> screen.failed);
    }

    @Test
    public void failedSmsRegistrationPollReachesTheScreenAsFailure() {
        Config.CURRENT_SERVER = Config.CURRENT_SERVER.replaceFirst(":\\d+", ":1");
        ProcessorManager.dispatch(null, screen, app, 4, false, 1);
        waitFor(() -> screen.failed);
    }

    /** A reply without whitespace between its tags fills its policy and its claim all the same. */
    @Test
    public void replyWithoutWhitespaceFillsPolicyAndClaim() throws Exception {
        RequestData data = new RequestData();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // The handler is driven by a namespace-aware parser, and the reply has no whitespace text
        // between any of its tags.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(("<Response><PolicyInfos><PolicyInfo type=\"1\"><Id>P1</Id>"
                + "</PolicyInfo></PolicyInfos><ClaimInfos><ClaimInfo><PolicyId>P1</PolicyId></ClaimInfo></ClaimInfos>"
                + "</Response>").getBytes()), new XmlResponseHandler(new ContentValues(), data));
        // Both lists must be filled from the one reply, with the claim linked to the policy by id.
        assertEquals("P1", data.policyList.get(0).id);
        assertEquals("P1", data.claimList.get(0).policyId);
    }
}
