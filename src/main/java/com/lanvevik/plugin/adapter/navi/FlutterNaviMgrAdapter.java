package com.lanvevik.plugin.adapter.navi;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

/**
 * 对应FlutterNaviMgr
 */
public interface FlutterNaviMgrAdapter extends FlutterBaseAdapter{

    /**
     * 开始添加途经点
     *
     * @param poi
     * @param callback
     */
    void addWayPoints(AdapterNaviPoiBean poi, NaviCallback callback);

    /**
     * 设置预设终点
     *
     * @param poi
     * @param callback
     */
    void setPresetDest(AdapterNaviPoiBean poi, NaviCallback callback);

    /**
     * 修改终点，会先弹出确认修改的弹窗
     *
     * @param poi
     * @param callback
     */
    void changeNavDest(AdapterNaviPoiBean poi, NaviCallback callback);

    /**
     * 判断当前是否处于导航过程中
     */
    boolean isGuiding();

    /**
     * 添加收藏地址，默认添加成功
     *
     * @param poi
     */
    void addCollectAddress(AdapterNaviPoiBean poi, NaviCallback callback);
}
