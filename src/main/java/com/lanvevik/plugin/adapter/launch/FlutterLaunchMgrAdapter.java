package com.lanvevik.plugin.adapter.launch;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

/**
 * 对应FlutterLaunchMgr
 */
public interface FlutterLaunchMgrAdapter extends FlutterBaseAdapter {
    /**
     * 启动其他应用（跳转）
     *
     * @param callback 回调接口
     */
    void launch(AdapterLaunchBean launchBean, LaunchCallback callback);

    /**
     * 发送全局广播
     * 不推荐使用，推荐使用localBroadcast
     *
     * @param launchBean
     * @param callback
     */
    void broadcast(AdapterLaunchBean launchBean, LaunchCallback callback);

    /**
     * 发送本地广播
     *
     * @param launchBean
     * @param callback
     */
    void localBroadcast(AdapterLaunchBean launchBean, LaunchCallback callback);
}
