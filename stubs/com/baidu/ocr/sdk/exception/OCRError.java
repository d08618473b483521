// Stand-in for the Baidu OCR SDK: an SDK error with its code.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public interface ErrorCode {
        int ACCESS_TOKEN_DATA_ERROR = 283504;
    }
}
