package com.lanvevik.plugin.ocr_plugin.recognize;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

 interface Channel {
    /**
     * Channel name the Dart side must use verbatim; a mismatch leaves every call unanswered.
     */
    String OCR_CHANNEL_NAME = "com.lanvevik.api.recognize";

    /**
     * Source retention only: the constants are compile-time strings used as switch labels, so the
     * annotation never reaches runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MethodName {
        /**
         * 识别银行卡
         *
         * @param filePath 图片路径
         */
        String recBankCard = "recBankCard";

        /**
         * 识别身份证
         *
         * @param idCardSide 识别模式，即需要识别的身份证正反面 或 银行卡类型.身份证:front(身份证含照片的一面，也即是正面)、back(身份证带国徽的一面，也即是反面)
         * @param filePath   图片路径
         */
        String recIDCard = "recIDCard";

        /**
         * 识别行驶证
         *
         * @param filePath 图片路径
         */
        String recVehicleLicense = "recVehicleLicense";

        /**
         * 识别驾驶证
         *
         * @param filePath 图片路径
         */
        String recDrivingLicense = "recDrivingLicense";
    }
}
