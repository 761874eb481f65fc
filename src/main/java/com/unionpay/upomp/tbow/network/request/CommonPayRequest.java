/*
 * Sends a payment for a card and a merchant order and copies the transaction results from the
 * reply into the caller's MerchantOrderInfo. The constructor clears the order's respDesc and the
 * inherited verified flag before any reply is parsed. appendRequestBody writes the login,
 * encrypted password, card details with encrypted PIN, and the order fields into the inherited
 * xmlBuilder. While the reply is read, parseStartTag and parseEndTag raise and lower one flag per
 * element. parseText stores the transaction identifiers, response code, description and msgExt
 * text, and only logs the rest.
 */
package com.unionpay.upomp.tbow.network.request;

import org.xmlpull.v1.XmlPullParser;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.network.PacketCodec;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.Crypto;
import com.unionpay.upomp.tbow.utils.LogUtil;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

public class CommonPayRequest extends BaseRequest {

	/**
	 * A null payType passed to the constructor is sent as the text "null", because String.valueOf
	 * maps a null object to that text.
	 */
	private String payType = "";
	private CardInfo cardInfo;
	/**
	 * Order that supplies the request fields and receives the cupsQid, trace number and time,
	 * response codes and description from the reply; shared with the caller, not copied.
	 */
	private MerchantOrderInfo merchantOrderInfo;

	// 当前状态
	private boolean readingPayType = false;
	private boolean readingLoginName = false;
	private boolean readingMobileNumber = false;

	private boolean readingMerchantId = false;
	private boolean readingMerchantOrderId = false;
	private boolean readingMerchantOrderTime = false;
	private boolean readingMerchantOrderAmt = false;

	private boolean readingSettleDate = false;
	private boolean readingSetlAmt = false;
	private boolean readingSetlCurrency = false;
	private boolean readingConverRate = false;

	// 扩充的tag
	private boolean readingCupsQid = false;
	private boolean readingCupsTraceNum = false;
	private boolean readingCupsTraceTime = false;
	private boolean readingCupsRespCode = false;

	// 返回的tag
	public String cupsQid = "";

	@SuppressWarnings("static-access")
	public CommonPayRequest(String payType, CardInfo cardInfo,
			MerchantOrderInfo merchantOrderInfo) {
		// The application name selects the message type, so it must match the request body built in
		// appendRequestBody.
		application = "CommonPay.Req";
		this.payType = payType;
		this.cardInfo = cardInfo;
		this.merchantOrderInfo = merchantOrderInfo;
		// Clearing respDesc first means a reply without a respDesc element leaves it empty instead
		// of keeping text from an earlier use of the same order object.
		this.merchantOrderInfo.respDesc = "";

		verified = false;
	}

