// Stand-in for the Baidu OCR SDK: an SDK error.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
