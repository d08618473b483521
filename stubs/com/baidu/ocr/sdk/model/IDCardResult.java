// Stand-in for the Baidu OCR SDK: a recognised ID card side.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends OcrResponseResult {
    private String idCardSide;
    private Word address;
    private Word birthday;
    private Word ethnic;
    private Word gender;
    private Word idNumber;
    private Word name;
    private Word signDate;
    private Word expiryDate;
    private Word issueAuthority;

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getAddress() {
        return address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getGender() {
        return gender;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }
}
