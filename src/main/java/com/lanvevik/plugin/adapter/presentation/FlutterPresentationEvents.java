/*
 * Receives presentation key events and UI-control actions relayed by FlutterPresentationAdapter.
 */
package com.lanvevik.plugin.adapter.presentation;

/**
 * 车机端监听Presentation事件回调接口
 */
public interface FlutterPresentationEvents {
    void onKeyEvent(int keyCode, int keyAction);

    void onUIControlEvent(String action);
}
