/*
 * Declares the two voiceprint operations, register and verify, each returning an Observable of
 * AdapterVoiceprintResult, on top of the base adapter contract.
 */
package com.lanvevik.plugin.adapter.biometrics;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

import io.reactivex.Observable;

public interface FlutterBiometricsAdapter extends FlutterBaseAdapter {

    /**
     * 注册声纹
     * @return 声纹结果
     */
    Observable<AdapterVoiceprintResult> registerVoiceprint();

    /**
     * 检验声纹
     * @return 声纹结果
     */
    Observable<AdapterVoiceprintResult> verifyVoiceprint();
}
