/*
 * Wraps four recognition calls of the Baidu OCR SDK. Each builds the request parameters around the
 * image file at filePath and passes them to the SDK instance for the given context. The SDK
 * answers through an OnResultListener built by deliverTo, so success and failure both reach the
 * same ServiceListener.onResult.
 */
package com.lanvevik.plugin.ocr_plugin.recognize;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.OcrRequestParams;

import java.io.File;

/**
 * Sends an image file to the OCR SDK and hands the listener the typed result, or the OCRError.
 */
public class RecognizeService {

    /**
     * Receives either the SDK's result object or an OCRError, so an implementation must check the
     * type before casting.
     */
    public interface ServiceListener {
        void onResult(Object result);
    }

    /**
     * Generic, so one adapter fits each SDK result type; onError forwards the error object itself
     * in place of a result.
     */
    private static <T> OnResultListener<T> deliverTo(ServiceListener listener) {
        return new OnResultListener<T>() {
            @Override
            public void onResult(T result) {
                listener.onResult(result);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error);
            }
        };
    }

    public static void recBankCard(Context ctx, String filePath, ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        // The path is not checked here; a null path makes the File constructor throw
        // NullPointerException before any request is sent.
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, deliverTo(listener));
    }

    public static void recIDCard(Context ctx, String idCardSide, String filePath, ServiceListener listener) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // The side string is passed to the SDK unchanged.
        param.setIdCardSide(idCardSide);
        OCR.getInstance(ctx).recognizeIDCard(param, deliverTo(listener));
    }

    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeVehicleLicense(param, deliverTo(listener));
    }

    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeDrivingLicense(param, deliverTo(listener));
    }
}
