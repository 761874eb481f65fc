/*
 * Sends a request to remove one bound card and checks the return code in the reply. The body
 * carries loginName, mobileNumber, bindId, isDefault and pan from the CardInfo given to the
 * constructor. Reply text under loginName or mobileNumber is only logged. All other text goes to
 * handleReturnCode, and nothing is written back to panInfo.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.LogUtil;

public class PanDeleteReq extends BaseRequest {

    private boolean inLoginName = false;
    private boolean inMobileNumber = false;
    private CardInfo panInfo = null;

    public PanDeleteReq(CardInfo panInfo, String isDefault) {
        super.application = "PanDelete.Req";
        // panInfo is held by reference and read only when appendRequestBody runs.
        this.panInfo = panInfo;
    }

    @Override
    public void parseStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("loginName")) {
            inLoginName = true;
        } else if(tagName.equals("mobileNumber")) {
            inMobileNumber = true;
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
        // loginName and mobileNumber text is logged, not stored, so the reply leaves panInfo
        // unchanged.
        if(inLoginName){
            LogUtil.debug("loginName", parser.getText());
        } else if(inMobileNumber){
            LogUtil.debug("mobileNumber", parser.getText());
        } else {
            // respCode and respDesc content, and any text outside the two logged elements, reaches
            // handleReturnCode.
            String respCode = parser.getText();
            handleReturnCode(respCode);
        }
    }

    @Override
    public void appendRequestBody() {
        // Values are joined without escaping, so a null field is written as the text null.
        xmlBuilder.append("<loginName>" + panInfo.loginName + "</loginName>");
        xmlBuilder.append("<mobileNumber>" + panInfo.mobileNumber + "</mobileNumber>");
        xmlBuilder.append("<bindId>" + panInfo.bindId + "</bindId>");
        xmlBuilder.append("<isDefault>" + panInfo.isDefault + "</isDefault>");

        // pan holds a char array, so it is appended on its own. Joined with + it would render as
        // the array's identity.
        xmlBuilder.append("<pan>");
        xmlBuilder.append(panInfo.pan);
        xmlBuilder.append("</pan>");

        // msgExt and misc are always sent empty by this request.
        xmlBuilder.append("<msgExt></msgExt>");
        xmlBuilder.append("<misc></misc>");
    }
}
