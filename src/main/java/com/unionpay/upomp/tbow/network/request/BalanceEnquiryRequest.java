/*
 * Builds a balance enquiry for one card and reads the reply, writing the returned balance into the
 * caller's CardInfo. appendRequestBody writes the login name, mobile number, card number and
 * encrypted PIN into the inherited xmlBuilder, then adds empty elements for the reply fields.
 * While the reply is read, parseStartTag raises one flag for the element being entered, parseText
 * acts on the first raised flag, and parseEndTag lowers that flag again. Only the balance is kept;
 * the other reply fields are just logged.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.network.PacketCodec;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.LogUtil;

public class BalanceEnquiryRequest extends BaseRequest {

	/**
	 * Card that supplies the request fields and receives the balance; the reference is shared with
	 * the caller, so the write in parseText is visible to them.
	 */
	private CardInfo cardInfo;

	// 当前状态
	private boolean readingLoginName = false;
	/**
	 * Each flag is true only between its element's start and end tags, which is how parseText
	 * knows which element its text belongs to.
	 */
	private boolean readingMobileNumber = false;
	private boolean readingBalance = false;
	private boolean readingCurrency = false;
	private boolean readingCupsQid = false;
	private boolean readingCupsTraceNum = false;
	private boolean readingCupsTraceTime = false;
	private boolean readingCupsRespCode = false;

	@SuppressWarnings("static-access")
	public BalanceEnquiryRequest(CardInfo cardInfo, String cert) {
		application = "BalanceEnquiry.Req";
		this.cardInfo = cardInfo;
	}

	@Override
	public void parseStartTag(XmlPullParser parser) {

		String tagName = parser.getName();

		if (tagName.equals("loginName")) {

			readingLoginName = true;

		} else if (tagName.equals("mobileNumber")) {

			readingMobileNumber = true;

		} else if (tagName.equals("balance")) {

			readingBalance = true;

		} else if (tagName.equals("currency")) {

			readingCurrency = true;

		} else if (tagName.equals("cupsQid")) {

			readingCupsQid = true;

		} else if (tagName.equals("cupsTraceNum")) {

			readingCupsTraceNum = true;

		} else if (tagName.equals("cupsTraceTime")) {

			readingCupsTraceTime = true;

		} else if (tagName.equals("cupsRespCode")) {

			readingCupsRespCode = true;

		} else if (tagName.equals("msgExt")) {

			// These last four flags are inherited fields, not declared in this class.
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

		if (tagName.equals("loginName")) {

			readingLoginName = false;

		} else if (tagName.equals("mobileNumber")) {

			readingMobileNumber = false;

		} else if (tagName.equals("balance")) {

			readingBalance = false;

		} else if (tagName.equals("currency")) {

			readingCurrency = false;

		} else if (tagName.equals("cupsQid")) {

			readingCupsQid = false;

		} else if (tagName.equals("cupsTraceNum")) {

			readingCupsTraceNum = false;

		} else if (tagName.equals("cupsTraceTime")) {

			readingCupsTraceTime = false;

		} else if (tagName.equals("cupsRespCode")) {

			readingCupsRespCode = false;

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

		// Flags are tested in order and only the first raised one is handled.
		if (readingLoginName) {

			LogUtil.log("LoginName", parser.getText());

		} else if (readingMobileNumber) {

			LogUtil.log("MobileNumber", parser.getText());

		} else if (readingBalance) {

			// The balance is stored as the raw text of the element, without parsing it as a
			// number.
			cardInfo.balance = parser.getText();
			LogUtil.log("Balance", parser.getText());

		} else if (readingCurrency) {

			LogUtil.log("Currency", parser.getText());

		} else if (readingCupsQid) {

			LogUtil.log("CupsQid", parser.getText());

		} else if (readingCupsTraceNum) {

			LogUtil.log("CupsTraceNum", parser.getText());

		} else if (readingCupsTraceTime) {

			LogUtil.log("CupsTraceTime", parser.getText());

		} else if (readingCupsRespCode) {

			LogUtil.log("CupsRespCode", parser.getText());

		} else {

			// Any text outside the eight field elements goes here, including respCode, respDesc,
			// msgExt and misc contents.
			handleReturnCode(parser.getText());
		}
	}

	@Override
	public void appendRequestBody() {

		xmlBuilder.append("<loginName>" + escapeXml(String.valueOf(cardInfo.loginName)) + "</loginName>");

		xmlBuilder.append("<mobileNumber>" + escapeXml(String.valueOf(cardInfo.mobileNumber)) + "</mobileNumber>");

		// 银行卡相关信息
		xmlBuilder.append("<pan>");
		// pan is a char array, so String.valueOf builds a string from its characters instead of
		// printing the array reference.
		xmlBuilder.append(escapeXml(String.valueOf(cardInfo.pan)));
		xmlBuilder.append("</pan>");

		// 密码加密逻辑
		String pin = PacketCodec.encryptBytes(cardInfo.pan, cardInfo.pin);
		// The encrypted PIN is inserted without escapeXml, unlike the surrounding fields.
		xmlBuilder.append("<pin>" + pin + "</pin>");

		// The reply fields go out as empty elements with the same names that parseStartTag and
		// parseText read back.
		xmlBuilder.append("<balance></balance>");

		xmlBuilder.append("<cupsQid></cupsQid>");

		xmlBuilder.append("<cupsRespCode></cupsRespCode>");

		xmlBuilder.append("<cupsTraceNum></cupsTraceNum>");

		xmlBuilder.append("<cupsTraceTime></cupsTraceTime>");

		xmlBuilder.append("<currency></currency>");

		xmlBuilder.append("<msgExt></msgExt>");

		xmlBuilder.append("<misc></misc>");

		xmlBuilder.append("<respCode></respCode>");

		xmlBuilder.append("<respDesc></respDesc>");
	}

	/**
	 * Replaces each of the five XML-special characters with its entity, so "x<y" becomes "x&lt;y";
	 * every other character is copied unchanged.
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
