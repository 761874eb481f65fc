/*
 * Fetches the cards bound to a login name and builds bindList from the reply. The request body
 * carries only panInfo.loginName. While parsing, a panItem start tag creates a BankItem, field
 * flags route the bindId, panType, panBankId, panBank, pan, mobileNumber and isDefault text into
 * it, and the panItem end tag places it in bindList. Text under isLoginName is only logged, and
 * text outside the list goes to handleReturnCode.
 */
package com.unionpay.upomp.tbow.network.request;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.BankItem;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.LogUtil;

public class PanBankBindListReq extends BaseRequest {

    /**
     * Nesting flags. Item fields are written only while both inList and inPanItem are set.
     */
    private boolean inList = false;
    private boolean inPanItem = false;
    private boolean inBindId = false;
    private boolean inPanType = false;
    private boolean inPanBankId = false;
    private boolean inPanBank = false;
    private boolean inPan = false;
    private boolean inMobileNumber = false;
    private boolean inIsDefault = false;
    private boolean inLoginNameFlag = false;

    private CardInfo panInfo = null;
    private BankItem currentItem = null;
    /**
     * Raw list of BankItem. Items whose isDefault is "1" are inserted at index 0 and the others
     * are appended.
     */
    public ArrayList bindList = new ArrayList();

    public PanBankBindListReq(CardInfo panInfo, String flag) {
        super.application = "GetPanBankBindList.Req";
        // panInfo supplies only the login name sent in the body. Nothing parsed from the reply is
        // written back to it.
        this.panInfo = panInfo;
    }

    @Override
    public void parseStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("isLoginName")) {
            inLoginNameFlag = true;
        } else if(tagName.equals("list")) {
            inList = true;
        } else if(tagName.equals("panItem")) {
            currentItem = new BankItem();
            inPanItem = true;
        } else if(tagName.equals("bindId")) {
            inBindId = true;
        } else if(tagName.equals("panType")) {
            inPanType = true;
        } else if(tagName.equals("panBankId")) {
            inPanBankId = true;
        } else if(tagName.equals("panBank")) {
            inPanBank = true;
        } else if(tagName.equals("pan")) {
            inPan = true;
        } else if(tagName.equals("mobileNumber")) {
            inMobileNumber = true;
        } else if(tagName.equals("isDefault")) {
            inIsDefault = true;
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
        if(tagName.equals("isLoginName")) {
            inLoginNameFlag = false;
        } else if(tagName.equals("list")) {
            inList = false;
        } else if(tagName.equals("panItem")) {
            inPanItem = false;
            // the default card goes to the front of the list
            if(currentItem.isDefault.equals("1")) {
                bindList.add(0, currentItem);
            } else {
                bindList.add(currentItem);
            }
            currentItem = null;
        } else if(tagName.equals("bindId")) {
            inBindId = false;
        } else if(tagName.equals("panType")) {
            inPanType = false;
        } else if(tagName.equals("panBankId")) {
            inPanBankId = false;
        } else if(tagName.equals("panBank")) {
            inPanBank = false;
        } else if(tagName.equals("pan")) {
            inPan = false;
        } else if(tagName.equals("mobileNumber")) {
            inMobileNumber = false;
        } else if(tagName.equals("isDefault")) {
            inIsDefault = false;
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
        if(inLoginNameFlag){
            // The isLoginName flag is only logged; the caller's login name stays.
            LogUtil.debug("isLoginName", parser.getText());
        } else if(inList) {
            if(inPanItem) {
                if(inBindId) {
                    currentItem.bindId = parser.getText();
                    LogUtil.debug("bindId", currentItem.bindId);
                } else if(inPanType) {
                    currentItem.panType = parser.getText();
                    LogUtil.debug("panType", currentItem.panType);
                } else if(inPanBankId) {
                    currentItem.panBankId = parser.getText();
                    LogUtil.debug("panBankId", currentItem.panBankId);
                } else if(inPanBank) {
                    currentItem.panBank = parser.getText();
                    LogUtil.debug("panBank", currentItem.panBank);
                } else if(inPan) {
                    // pan is kept as a char array and is not logged, unlike the other item fields.
                    currentItem.pan = parser.getText().toCharArray();
                } else if(inMobileNumber) {
                    currentItem.mobileNumber = parser.getText();
                    LogUtil.debug("MobileNumber", currentItem.mobileNumber);
                } else if(inIsDefault) {
                    currentItem.isDefault = parser.getText();
                    LogUtil.debug("IsDefault", currentItem.isDefault);
                }
            }
        } else {
            // Text not under isLoginName or list, such as respCode content, goes to
            // handleReturnCode.
            String respCode = parser.getText();
            handleReturnCode(respCode);
        }
    }

    @Override
    public void appendRequestBody() {
        // Only the login name is sent. msgExt and misc go out empty.
        xmlBuilder.append("<loginName>" + panInfo.loginName + "</loginName>");
        xmlBuilder.append("<msgExt></msgExt>");
        xmlBuilder.append("<misc></misc>");
    }
}
