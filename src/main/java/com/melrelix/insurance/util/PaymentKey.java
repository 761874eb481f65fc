package com.melrelix.insurance.util;

/**
 * Names are used verbatim as preference keys, so keep their exact case.
 */
public enum PaymentKey {
	androidMarketJson,
	longTimeReTryNum,
	isSupportInAppPaymentVersion,
	isSupportInAppPayment,
	transactionRef,
	transactionList,
	signature,
	sendReconfirmSmsContent,
	lastreconfirmtime,
	isrequestpurchase,
	selectedChargeId,
	isMandatory,
	isSendMMPaymentInfo,
	isSupportMMInAppPayment,
	isSuccess,
	errorReason,
	ourOrderId,
	MMOrderId;
}
