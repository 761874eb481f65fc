/*
 * Builds a bank-list request for one card type and turns the XML reply into a list of BankItem
 * entries. A pull parser drives the three parse methods: parseStartTag raises one flag per known
 * tag, parseText reads those flags to decide where the text goes, and parseEndTag lowers them. An
 * issuerItem start tag creates a fresh BankItem, which collects panBankId and panBank text until
 * its end tag appends it to issuerList. Text outside the list element is passed to
 * handleReturnCode.
 */
package com.unionpay.upomp.tbow.network.request;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.BankItem;
import com.unionpay.upomp.tbow.utils.LogUtil;

public class BankListReq extends BaseRequest {

    /**
     * Nesting flags. parseText fills an item only when inList and inIssuerItem are both set, so
     * panBankId text outside an issuerItem is dropped.
     */
    private boolean inList = false;
    private boolean inIssuerItem = false;
    private boolean inPanBankId = false;
    private boolean inPanBank = false;

    private String panType = null;
    private BankItem currentIssuer = null;

    /**
     * Raw list of BankItem in reply order. It stays empty if the reply has no issuerItem.
     */
    public ArrayList issuerList = new ArrayList();

    public BankListReq(String panType) {
        super.application = "GetBankList.Req";
        this.requiresLogin = false;
        this.panType = panType;
    }

    @Override
    public void parseStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("list")) {
            inList = true;
        } else if(tagName.equals("issuerItem")) {
            currentIssuer = new BankItem();
            inIssuerItem = true;
        } else if(tagName.equals("panBankId")) {
            inPanBankId = true;
        } else if(tagName.equals("panBank")) {
            inPanBank = true;
        } else if(tagName.equals("msgExt")) {
            // The msgExt, misc, respCode and respDesc flags are inherited from BaseRequest.
            // parseText here routes only on the list flags, so setting these flags does not change
            // where text goes.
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
        if(tagName.equals("list")) {
            inList = false;
        } else if(tagName.equals("issuerItem")) {
            inIssuerItem = false;
            // An issuerItem with no panBankId or panBank children is still added, with those
            // fields left as BankItem initialised them.
            issuerList.add(currentIssuer);
            currentIssuer = null;
        } else if(tagName.equals("panBankId")) {
            inPanBankId = false;
        } else if(tagName.equals("panBank")) {
            inPanBank = false;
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
        if(inList) {
            if(inIssuerItem) {
                if(inPanBankId) {
                    currentIssuer.panBankId = parser.getText();
                    LogUtil.debug("panBankId", currentIssuer.panBankId);
                } else if(inPanBank) {
                    currentIssuer.panBank = parser.getText();
                    LogUtil.debug("panBank", currentIssuer.panBank);
                }
            }
        } else {
            // Any text not inside list, including respCode and respDesc content, reaches
            // handleReturnCode.
            String respCode = parser.getText();
            handleReturnCode(respCode);
        }
    }

    @Override
    public void appendRequestBody() {
        // panType is concatenated as given, so a null panType is written as the text null.
        xmlBuilder.append("<panType>" + panType + "</panType>");
        xmlBuilder.append("<msgExt>" + msgExt + "</msgExt>");
        xmlBuilder.append("<misc></misc>");
    }
}
