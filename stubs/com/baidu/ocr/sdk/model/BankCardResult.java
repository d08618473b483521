// Stand-in for the Baidu OCR SDK: a recognised bank card.
package com.baidu.ocr.sdk.model;

public class BankCardResult extends OcrResponseResult {
    private String bankCardNumber;
    private String bankName;
    private BankCardType bankCardType;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }

    public enum BankCardType {
        Unknown,
        Debit,
        Credit
    }
}
