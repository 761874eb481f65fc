package com.unionpay.upomp.tbow.utils;

import java.io.Serializable;

/**
 * The merchant's order that the host hands to the plug-in, and the payment's result (cups fields,
 * respCode "0000" when paid, respDesc) that the gateway writes back into it.
 */
public class MerchantOrderInfo implements Serializable {
    public String merchantName = "";
    public String merchantId = "";
    public String merchantOrderId = "";
    public String merchantOrderTime = "";
    public String merchantOrderAmt = "";
    public String merchantOrderDesc = "";
    public String transTimeout = "";
    public String backEndUrl = "";
    public String sign = "";
    public String merchantPublicCert = "";
    public String cupsQid = "";
    public String cupsTraceNum = "";
    public String cupsTraceTime = "";
    public String cupsRespCode = "";
    public String respCode = "";
    public String respDesc = "";
}
