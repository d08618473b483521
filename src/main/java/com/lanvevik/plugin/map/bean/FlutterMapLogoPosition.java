package com.lanvevik.plugin.map.bean;

/**
 * Each constant maps to one LogoPosition in FlutterMapOptions.Converter. A new constant needs a
 * case there.
 */
public enum FlutterMapLogoPosition {

    CenterBottom //底部居中
    , CenterTop  //顶部居中
    , LeftBottom //底部居左
    , LeftTop    //顶部居左
    , RightBottom//底部居右
    , RightTop   //顶部居右


}
