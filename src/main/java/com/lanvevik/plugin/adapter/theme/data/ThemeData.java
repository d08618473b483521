/*
 * Mutable theme description holding brightness, colors as packed ARGB ints and nested sub-theme
 * objects. Every field has a default, so a caller fills only what it needs through setters and
 * then turns the result into JSON with toJson. Every color starts as Color.TRANSPARENT, which is
 * 0, and brightness starts as light, so an untouched instance still serializes to a complete
 * object. Nested themes are created per instance, so two ThemeData objects never share a sub-theme
 * unless a setter passes the same one to both.
 */
package com.lanvevik.plugin.adapter.theme.data;

import android.graphics.Color;

import com.google.gson.Gson;
import com.lanvevik.plugin.adapter.theme.Brightness;

public class ThemeData {

    /**
     * brightness	整体主题亮度	Brightness	<dark,light>
     */
    private Brightness brightness = Brightness.light;
    /**
     * primaryColor	主颜色	Color
     */
    private int primaryColor = Color.TRANSPARENT;

    /**
     * errorColor	错误颜色	Color
     */
    private int errorColor = Color.TRANSPARENT;

    /**
     * disabledColor	按钮禁用颜色	Color
     */
    private int disabledColor = Color.TRANSPARENT;

    /**
     * accentColor	前景颜色（前景组件颜色），slider的前景颜色等	Color
     */
    private int accentColor = Color.TRANSPARENT;


    /**
     * indicatorColor	Tab标签下划线颜色	Color
     */
    private int indicatorColor = Color.TRANSPARENT;

    /**
     * splashColor	高亮颜色（按钮、checkbox高亮颜色）	Color
     */
    private int splashColor = Color.TRANSPARENT;

    /**
     * hintColor	提示文字颜色	Color
     */
    private int hintColor = Color.TRANSPARENT;

    /**
     * appBarTheme	顶部导航模版配置	AppBarTheme		参考appBarTheme配置
     */
    private AppBarTheme appBarTheme = new AppBarTheme();

    /**
     * textTheme	文本配置（正文、标题样式）	TextTheme		参考textTheme配置
     */
    private TextTheme textTheme = new TextTheme();

    /**
     * inputDecorationTheme	输入框配置	InputDecorationTheme		参考inputDecorationTheme配置
     */
    private InputDecorationTheme inputDecorationTheme = new InputDecorationTheme();

    /**
     * scaffoldBackgroundColor	页面背景色	Color
     */
    private int scaffoldBackgroundColor = Color.TRANSPARENT;

    /**
     * backgroundColor	窗体背影色	Color
     */
    private int backgroundColor = Color.TRANSPARENT;

    /**
     * dividerColor	分割线颜色	Color
     */
    private int dividerColor = Color.TRANSPARENT;


    /**
     * tabBarTheme	Tabbar主题配置	TabBarTheme		参考tabBarTheme配置
     */
    private TabBarTheme tabBarTheme = new TabBarTheme();

    /**
     * buttonTheme	按钮主题配置	ButtonThemeData		参考buttonTheme配置
     */
    private ButtonThemeData buttonTheme = new ButtonThemeData();


    /**
     * iconTheme	图标主题配置	IconThemeData		参考iconTheme配置
     */
    private IconThemeData iconTheme = new IconThemeData();

    /**
     * Brightness may be set to null. Gson then leaves the brightness key out of the JSON entirely.
     */
    public Brightness getBrightness() {
        return brightness;
    }

    public void setBrightness(Brightness brightness) {
        this.brightness = brightness;
    }

    /**
     * Color ints are stored with no range check. For example, 0xFF2196F3 is negative as a Java
     * int, and Gson writes it as -14575885. An unset color and a fully transparent black are both
     * 0, so the JSON cannot tell them apart.
     */
    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public int getSplashColor() {
        return splashColor;
    }

    public void setSplashColor(int splashColor) {
        this.splashColor = splashColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    /**
     * Sub-theme getters return the live nested object. Callers can therefore edit it in place, as
     * with getTabBarTheme().setUnselectedLabelColor(...), without calling the setter again.
     */
    public AppBarTheme getAppBarTheme() {
        return appBarTheme;
    }

    public void setAppBarTheme(AppBarTheme appBarTheme) {
        this.appBarTheme = appBarTheme;
    }

    public TextTheme getTextTheme() {
        return textTheme;
    }

    public void setTextTheme(TextTheme textTheme) {
        this.textTheme = textTheme;
    }

    /**
     * InputDecorationTheme has no accessors for its hintStyle. Gson reads fields reflectively, so
     * hintStyle is still written when it is non-null.
     */
    public InputDecorationTheme getInputDecorationTheme() {
        return inputDecorationTheme;
    }

    public void setInputDecorationTheme(InputDecorationTheme inputDecorationTheme) {
        this.inputDecorationTheme = inputDecorationTheme;
    }

    public int getScaffoldBackgroundColor() {
        return scaffoldBackgroundColor;
    }

    public void setScaffoldBackgroundColor(int scaffoldBackgroundColor) {
        this.scaffoldBackgroundColor = scaffoldBackgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public TabBarTheme getTabBarTheme() {
        return tabBarTheme;
    }

    public void setTabBarTheme(TabBarTheme tabBarTheme) {
        this.tabBarTheme = tabBarTheme;
    }

    /**
     * The splashColor inside buttonTheme is separate from this class's own splashColor. Setting
     * one leaves the other unchanged.
     */
    public ButtonThemeData getButtonTheme() {
        return buttonTheme;
    }

    public void setButtonTheme(ButtonThemeData buttonTheme) {
        this.buttonTheme = buttonTheme;
    }

    public IconThemeData getIconTheme() {
        return iconTheme;
    }

    public void setIconTheme(IconThemeData iconTheme) {
        this.iconTheme = iconTheme;
    }

    /**
     * Builds a new Gson on each call and serializes the instance fields reflectively, nested
     * themes included, with field names as keys such as primaryColor and textTheme. Under Gson's
     * defaults, null fields are skipped.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
