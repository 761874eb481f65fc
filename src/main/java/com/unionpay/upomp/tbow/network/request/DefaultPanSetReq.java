/*
 * Sends a request to make one bound card the default and checks the return code in the reply.
 * appendRequestBody reads loginName, mobileNumber, bindId, panType and pan from the CardInfo given
 * to the constructor. In the reply, loginName and mobileNumber text is only logged, while all
 * other text goes to handleReturnCode.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.LogUtil;

public class DefaultPanSetReq extends BaseRequest {

    private boolean inLoginName = false;
    private boolean inMobileNumber = false;
    private CardInfo panInfo = null;

    public DefaultPanSetReq(CardInfo panInfo, String isDefault) {
        super.application = "DefaultPanSet.Req";
        // panInfo is held by reference and read only when the body is built, so changes made to it
        // before then reach the request.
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
        // Text under loginName or mobileNumber is not stored, so the reply never changes panInfo.
        if(inLoginName){
            LogUtil.debug("loginName", parser.getText());
        } else if(inMobileNumber){
            LogUtil.debug("mobileNumber", parser.getText());
        } else {
            String respCode = parser.getText();
            // respCode and respDesc content, and any other unflagged text, lands here.
            handleReturnCode(respCode);
        }
    }

    @Override
    public void appendRequestBody() {
        xmlBuilder.append("<loginName>" + panInfo.loginName + "</loginName>");
        xmlBuilder.append("<mobileNumber>" + panInfo.mobileNumber + "</mobileNumber>");
        xmlBuilder.append("<bindId>" + panInfo.bindId + "</bindId>");

        xmlBuilder.append("<panType>" + panInfo.panType + "</panType>");

        // pan holds a char array, filled through toCharArray elsewhere, so it is appended on its
        // own. Joined with + it would render as the array's identity rather than its characters.
        xmlBuilder.append("<pan>");
        xmlBuilder.append(panInfo.pan);
        xmlBuilder.append("</pan>");

        // msgExt and misc are always sent empty by this request.
        xmlBuilder.append("<msgExt></msgExt>");
        xmlBuilder.append("<misc></misc>");
    }
}
