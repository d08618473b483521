/*
 * Car-side service whose click hook relays card and button clicks to HicarPlugin; it asks for a
 * kept connection, and its start, stop and card-removal hooks do nothing.
 */
package com.lanvevik.plugin.hicar_plugin;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.hicarsdk.controller.AbstractCarOperationService;

/**
 * 车机服务
 */
public class MyHicarService extends AbstractCarOperationService {


    /**
     * 连接鸿蒙的时候调用，可用于创建卡片
     */
    @Override
    public void hiCarStarted(Bundle bundle) {
    }

    /**
     * 断开连接的时候调用，可用于销毁卡片数据
     */
    @Override
    public void hiCarStopped(Bundle bundle) {


    }


    /**
     * 如果需要常连接创建卡片可以配置这个常连接鸿蒙模式
     */
    @Override
    public boolean isKeepConnect() {
        return true;
    }

    /**
     * 点击卡片或者按键的回调
     */
    @Override
    public void callBackApp(Bundle bundle) {
        // The broadcast carries no extras, so the bundle from the click is not passed on.
        sendBroadcast(new Intent("android.intent.action.HiCarPlugin"));
    }

    @Override
    public void removeCard(int cardId) {

    }


}
