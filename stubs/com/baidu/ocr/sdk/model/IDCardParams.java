// Stand-in for the Baidu OCR SDK: an ID card recognition request ("front" or "back").
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    private String idCardSide;

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }
}
