package com.lanvevik.plugin.adapter.navi;

/**
 * 导航回调
 */
public interface NaviCallback {
    /**
     * 正常回调
     *
     */
    void onResult(boolean isSuc);

    /**
     * 异常回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param error        异常信息
     */
    void onFailed(String errorCode, String errorMessage, Object error);
}
