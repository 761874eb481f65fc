/*
 * Binds a new card to a login name and writes parts of the reply back into the caller's CardInfo.
 * appendRequestBody serialises loginName, bindMobileNumber, mobileMac, panType, pan, an encrypted
 * pin, panDate, cvn2 and isDefault from that object. The reply's mobileNumber and pan then
 * overwrite bindMobileNumber and pan on the same object. Text outside the four tracked elements
 * goes to handleReturnCode.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.network.PacketCodec;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.LogUtil;

public class PanBankBindReq extends BaseRequest {

    private boolean inLoginName = false;
    private boolean inMobileNumber = false;
    private boolean inPanType = false;
    private boolean inPan = false;
    private CardInfo panInfo = null;

    public PanBankBindReq(CardInfo panInfo) {
        super.application = "PanBankBind.Req";
        this.panInfo = panInfo;
        // panInfo is kept by reference, so values parsed from the reply land in the caller's
        // object. requiresLogin is turned off for this request.
        this.requiresLogin = false;
    }

    @Override
    public void parseStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("loginName")) {
            inLoginName = true;
        } else if(tagName.equals("mobileNumber")) {
            inMobileNumber = true;
        } else if(tagName.equals("panType")) {
            inPanType = true;
        } else if(tagName.equals("pan")) {
            inPan = true;
        } else if(tagName.equals("msgExt")) {
            inMsgExt = true;
        } else if(tagName.equals("misc")) {
            inMisc = true;
        } else if(tagName.equals("respCode")) {
            inRespCode = true;
        } else if(tagName.equals("respDesc")) {
            inRespDesc = true;
        }
    }

    @Override
    public void parseEndTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("loginName")) {
            inLoginName = false;
        } else if(tagName.equals("mobileNumber")) {
            inMobileNumber = false;
        } else if(tagName.equals("panType")) {
            inPanType = false;
        } else if(tagName.equals("pan")) {
            inPan = false;
        } else if(tagName.equals("msgExt")) {
            inMsgExt = false;
        } else if(tagName.equals("misc")) {
            inMisc = false;
        } else if(tagName.equals("respCode")) {
            inRespCode = false;
        } else if(tagName.equals("respDesc")) {
            inRespDesc = false;
        }
    }

    @Override
    public void parseText(XmlPullParser parser) {
        if(inLoginName){
            LogUtil.debug("loginName", parser.getText());
        } else if(inMobileNumber){
            // The reply's mobileNumber replaces bindMobileNumber, which is the same field the
            // request sent as mobileNumber.
            panInfo.bindMobileNumber = parser.getText();
            LogUtil.debug("mobileNumber", parser.getText());
        } else if(inPanType){
            // panType text is not stored
        } else if(inPan){
            // pan from the reply overwrites the card number held in panInfo, as a char array.
            panInfo.pan = parser.getText().toCharArray();
        } else {
            String respCode = parser.getText();
            handleReturnCode(respCode);
        }
    }

    @Override
    public void appendRequestBody() {
        xmlBuilder.append("<loginName>" + panInfo.loginName + "</loginName>");
        xmlBuilder.append("<mobileNumber>" + panInfo.bindMobileNumber + "</mobileNumber>");
        xmlBuilder.append("<mobileMac>" + panInfo.mobileMac + "</mobileMac>");
        xmlBuilder.append("<panType>" + panInfo.panType + "</panType>");
        // panBankId is always sent empty.
        xmlBuilder.append("<panBankId></panBankId>");

        xmlBuilder.append("<pan>");
        // pan is a char array, so it is appended on its own rather than joined with +, which would
        // write the array's identity.
        xmlBuilder.append(panInfo.pan);
        xmlBuilder.append("</pan>");

        // pin stays empty when panInfo.pin is null, giving an empty pin element. Otherwise the
        // element holds the output of PacketCodec.encryptBytes, which is given the pan and the
        // pin.
        String pin = "";
        if(null != panInfo.pin) {
            if(null != panInfo.pin)
                pin = PacketCodec.encryptBytes(panInfo.pan, panInfo.pin);
        }
        xmlBuilder.append("<pin>" + pin + "</pin>");

        xmlBuilder.append("<panDate>" + panInfo.panDate + "</panDate>");

        // A null cvn2 gives an empty element instead of the text null.
        if(null == panInfo.cvn2) {
            xmlBuilder.append("<cvn2></cvn2>");
        } else {
            xmlBuilder.append("<cvn2>" + String.valueOf(panInfo.cvn2) + "</cvn2>");
        }

        // isDefault and panDate are concatenated as given, so a null field is written as the text
        // null.
        xmlBuilder.append("<isDefault>" + panInfo.isDefault + "</isDefault>");

        xmlBuilder.append("<msgExt></msgExt>");
        xmlBuilder.append("<misc></misc>");
    }
}
