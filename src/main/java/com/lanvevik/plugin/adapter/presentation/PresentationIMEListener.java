/*
 * Receives the input text from a presentation input method registered under a name.
 */
package com.lanvevik.plugin.adapter.presentation;

/**
 * 输入法回调
 */
public interface PresentationIMEListener {
    void onInputChanged(String inputText);
}
