/*
 * Creates one input field per platform-view request. Arguments decoded by StandardMessageCodec are
 * turned into an EditConfig. Each key that is missing or null keeps the EditConfig default. If the
 * arguments are not a Map, every option keeps its default and imeTag stays null.
 */
package com.lanvevik.plugin.presentation;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class PresentationEditViewFactory extends PlatformViewFactory {

    public PresentationEditViewFactory(){
        super(StandardMessageCodec.INSTANCE);
    }

    /**
     * The unchecked cast is reached only after create has checked that args is a Map.
     */
    private Object getValue(Object params, String key) {
        Map<String, Object> initParams = (Map<String, Object>) params;
        return initParams.get(key);
    }

    @Override
    public PlatformView create(Context context, int viewId, @Nullable Object args) {
        EditConfig config = new EditConfig();
        if (args instanceof Map) {
            // Every value is converted from its toString. A string "12" and a number 12 give the
            // same result, while "yes" gives false for a boolean, and "12.5" throws
            // NumberFormatException out of create for an integer option.
            config.text = getValue(args, "text") == null ? "" : getValue(args, "text").toString();
            config.hintText = getValue(args, "hintText") == null ? "" : getValue(args, "hintText").toString();
            config.showText = getValue(args,"showText") == null ? true : Boolean.valueOf(getValue(args,"showText").toString());
            // Without an imeTag, the tag becomes the decimal hash code of this new config object.
            config.imeTag = getValue(args, "imeTag") == null ? String.valueOf(config.hashCode()) : getValue(args, "imeTag").toString();
            config.enabled = getValue(args, "enabled") == null ? true : Boolean.valueOf(getValue(args,"enabled").toString());
            config.textSize = getValue(args, "textSize") == null ? config.textSize : Double.valueOf(getValue(args, "textSize").toString());
            config.color = getValue(args, "color") == null ? config.color : getValue(args, "color").toString();
            config.hintColor = getValue(args, "hintColor") == null ? config.hintColor : getValue(args, "hintColor").toString();
            config.maxLength = getValue(args, "maxLength") == null ? config.maxLength : Integer.valueOf(getValue(args,"maxLength").toString());
            config.maxLines = getValue(args, "maxLines") == null ? config.maxLines : Integer.valueOf(getValue(args,"maxLines").toString());
            config.inputType = getValue(args, "inputType") == null ? config.inputType : Integer.valueOf(getValue(args,"inputType").toString());
            config.gravity = getValue(args, "gravity") == null ? config.gravity : Integer.valueOf(getValue(args,"gravity").toString());
        }
        Log.e("cc_flutter","PresentationEditViewFactory...create:" + config.imeTag);
        return new PresentationEditText(context, config);
    }
}
