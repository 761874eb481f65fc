/*
 * Starts a local GatewayServer before each test and points BaseRequest at it. Each test then sends
 * one request kind through a NetConnector, waits for the reply, and checks the fields the request
 * parsed against what GatewayServer.answer returns for that request name. The bind-list test skips
 * the network and feeds a reply straight to parseXml.
 */
package com.unionpay.upomp.tbow.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unionpay.upomp.tbow.network.request.BankListReq;
import com.unionpay.upomp.tbow.network.request.CheckOrderReq;
import com.unionpay.upomp.tbow.network.request.CommonPayRequest;
import com.unionpay.upomp.tbow.network.request.PanBankBindListReq;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

import gateway.GatewayServer;

import java.io.StringReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request kinds of the plug-in, each sent by its own connector to the stand-in gateway (the
 * captcha's two go through the payment screens in PaymentScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestsTest {
    private GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        // Port 0 lets the server take any free port, so url() has to be read back afterwards
        // rather than fixed.
        gateway = GatewayServer.start(0);
        // This must run before any send, so that every request in the test reaches this server's
        // address.
        BaseRequest.setHost(gateway.url());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    static <T extends BaseRequest> T send(T request) throws InterruptedException {
        NetConnector connector = new NetConnector();
        connector.sendRequest(request);
        // Polls every 25 ms for up to 400 rounds, about 10 seconds, while the status stays 1. If
        // the status is still 1 after that, the assertion below fails.
        for (int i = 0; i < 400 && connector.getStatus() == 1; i++) {
            Thread.sleep(25);
        }
        assertEquals(2, connector.getStatus());
        return request;
    }

    static MerchantOrderInfo order() {
        MerchantOrderInfo order = new MerchantOrderInfo();
        // CheckOrder answers 2001 if merchantId, merchantOrderId or merchantOrderTime is blank. An
        // id that was never passed to addMerchant gives 2002.
        order.merchantId = "898000000000001";
        order.merchantOrderId = "20240101000001";
        order.merchantOrderTime = "20240101120000";
        order.merchantOrderAmt = "100";
        return order;
    }

    /**
     * CommonPay answers 2001 unless the pan or the loginName is non-empty. Both are set here.
     */
    static CardInfo card(String pan) {
        CardInfo card = new CardInfo();
        card.loginName = "user";
        card.pan = pan.toCharArray();
        card.pin = "123456".toCharArray();
        card.bindMobileNumber = "13800000000";
        return card;
    }

    @Test
    public void checkOrderGivesTheMerchant() throws Exception {
        gateway.addMerchant("898000000000001", "Insurer", "http://127.0.0.1:9/notify");
        CheckOrderReq request = send(new CheckOrderReq(order()));
        assertTrue(request.isSuccess());
        assertEquals("Insurer", request.getOrderInfo().merchantName);
        assertEquals("http://127.0.0.1:9/notify", request.getOrderInfo().backEndUrl);
    }

    @Test
    public void getBankList() throws Exception {
        BankListReq request = send(new BankListReq("01"));
        assertTrue(request.isSuccess());
        assertEquals(2, request.issuerList.size());
        // Index 1 is the second of the gateway's two BANKS rows.
        assertEquals("Test Bank Two", request.issuerList.get(1).toString());
    }

    @Test
    public void commonPayIsUnpaidUnlessTheTestSaysPaid() throws Exception {
        MerchantOrderInfo order = order();
        // Reuses one order, so each reply's codes overwrite the ones the previous call wrote into
        // it.
        assertFalse(send(new CommonPayRequest("1", card("6222000011112222"), order)).isSuccess());
        assertEquals("1001", order.respCode);
        assertEquals("", order.cupsQid);
        // No merchant is added in this test, so merchants.get returns null and a paid reply sends
        // no notice.
        gateway.setPaid(true);
        assertTrue(send(new CommonPayRequest("1", card("6222000011112222"), order)).isSuccess());
        assertEquals("0000", order.respCode);
        // The gateway formats ++serial with %020d. Serial 1 gives nineteen zeros and then 1, 20
        // characters in all.
        assertEquals(20, order.cupsQid.length());
    }

    @Test
    public void bindListReplyKeepsTheLoginName() {
        CardInfo card = card("6222000011112222");
        PanBankBindListReq request = new PanBankBindListReq(card, "1");
        assertTrue(request.parseXml(new StringReader("<upomp><isLoginName>1</isLoginName><respCode>0000</respCode></upomp>")));
        assertTrue(request.isSuccess());
        assertEquals("user", card.loginName);
    }

}
