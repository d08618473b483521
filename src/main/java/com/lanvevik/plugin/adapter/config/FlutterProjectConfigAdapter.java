package com.lanvevik.plugin.adapter.config;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;
import com.lanvevik.plugin.adapter.data.BaseConfig;

/**
 * <pre>
 *     Desc   : Flutter项目环境适配器。
 * </pre>
 */
public interface FlutterProjectConfigAdapter extends FlutterBaseAdapter {
    /**
     * 返回通用配置数据
     */
    BaseConfig getBaseConfigData();
}
