/*
 * Drives the card-payment plug-in screen by screen against a GatewayServer: PayMainActivity shows
 * the merchant, PayItActivity takes the card, captcha, phone and PIN, and ReceiptActivity shows
 * the result and returns it to the host. payByCard, view and text are shared with
 * ProcessorManagerTest. The test checks that an unpaid order ends in the failure title and an xml
 * result carrying respCode 1001, sent to the host or kept in NetConnectActivity.resultXml.
 */
package com.unionpay.upomp.tbow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import gateway.GatewayServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A host starts the plug-in, a card is paid with, and the stand-in's unpaid answer goes back to the host. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    /**
     * Polls up to 400 times, idling the main looper and sleeping 25 ms each time, about 10 seconds
     * in all, then asserts so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static View view(Activity activity, String id) {
        // The plug-in's views are looked up by name through MyBaseActivity.getResId.
        return activity.findViewById(MyBaseActivity.getResId("id", id));
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /**
     * Pays the order that the plug-in was started with by card, as a user would, and returns the
     * one receipt shown, once it has had time to show a second one.
     */
    public static ReceiptActivity payByCard(Intent plugIn, GatewayServer gateway, String merchantName)
            throws InterruptedException {
        PayMainActivity main = Robolectric.buildActivity(PayMainActivity.class, plugIn).setup().get();
        // The pay button turns on once the order has loaded, and only then is the merchant name
        // shown.
        waitFor(() -> view(main, "btn_tbow_main_pay").isEnabled());
        assertEquals(merchantName, text(main, "text_tbow_main_merchant"));
        view(main, "btn_tbow_main_pay").performClick();
        PayItActivity payIt = Robolectric.buildActivity(PayItActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // Waits until the captcha has loaded and the gateway holds a four-character captcha.
        waitFor(() -> !payIt.authController.captchaHolder.isLoading() && gateway.captcha().length() == 4);
        // Clicking next with empty fields must bring up the dialog asking for the card number.
        view(payIt, "btn_tbow_auth_next").performClick();
        assertEquals("请输入卡号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        type(payIt, "edit_tbow_auth_pan", "6222000011112222");
        // The captcha typed in is the one the gateway issued.
        type(payIt, "edit_tbow_auth_captcha", gateway.captcha());
        view(payIt, "btn_tbow_auth_next").performClick();
        // The card details layout appears once the card number and captcha are accepted.
        waitFor(() -> view(payIt, "layout_tbow_auth_card").getVisibility() == View.VISIBLE);
        type(payIt, "edit_tbow_auth_mobile", "13800000000");
        type(payIt, "edit_tbow_auth_pin", "123456");
        view(payIt, "btn_tbow_auth_next").performClick();
        waitFor(() -> shadowOf(payIt).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(payIt).getNextStartedActivity();
        // The pause and idle give a second receipt start time to show; there must not be one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(payIt).peekNextStartedActivity());
        return Robolectric.buildActivity(ReceiptActivity.class, receipt).setup().get();
    }

    @Test
    public void unpaidCardPaymentReachesTheHostsResultActivity() throws Exception {
        GatewayServer gateway = GatewayServer.start(0);
        gateway.addMerchant("898000000000001", "Test Shop", "http://127.0.0.1:9/notify");
        BaseRequest.setHost(gateway.url());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MerchantOrderInfo order = new MerchantOrderInfo();
            order.merchantId = "898000000000001";
            order.merchantOrderId = "20240101000001";
            order.merchantOrderTime = "20240101120000";
            order.merchantOrderAmt = "100";
            // The host's class name is the activity the plug-in sends its result to.
            paymain.start(host, order, "android.app.Activity");
            // Starting the plug-in sets a device number of 32 characters.
            assertEquals(32, paymain.deviceNo.length());

            ReceiptActivity receipt = payByCard(shadowOf(host).getNextStartedActivity(), gateway, "Test Shop");
            // The gateway was not set to paid, so the receipt shows the failure title.
            assertEquals("支付失败", text(receipt, "text_tbow_result_title"));
            view(receipt, "btn_tbow_result_return").performClick();
            Intent result = shadowOf(receipt).getNextStartedActivity();
            // The return button must start the host activity named at the start.
            assertEquals("android.app.Activity", result.getComponent().getClassName());
            assertTrue(result.getStringExtra("xml").contains("<respCode>1001</respCode>"));
            // A result activity that can't be loaded leaves the result in resultXml.
            NetConnectActivity.resultActivityName = "no.such.Activity";
            receipt.sendResult();
            assertTrue(NetConnectActivity.resultXml.contains("<respCode>1001</respCode>"));
        } finally {
            gateway.stop();
        }
    }
}
