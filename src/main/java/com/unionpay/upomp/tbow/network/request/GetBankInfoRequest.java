/*
 * Looks up bank details for a card number and writes them back into the caller's CardInfo.
 * appendRequestBody sends only the card number and validation code plus empty msgExt and misc
 * elements. During the reply, parseStartTag and parseEndTag raise and lower one flag per element.
 * parseText stores pan, panType and panBank on the card, ignores payTips, and passes any other
 * text outside msgExt and misc to the inherited handleReturnCode.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.CardInfo;

public class GetBankInfoRequest extends BaseRequest {

	/**
	 * Card that supplies the number and code and receives the returned bank details; the reference
	 * is shared with the caller.
	 */
	private CardInfo cardInfo;

	private boolean readingPan = false;
	private boolean readingPanType = false;
	private boolean readingPanBank = false;
	private boolean readingPayTips = false;

	public GetBankInfoRequest(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
		application = "GetBankInfo.Req";
	}

	@Override
	public void parseStartTag(XmlPullParser parser) {
		String tagName = parser.getName();

		if (tagName.equals("pan")) {

			readingPan = true;

		} else if (tagName.equals("panType")) {

			readingPanType = true;

		} else if (tagName.equals("panBank")) {

			readingPanBank = true;

		} else if (tagName.equals("payTips")) {

			readingPayTips = true;

		} else if (tagName.equals("msgExt")) {

			inMsgExt = true;

		} else if (tagName.equals("misc")) {

			inMisc = true;

		} else if (tagName.equals("respCode")) {

			inRespCode = true;

		} else if (tagName.equals("respDesc")) {

			inRespDesc = true;

		}
	}

	@Override
	public void parseEndTag(XmlPullParser parser) {

		String tagName = parser.getName();

		if (tagName.equals("pan")) {

			readingPan = false;

		} else if (tagName.equals("panType")) {

			readingPanType = false;

		} else if (tagName.equals("panBank")) {

			readingPanBank = false;

		} else if (tagName.equals("payTips")) {

			readingPayTips = false;

		} else if (tagName.equals("msgExt")) {

			inMsgExt = false;

		} else if (tagName.equals("misc")) {

			inMisc = false;

		} else if (tagName.equals("respCode")) {

			inRespCode = false;

		} else if (tagName.equals("respDesc")) {

			inRespDesc = false;

		}
	}

	@Override
	public void parseText(XmlPullParser parser) {

		if (readingPan) {

			// The returned pan replaces the card's number as a char array, so requests later built
			// from this card send the returned value.
			cardInfo.pan = parser.getText().toCharArray();

		} else if (readingPanType) {

			cardInfo.panType = parser.getText();

		} else if (readingPanBank) {

			cardInfo.panBank = parser.getText();

		} else if (readingPayTips) {

			// 缴费提示语不处理

		} else if (!inMsgExt && !inMisc) {

			// Text outside the four field elements, such as respCode and respDesc contents, goes
			// to handleReturnCode; unlike the balance enquiry, msgExt and misc text is skipped.
			handleReturnCode(parser.getText());

		}
	}

	@Override
	@SuppressWarnings("static-access")
	public void appendRequestBody() {
		xmlBuilder.append("<pan>");
		// String.valueOf on the char array pan yields its characters, not the array reference.
		xmlBuilder.append(escapeXml(String.valueOf(cardInfo.pan)));
		xmlBuilder.append("</pan>");

		xmlBuilder.append("<validateCode>" + escapeXml(String.valueOf(cardInfo.validateCode)) + "</validateCode>");

		xmlBuilder.append("<msgExt></msgExt>");
		xmlBuilder.append("<misc></misc>");
	}

	/**
	 * Entity escaping shared with the other requests: "a>b" becomes "a&gt;b", and other characters
	 * pass through unchanged.
	 */
	private static String escapeXml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
