package com.unionpay.upomp.tbow.utils;

/**
 * An issuing bank of the bank list, or a card bound to a login.
 */
public class BankItem {
    public String panBankId = "";
    public String panBank = "";
    public String bindId = "";
    public String panType = "";
    public char[] pan = new char[0];
    public String mobileNumber = "";
    public String isDefault = "0";

    @Override
    public String toString() {
        return panBank;
    }
}
