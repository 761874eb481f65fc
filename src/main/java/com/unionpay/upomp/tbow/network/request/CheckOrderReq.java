/*
 * Sends a merchant order lookup and copies the order fields from the reply back into the caller's
 * MerchantOrderInfo. The request body takes merchantId, merchantOrderId, merchantOrderTime and
 * sign from that same object, so the constructor argument is both the input and the output.
 * getOrderInfo returns that object once parsing has filled it in. The start and end tag handlers
 * toggle one flag per known element, and parseText checks the flags in a fixed order and writes
 * the text into the matching field.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.LogUtil;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

public class CheckOrderReq extends BaseRequest {

    /**
     * One flag per reply element. parseText acts on only the first set flag in its chain, so a
     * later flag is ignored while an earlier one is still set.
     */
    private boolean inMerchantName = false;
    private boolean inMerchantId = false;
    private boolean inOrderId = false;
    private boolean inOrderTime = false;
    private boolean inOrderAmt = false;
    private boolean inOrderDesc = false;
    private boolean inTimeout = false;
    private boolean inBackEndUrl = false;
    private boolean inSign = false;
    private boolean inPublicCert = false;

    private MerchantOrderInfo orderInfo = null;

    /**
     * orderInfo is kept by reference, so parsed values appear in the object the caller passed in.
     * requiresSession is turned off for this request.
     */
    public CheckOrderReq(MerchantOrderInfo orderInfo) {
        super.application = "CheckOrder.Req";
        this.orderInfo = orderInfo;
        this.requiresSession = false;
    }

    @Override
    public void parseStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("merchantName")) {
            inMerchantName = true;
        } else if(tagName.equals("merchantId")) {
            inMerchantId = true;
        } else if(tagName.equals("merchantOrderId")) {
            inOrderId = true;
        } else if(tagName.equals("merchantOrderTime")) {
            inOrderTime = true;
        } else if(tagName.equals("merchantOrderAmt")) {
            inOrderAmt = true;
        } else if(tagName.equals("merchantOrderDesc")) {
            inOrderDesc = true;
        } else if(tagName.equals("transTimeout")) {
            inTimeout = true;
        } else if(tagName.equals("backEndUrl")) {
            inBackEndUrl = true;
        } else if(tagName.equals("sign")) {
            inSign = true;
        } else if(tagName.equals("merchantPublicCert")) {
            inPublicCert = true;
        } else if(tagName.equals("respCode")) {
            inRespCode = true;
        } else if(tagName.equals("respDesc")) {
            inRespDesc = true;
        }
    }

    @Override
    public void parseEndTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("merchantName")) {
            inMerchantName = false;
        } else if(tagName.equals("merchantId")) {
            inMerchantId = false;
        } else if(tagName.equals("merchantOrderId")) {
            inOrderId = false;
        } else if(tagName.equals("merchantOrderTime")) {
            inOrderTime = false;
        } else if(tagName.equals("merchantOrderAmt")) {
            inOrderAmt = false;
        } else if(tagName.equals("merchantOrderDesc")) {
            inOrderDesc = false;
        } else if(tagName.equals("transTimeout")) {
            inTimeout = false;
        } else if(tagName.equals("backEndUrl")) {
            inBackEndUrl = false;
        } else if(tagName.equals("sign")) {
            inSign = false;
        } else if(tagName.equals("merchantPublicCert")) {
            inPublicCert = false;
        } else if(tagName.equals("respCode")) {
            inRespCode = false;
        } else if(tagName.equals("respDesc")) {
            inRespDesc = false;
        }
    }

    @Override
    public void parseText(XmlPullParser parser) {
        // Flags are tested top to bottom. Text that reaches a field overwrites it, so if a tag is
        // repeated in the reply, its last value wins.
        if(inMerchantName) {
            orderInfo.merchantName = parser.getText();
            LogUtil.debug("MerchantName", parser.getText());
        } else if(inMerchantId) {
            orderInfo.merchantId = parser.getText();
            LogUtil.debug("MerchantId", parser.getText());
        } else if(inOrderId) {
            orderInfo.merchantOrderId = parser.getText();
            LogUtil.debug("MerchantOrderId", parser.getText());
        } else if(inOrderTime) {
            orderInfo.merchantOrderTime = parser.getText();
            LogUtil.debug("MerchantOrderTime", parser.getText());
        } else if(inOrderAmt) {
            orderInfo.merchantOrderAmt = parser.getText();
            LogUtil.debug("MerchantOrderAmt", parser.getText());
        } else if(inOrderDesc) {
            orderInfo.merchantOrderDesc = parser.getText();
            LogUtil.debug("MerchantOrderDesc", parser.getText());
        } else if(inTimeout) {
            orderInfo.transTimeout = parser.getText();
            LogUtil.debug("TransTimeout", parser.getText());
        } else if(inBackEndUrl) {
            orderInfo.backEndUrl = parser.getText();
            LogUtil.debug("BackEndUrl", parser.getText());
        } else if(inSign) {
            // sign and merchantPublicCert are stored without a debug log line, unlike the fields
            // above them.
            orderInfo.sign = parser.getText();
        } else if(inPublicCert) {
            orderInfo.merchantPublicCert = parser.getText();
        } else {
            // Text outside every order element, such as respCode content, goes to
            // handleReturnCode.
            String respCode = parser.getText();
            handleReturnCode(respCode);
        }
    }

    @Override
    public void appendRequestBody() {
        // Values are joined without escaping, so a null field is written as the text null.
        xmlBuilder.append("<merchantId>" + orderInfo.merchantId + "</merchantId>");
        xmlBuilder.append("<merchantOrderId>" + orderInfo.merchantOrderId + "</merchantOrderId>");
        xmlBuilder.append("<merchantOrderTime>" + orderInfo.merchantOrderTime + "</merchantOrderTime>");
        xmlBuilder.append("<sign>" + orderInfo.sign + "</sign>");
    }

    public MerchantOrderInfo getOrderInfo() {
        // Returns the same object given to the constructor, holding whatever parsing has filled in
        // so far.
        return orderInfo;
    }
}