	@Override
	public void parseStartTag(XmlPullParser parser) {

		String tagName = parser.getName();

		// Tags outside this list raise no flag, so their text reaches parseText with every flag
		// down and is ignored.
		if (tagName.equals("payType")) {

			readingPayType = true;

		} else if (tagName.equals("loginName")) {

			readingLoginName = true;

		} else if (tagName.equals("mobileNumber")) {

			readingMobileNumber = true;

		} else if (tagName.equals("merchantId")) {

			readingMerchantId = true;

		} else if (tagName.equals("merchantOrderId")) {

			readingMerchantOrderId = true;

		} else if (tagName.equals("merchantOrderTime")) {

			readingMerchantOrderTime = true;

		} else if (tagName.equals("merchantOrderAmt")) {

			readingMerchantOrderAmt = true;

		} else if (tagName.equals("settleDate")) {

			readingSettleDate = true;

		} else if (tagName.equals("setlAmt")) {

			readingSetlAmt = true;

		} else if (tagName.equals("setlCurrency")) {

			readingSetlCurrency = true;

		} else if (tagName.equals("converRate")) {

			readingConverRate = true;

		} else if (tagName.equals("cupsQid")) {

			readingCupsQid = true;

		} else if (tagName.equals("cupsTraceNum")) {

			readingCupsTraceNum = true;

		} else if (tagName.equals("cupsTraceTime")) {

			readingCupsTraceTime = true;

		} else if (tagName.equals("cupsRespCode")) {

			readingCupsRespCode = true;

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

		if (tagName.equals("payType")) {

			readingPayType = false;

		} else if (tagName.equals("loginName")) {

			readingLoginName = false;

		} else if (tagName.equals("mobileNumber")) {

			readingMobileNumber = false;

		} else if (tagName.equals("merchantId")) {

			readingMerchantId = false;

		} else if (tagName.equals("merchantOrderId")) {

			readingMerchantOrderId = false;

		} else if (tagName.equals("merchantOrderTime")) {

			readingMerchantOrderTime = false;

		} else if (tagName.equals("merchantOrderAmt")) {

			readingMerchantOrderAmt = false;

		} else if (tagName.equals("settleDate")) {

			readingSettleDate = false;

		} else if (tagName.equals("setlAmt")) {

			readingSetlAmt = false;

		} else if (tagName.equals("setlCurrency")) {

			readingSetlCurrency = false;

		} else if (tagName.equals("converRate")) {

			readingConverRate = false;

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

		// Flags are tested in order and only the first raised one is handled; the first eleven
		// fields are only logged.
		if (readingPayType) {

			LogUtil.log("PayType", parser.getText());

		} else if (readingLoginName) {

			LogUtil.log("LoginName", parser.getText());

		} else if (readingMobileNumber) {

			LogUtil.log("MobileNumber", parser.getText());

		} else if (readingMerchantId) {

			LogUtil.log("MerchantId", parser.getText());

		} else if (readingMerchantOrderId) {

			LogUtil.log("MerchantOrderId", parser.getText());

		} else if (readingMerchantOrderTime) {

			LogUtil.log("MerchantOrderTime", parser.getText());

		} else if (readingMerchantOrderAmt) {

			LogUtil.log("MerchantOrderAmt", parser.getText());

		} else if (readingSettleDate) {

			LogUtil.log("SettleDate", parser.getText());

		} else if (readingSetlAmt) {

			LogUtil.log("SetlAmt", parser.getText());

		} else if (readingSetlCurrency) {

			LogUtil.log("SetlCurrency", parser.getText());

		} else if (readingConverRate) {

			LogUtil.log("ConverRate", parser.getText());

		} else if (readingCupsQid) {

			// The qid is kept both on this request, through the public cupsQid field, and on the
			// shared order object.
			cupsQid = parser.getText();
			merchantOrderInfo.cupsQid = parser.getText();
			LogUtil.log("CupsQid", cupsQid);

		} else if (readingCupsTraceNum) {

			merchantOrderInfo.cupsTraceNum = parser.getText();
			LogUtil.log("CupsTraceNum", parser.getText());

		} else if (readingCupsTraceTime) {

			merchantOrderInfo.cupsTraceTime = parser.getText();
			LogUtil.log("CupsTraceTime", parser.getText());

		} else if (readingCupsRespCode) {

			merchantOrderInfo.cupsRespCode = parser.getText();
			LogUtil.log("CupsRespCode", parser.getText());

		} else if (inRespCode) {

			// The response code is read here directly and copied into the order. Only three codes
			// set a flag: "0000" sets successFlag, "3022" sets code3022Hit and "5309" sets
			// code5309Hit; any other code sets none.
			returnCode = parser.getText();
			merchantOrderInfo.respCode = returnCode;
			if (returnCode.equals("0000")) {
				successFlag = true;
			} else if (returnCode.equals("3022")) {
				code3022Hit = true;
			} else if (returnCode.equals("5309")) {
				code5309Hit = true;
			}

		} else if (inRespDesc) {

			// The description is kept in both errorMessage and the order's respDesc, whatever the
			// response code is.
			errorMessage = parser.getText();
			merchantOrderInfo.respDesc = errorMessage;

		} else if (inMsgExt) {

			// msgExt text is kept in the inherited field, while misc text matches no branch and is
			// dropped.
			msgExt = parser.getText();

		}
	}

	@Override
	public void appendRequestBody() {

		xmlBuilder.append("<payType>" + escapeXml(String.valueOf(payType)) + "</payType>");

		xmlBuilder.append("<loginName>" + escapeXml(String.valueOf(cardInfo.loginName)) + "</loginName>");

		// Only the password encryption is inside the try: if Crypto.encrypt throws, the trace is
		// printed, no password element is written at all, and the rest of the body is still built.
		try {

			// A null password is sent as an empty element instead of being encrypted.
			if (cardInfo.password == null) {
				xmlBuilder.append("<password></password>");
			} else {
				xmlBuilder.append("<password>"
						+ Crypto.encrypt(String.valueOf(cardInfo.password))
						+ "</password>");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		xmlBuilder.append("<mobileNumber>" + escapeXml(String.valueOf(cardInfo.mobileNumber)) + "</mobileNumber>");

		xmlBuilder.append("<mobileMac>" + escapeXml(String.valueOf(cardInfo.mobileMac)) + "</mobileMac>");

		xmlBuilder.append("<validateCode>" + escapeXml(String.valueOf(cardInfo.validateCode)) + "</validateCode>");

		// 银行卡相关信息
		xmlBuilder.append("<pan>");
		// pan is a char array, so String.valueOf uses its characters rather than the array
		// reference.
		xmlBuilder.append(escapeXml(String.valueOf(cardInfo.pan)));
		xmlBuilder.append("</pan>");

		// 密码加密逻辑
		String pin = "";
		// With no PIN the element stays empty; otherwise PacketCodec.encryptBytes combines it with
		// the card number and the result is inserted unescaped.
		if (cardInfo.pin != null) {
			pin = PacketCodec.encryptBytes(cardInfo.pan, cardInfo.pin);
		}
		xmlBuilder.append("<pin>" + pin + "</pin>");

		xmlBuilder.append("<panDate>" + escapeXml(String.valueOf(cardInfo.panDate)) + "</panDate>");

		// A null cvn2 gives an empty element; otherwise the value is escaped like the other card
		// fields.
		if (cardInfo.cvn2 == null) {
			xmlBuilder.append("<cvn2></cvn2>");
		} else {
			xmlBuilder.append("<cvn2>" + escapeXml(String.valueOf(cardInfo.cvn2))
					+ "</cvn2>");
		}

		// 要结算的订单信息
		xmlBuilder.append("<merchantName>" + escapeXml(String.valueOf(merchantOrderInfo.merchantName))
				+ "</merchantName>");

		// Each order field is escaped, since free text such as the order description may contain
		// characters like & or <.
		xmlBuilder.append("<merchantId>" + escapeXml(String.valueOf(merchantOrderInfo.merchantId)) + "</merchantId>");

		xmlBuilder.append("<merchantOrderId>" + escapeXml(String.valueOf(merchantOrderInfo.merchantOrderId))
				+ "</merchantOrderId>");

		xmlBuilder.append("<merchantOrderTime>" + escapeXml(String.valueOf(merchantOrderInfo.merchantOrderTime))
				+ "</merchantOrderTime>");

		xmlBuilder.append("<merchantOrderAmt>" + escapeXml(String.valueOf(merchantOrderInfo.merchantOrderAmt))
				+ "</merchantOrderAmt>");

		xmlBuilder.append("<merchantOrderDesc>" + escapeXml(String.valueOf(merchantOrderInfo.merchantOrderDesc))
				+ "</merchantOrderDesc>");
		xmlBuilder.append("<transTimeout>" + escapeXml(String.valueOf(merchantOrderInfo.transTimeout))
				+ "</transTimeout>");
		// 异步返回的url
		xmlBuilder.append("<backEndUrl>" + escapeXml(String.valueOf(merchantOrderInfo.backEndUrl)) + "</backEndUrl>");

		// The signature and merchant certificate are sent as the order object holds them, changed
		// only by escaping.
		xmlBuilder.append("<sign>" + escapeXml(String.valueOf(merchantOrderInfo.sign)) + "</sign>");

		xmlBuilder.append("<merchantPublicCert>" + escapeXml(String.valueOf(merchantOrderInfo.merchantPublicCert))
				+ "</merchantPublicCert>");

		// Unlike the balance enquiry, no empty reply fields are sent; only msgExt and misc close
		// the body.
		xmlBuilder.append("<msgExt></msgExt>");

		xmlBuilder.append("<misc></misc>");
	}

	/**
	 * These getters return the objects given to the constructor, so changes made through them
	 * reach this request and the caller alike.
	 */
	public String getPayType() {
		return payType;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public MerchantOrderInfo getOrderInfo() {
		return merchantOrderInfo;
	}

	/**
	 * Replaces the five XML-special characters with entities, for example "a&b<c" becomes
	 * "a&amp;b&lt;c". An empty input gives an empty result.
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
