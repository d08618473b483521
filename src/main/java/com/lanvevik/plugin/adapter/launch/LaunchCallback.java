package com.lanvevik.plugin.adapter.launch;

/**
 * Gets a single result per launch or broadcast request.
 */
public interface LaunchCallback {
    /**
     * 跳转成功时调用
     */
    void onSuccess();

    /**
     * 跳转失败时调用
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param error        异常信息
     */
    void onFailed(String errorCode, String errorMessage, Object error);
}
