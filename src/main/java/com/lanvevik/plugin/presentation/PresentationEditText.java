/*
 * A Flutter PlatformView that builds the input field when it is constructed, so the field
 * registers with the adapter straight away. Each getView call sets the field's tag to imeTag.
 * dispose only logs, so the field is unregistered only when it is detached from its window.
 */
package com.lanvevik.plugin.presentation;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import io.flutter.Log;
import io.flutter.plugin.platform.PlatformView;

public class PresentationEditText implements PlatformView {

    private Context mContext;

    private DisableShowInputEditText mRetView;

    private String imeTag;

    PresentationEditText(Context context, EditConfig config){
        mContext = context;
        mRetView = new DisableShowInputEditText(mContext, config);
        imeTag = config.imeTag;
    }

    @Nullable
    @Override
    public View getView() {
        Log.e("cc_flutter","PresentationEditText...getView:" + imeTag);
        // The field's log lines and its unregistration on detach both read this tag.
        mRetView.setTag(imeTag);
        return mRetView;
    }

    @Override
    public void dispose() {
        Log.e("cc_flutter","PresentationEditText...dispose:" + imeTag);
    }

    @Override
    public void onInputConnectionLocked() {

    }

    @Override
    public void onInputConnectionUnlocked() {

    }
}
