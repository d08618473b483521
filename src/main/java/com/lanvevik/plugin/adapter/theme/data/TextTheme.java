/*
 * Groups six text style slots that ThemeData embeds as its textTheme. Each slot starts as its own
 * new TextStyle, so no two slots or TextTheme instances share one. Getters return non-null until a
 * setter stores null.
 */
package com.lanvevik.plugin.adapter.theme.data;

/**
 * 文本配置
 */
public class TextTheme {
    /**
     * title	正文样式	TextStyle
     */
    private TextStyle title = new TextStyle();
    /**
     * subtitle	副标题样式	TextStyle
     */
    private TextStyle subtitle = new TextStyle();

    /**
     * subhead	标题样式	TextStyle
     */
    private TextStyle subhead = new TextStyle();

    /**
     * display1	标题（display1）样式	TextStyle
     */
    private TextStyle display1 = new TextStyle();

    /**
     * display2	标题（display2）样式	TextStyle
     */
    private TextStyle display2 = new TextStyle();

    /**
     * display3	标题（display3）样式	TextStyle
     */
    private TextStyle display3 = new TextStyle();

    /**
     * Getters return the stored object itself, so changes made through it alter this theme
     * directly.
     */
    public TextStyle getTitle() {
        return title;
    }

    /**
     * Setters accept null. Gson then leaves that key out when ThemeData.toJson serializes the
     * enclosing theme.
     */
    public void setTitle(TextStyle title) {
        this.title = title;
    }

    public TextStyle getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(TextStyle subtitle) {
        this.subtitle = subtitle;
    }

    public TextStyle getSubhead() {
        return subhead;
    }

    public void setSubhead(TextStyle subhead) {
        this.subhead = subhead;
    }

    public TextStyle getDisplay1() {
        return display1;
    }

    public void setDisplay1(TextStyle display1) {
        this.display1 = display1;
    }

    public TextStyle getDisplay2() {
        return display2;
    }

    public void setDisplay2(TextStyle display2) {
        this.display2 = display2;
    }

    public TextStyle getDisplay3() {
        return display3;
    }

    public void setDisplay3(TextStyle display3) {
        this.display3 = display3;
    }
}
