package com.unionpay.upomp.tbow.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unionpay.upomp.tbow.network.request.BalanceEnquiryRequest;
import com.unionpay.upomp.tbow.network.request.BankListReq;
import com.unionpay.upomp.tbow.network.request.CheckOrderReq;
import com.unionpay.upomp.tbow.network.request.CommonPayRequest;
import com.unionpay.upomp.tbow.network.request.DefaultPanSetReq;
import com.unionpay.upomp.tbow.network.request.GetBankInfoRequest;
import com.unionpay.upomp.tbow.network.request.GetVerifyCodeRequest;
import com.unionpay.upomp.tbow.network.request.PanBankBindListReq;
import com.unionpay.upomp.tbow.network.request.PanBankBindReq;
import com.unionpay.upomp.tbow.network.request.PanDeleteReq;
import com.unionpay.upomp.tbow.utils.BankItem;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

import gateway.GatewayServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each request kind of the plug-in, sent by its own connector to the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestsTest {
    private GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = GatewayServer.start(0);
        BaseRequest.setHost(gateway.url());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    static <T extends BaseRequest> T send(T request) throws InterruptedException {
        NetConnector connector = new NetConnector();
        connector.sendRequest(request);
        for (int i = 0; i < 400 && connector.getStatus() == 1; i++) {
            Thread.sleep(25);
        }
        assertEquals(2, connector.getStatus());
        return request;
    }

    static MerchantOrderInfo order() {
        MerchantOrderInfo order = new MerchantOrderInfo();
        order.merchantId = "898000000000001";
        order.merchantOrderId = "20240101000001";
        order.merchantOrderTime = "20240101120000";
        order.merchantOrderAmt = "100";
        return order;
    }

    static CardInfo card(String pan) {
        CardInfo card = new CardInfo();
        card.loginName = "user";
        card.pan = pan.toCharArray();
        card.pin = "123456".toCharArray();
        card.bindMobileNumber = "13800000000";
        return card;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<BankItem> boundCards() throws InterruptedException {
        return send(new PanBankBindListReq(card(""), "")).bindList;
    }

    @Test
    public void checkOrder() throws Exception {
        assertTrue(send(new CheckOrderReq(order())).isSuccess());
        MerchantOrderInfo incomplete = order();
        incomplete.merchantOrderId = "";
        CheckOrderReq refused = send(new CheckOrderReq(incomplete));
        assertFalse(refused.isSuccess());
        assertEquals("order incomplete", refused.getErrorMessage());
    }

    @Test
    public void getBankList() throws Exception {
        BankListReq request = send(new BankListReq("01"));
        assertTrue(request.isSuccess());
        assertEquals(2, request.issuerList.size());
        assertEquals("Test Bank Two", request.issuerList.get(1).toString());
    }

    @Test
    public void getVerifyCode() throws Exception {
        GetVerifyCodeRequest request = send(new GetVerifyCodeRequest());
        assertTrue(request.isSuccess());
        assertTrue(request.imageUrl.startsWith(gateway.url() + "/captcha.png"));
        assertTrue(gateway.captcha().matches("\\d{4}"));
    }

    @Test
    public void getBankInfoTakesEachCaptchaOnce() throws Exception {
        send(new GetVerifyCodeRequest());
        CardInfo card = card("6228480012345678");
        card.validateCode = gateway.captcha();
        assertTrue(send(new GetBankInfoRequest(card)).isSuccess());
        assertEquals("Test Bank Two", card.panBank);
        assertFalse(send(new GetBankInfoRequest(card)).isSuccess());
    }

    @Test
    public void commonPayIsUnpaidUnlessTheTestSaysPaid() throws Exception {
        MerchantOrderInfo order = order();
        assertFalse(send(new CommonPayRequest("1", card("6222000011112222"), order)).isSuccess());
        assertEquals("1001", order.respCode);
        assertEquals("", order.cupsQid);
        gateway.setPaid(true);
        assertTrue(send(new CommonPayRequest("1", card("6222000011112222"), order)).isSuccess());
        assertEquals("0000", order.respCode);
        assertEquals(20, order.cupsQid.length());
    }

    @Test
    public void balanceEnquiry() throws Exception {
        CardInfo card = card("6222000011112222");
        assertTrue(send(new BalanceEnquiryRequest(card, null)).isSuccess());
        assertEquals("0.00", card.balance);
    }

    @Test
    public void panBankBind() throws Exception {
        CardInfo card = card("6222000011112222");
        assertTrue(send(new PanBankBindReq(card)).isSuccess());
        assertEquals("13800000000", card.bindMobileNumber);
        assertFalse(send(new PanBankBindReq(card("1234"))).isSuccess());
    }

    @Test
    public void getPanBankBindListPutsTheDefaultFirst() throws Exception {
        send(new PanBankBindReq(card("6222000011112222")));
        CardInfo second = card("6228480012345678");
        second.isDefault = "1";
        send(new PanBankBindReq(second));
        ArrayList<BankItem> cards = boundCards();
        assertEquals(2, cards.size());
        assertEquals("6228480012345678", new String(cards.get(0).pan));
        assertEquals("1", cards.get(0).isDefault);
    }

    @Test
    public void defaultPanSet() throws Exception {
        send(new PanBankBindReq(card("6222000011112222")));
        send(new PanBankBindReq(card("6228480012345678")));
        CardInfo second = card("6228480012345678");
        second.bindId = boundCards().get(1).bindId;
        assertTrue(send(new DefaultPanSetReq(second, "1")).isSuccess());
        assertEquals(second.bindId, boundCards().get(0).bindId);
    }

    @Test
    public void panDelete() throws Exception {
        send(new PanBankBindReq(card("6222000011112222")));
        CardInfo card = card("6222000011112222");
        card.bindId = boundCards().get(0).bindId;
        assertTrue(send(new PanDeleteReq(card, "0")).isSuccess());
        assertTrue(boundCards().isEmpty());
        assertFalse(send(new PanDeleteReq(card, "0")).isSuccess());
    }
}
