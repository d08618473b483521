package com.lanvevik.plugin.adapter.permission;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

/**
 * 权限管理
 */
public interface FlutterPermissionMgrAdapter extends FlutterBaseAdapter {
    /**
     * 显示锁屏权限申请界面
     * @param message
     */
    void showLockScreenPermissionGuide(String message, PermissionCallback callback);

    /**
     * 是否已有锁屏权限
     */
    boolean checkLockScreenPermission();
}
