/*
 * Builds the captcha request with empty msgExt and misc elements, and parses the reply with flags.
 * A start tag sets the flag for validateCodeUrl, respCode or respDesc, and any end tag clears all
 * three. Text under validateCodeUrl becomes imageUrl, and all other text goes to handleReturnCode.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;

/**
 * Asks the gateway for a new captcha; the reply gives the address of its image.
 */
public class GetVerifyCodeRequest extends BaseRequest {

    private boolean inImageUrl = false;

    /**
     * Stays empty when the reply carries no validateCodeUrl text.
     */
    public String imageUrl = "";

    public GetVerifyCodeRequest() {
        super.application = "GetVerifyCode.Req";
    }

    @Override
    public void parseStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if(tagName.equals("validateCodeUrl")) {
            inImageUrl = true;
        } else if(tagName.equals("respCode")) {
            inRespCode = true;
        } else if(tagName.equals("respDesc")) {
            inRespDesc = true;
        }
    }

    @Override
    public void parseEndTag(XmlPullParser parser) {
        // Clearing every flag on any end tag means that text after a closing tag is never taken as
        // the image address.
        inImageUrl = false;
        inRespCode = false;
        inRespDesc = false;
    }

    @Override
    public void parseText(XmlPullParser parser) {
        if(inImageUrl) {
            imageUrl = parser.getText();
        } else {
            handleReturnCode(parser.getText());
        }
    }

    @Override
    public void appendRequestBody() {
        xmlBuilder.append("<msgExt></msgExt>");
        xmlBuilder.append("<misc></misc>");
    }
}
