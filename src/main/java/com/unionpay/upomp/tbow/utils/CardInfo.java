package com.unionpay.upomp.tbow.utils;

/**
 * A card and its holder as the requests send them; card number, PIN and password are kept as chars.
 */
public class CardInfo {
    public String loginName = "";
    public char[] password;
    public String mobileNumber = "";
    public String mobileMac = "";
    public String validateCode = "";
    public char[] pan = new char[0];
    public char[] pin;
    public String panDate = "";
    public String cvn2;
    public String panType = "";
    public String panBank = "";
    public String bank = "";
    public String balance = "";
    public String bindMobileNumber = "";
    public String bindId = "";
    public String isDefault = "0";
}
