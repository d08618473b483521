/*
 * A Flutter platform-view text field that never opens the system soft keyboard and instead works
 * with the presentation adapter's own input method. It registers under its imeTag when it is
 * built. On a click or on gaining focus it calls showIME with its current text and selection.
 * Keystrokes come back through onInputChanged: two marker strings track whether that keyboard is
 * open, and any other string is queued as text. Every change to the view goes through MainHandler
 * as a Message whose what code (0 text, 2 drop focus, 4 initial config) picks the action, with the
 * target view carried in the bundle under "obj". Detaching clears the queue and unregisters the
 * field by its view tag.
 */
package com.lanvevik.plugin.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.presentation.PresentationIMEListener;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class DisableShowInputEditText extends AppCompatEditText
        implements PresentationIMEListener, View.OnClickListener, View.OnFocusChangeListener, Serializable {

    private static final String TAG = "cc_flutter";
    private OnActionNextListener mActionNextListener;
    private OnClickKeyListener mClickKeyListener;
    /**
     * Changed only by the marker strings in onInputChange. It keeps showIME from being requested
     * again while the adapter reports its keyboard open, and it gates hideIME on focus loss.
     */
    private boolean mIsKeyboardShow = false;
    /**
     * Incoming strings are compared to these two markers with equals; any other string is treated
     * as a text payload.
     */
    private static final String KEYBOARD_SHOW = "##KEYBOARD_SHOW##";
    private static final String KEYBOARD_HIDE = "##KEYBOARD_HIDE##";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     * onDetachedFromWindow sets this field to null, and sendMessage, sendInitConfigMessage and
     * onClick recreate it.
     */
    private MainHandler mHandler = new MainHandler();
    /**
     * Key for registerIME and showIME. Unregistering uses the view tag instead, which
     * PresentationEditText.getView sets to this same value.
     */
    private String imeTag;
    /**
     * Cached by onSelectionChanged so that lastInputToJson can report the selection without
     * reading it from the view.
     */
    private int mSelStart;
    private int mSelEnd;

    /**
     * Copied into every text message. When it is false, MainHandler ignores both incoming text and
     * hints.
     */
    private boolean mShowText;

    public DisableShowInputEditText(Context context, EditConfig config){
        this(context,config,null);
    }

    public DisableShowInputEditText(Context context, EditConfig config,@Nullable AttributeSet attrs) {
        this(context,config,attrs,0);
    }

    /**
     * The field registers with the adapter before the configuration is applied. Text, hint, size,
     * colours and filters are set later, when MainHandler handles the what 4 message on its next
     * looper turn. The white set here stays in place unless config.color parses.
     */
    public DisableShowInputEditText(Context context, EditConfig config, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowText = config.showText;
        setLongClickable(false);
        setTextIsSelectable(false);
        disableShowInput(this);
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        imeTag = config.imeTag;
        // From here on the adapter can deliver keystrokes through onInputChanged, possibly before
        // the queued config has been applied.
        FlutterAdapterManager.getInstance().getPresentationAdapter().registerIME(config.imeTag, this);
        setTextColor(Color.WHITE);
        sendInitConfigMessage(config);
        Log.e(TAG, "DisableShowInputEditText");
    }

    /**
     * Queues what 4 with the config as a Parcelable and this view under "obj". MainHandler applies
     * it asynchronously.
     */
    private void sendInitConfigMessage(EditConfig config){
        mShowText = config.showText;
        Log.e(TAG,"sendMessage : EditConfig");
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", this);
        bundle.putParcelable("initConfig", config);
        Message message = Message.obtain();
        message.what = 4;
        message.setData(bundle);
        if (mHandler != null) {
            mHandler.sendMessage(message);
        } else {
            mHandler = new MainHandler();
            Log.e(TAG,"sendInitConfigMessage new handler ");
            mHandler.sendMessage(message);
        }
    }

    /**
     * On API 21 and later the method is called directly. On older versions it is looked up by
     * reflection, and any failure only writes a log line, so the field keeps its default keyboard
     * behaviour.
     */
    private void disableShowInput(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上可以使用 setShowSoftInputOnFocus 方法
            editText.setShowSoftInputOnFocus(false);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                Log.e(TAG,"reflect error");
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e(TAG,"onFocusChange : hasFocus = " + hasFocus + " mIsKeyboardShow = " + mIsKeyboardShow);
        if (FlutterAdapterManager.getInstance().getPresentationAdapter().isIMEConnected()) {
            Log.e(TAG,"InputMethodManager initialized");
            if (hasFocus) {
                if (!mIsKeyboardShow) {
                    Log.e(TAG, "lastInputToJson = " + lastInputToJson());
                    FlutterAdapterManager.getInstance().getPresentationAdapter().showIME(imeTag, lastInputToJson());
                }
            } else {
                if (mIsKeyboardShow) {
                    FlutterAdapterManager.getInstance().getPresentationAdapter().hideIME();
                    sendMessage(null,2);
                }
            }
        }else{
            Log.e(TAG,"InputMethodManager not initialized");
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Log.e(TAG,"onSelectionChanged before: mSelStart = " + mSelStart + " mSelEnd = " + mSelEnd);
        mSelStart = selStart;
        mSelEnd = selEnd;
        Log.e(TAG,"onSelectionChanged after: mSelStart = " + mSelStart + " mSelEnd = " + mSelEnd);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG,"onClick : hasFocus() = "+ hasFocus() + " mIsKeyboardShow = " + mIsKeyboardShow + "||imeTag:" + this.getTag().toString() );
        if (!hasFocus()) {
            if(null != mHandler){
                Log.e(TAG,"onClick,mHandler is not null");
            }else{
                Log.e(TAG,"onClick,mHandler is null");
                mHandler = new MainHandler();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG,"onClick,mHandler.post:setFocusable true");
                    // requestFocus would fail while the view is still unfocusable, so focusability
                    // is restored first.
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                    if(hasFocus()){
                        Log.e(TAG,"onClick,DisableShowInputEditText is focused");
                        if (!mIsKeyboardShow) {
                            Log.e(TAG,"onClick,DisableShowInputEditText mIsKeyboardShow is false");
                            Log.e(TAG, "lastInputToJson = " + lastInputToJson());
                            FlutterAdapterManager.getInstance().getPresentationAdapter().showIME(imeTag, lastInputToJson());
                        }else{
                            Log.e(TAG,"onClick,DisableShowInputEditText mIsKeyboardShow is true");
                        }
                    }else{
                        Log.e(TAG,"onClick,DisableShowInputEditText is not focused");
                    }
                }
            });
        } else {
            // Already focused: showIME is sent only if the adapter has not reported its keyboard
            // open.
            if (!mIsKeyboardShow) {
                Log.e(TAG, "lastInputToJson = " + lastInputToJson());
                FlutterAdapterManager.getInstance().getPresentationAdapter().showIME(imeTag, lastInputToJson());
            }
        }
    }

    @Override
    public void onInputChanged(String text) {
        onInputChange(text);
    }

    /**
     * For example, "##KEYBOARD_SHOW##" only sets the flag. "##KEYBOARD_HIDE##" clears the flag,
     * then a posted runnable makes the view unfocusable, clears its focus and calls actionNext.
     * Any other string, such as {"text":"ab","selectP":2}, is queued as what 0 and is also passed
     * raw to the click-key listener at once, before the queued text reaches the view.
     */
    public void onInputChange(String text) {
        Log.e(TAG,"onInputChange,onInputText:imeTag:" + this.getTag().toString());
        Log.e(TAG,"onInputChange,onInputText : s = " + text + " mActionNextListener = " + mActionNextListener);
        if (KEYBOARD_SHOW.equals(text)) {
            mIsKeyboardShow = true;
            Log.e(TAG,"onInputChange,onInputText  mIsKeyboardShow = true;");
        } else if (KEYBOARD_HIDE.equals(text)) {
            mIsKeyboardShow = false;
            Log.e(TAG,"onInputChange,onInputText  mIsKeyboardShow = false;");
            if(null != mHandler){
                Log.e(TAG,"onInputChange,onInputText,KEYBOARD_HIDE,mHandler is not null");
            }else{
                Log.e(TAG,"onInputChange,onInputText,KEYBOARD_HIDE,mHandler is null");
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG,"onInputChange,mHandler.post:setFocusable false");
                    setFocusable(false);
                    setFocusableInTouchMode(false);
                    clearFocus();
                    if (mActionNextListener != null) {
                        mActionNextListener.actionNext();
                    }
                }
            });
        } else {
            if(null != mHandler){
                Log.e(TAG,"onInputChange,onInputText,sendMessage,mHandler is not null");
            }else{
                Log.e(TAG,"onInputChange,onInputText,sendMessage,mHandler is null");
            }
            sendMessage(text,0);
            // The listener gets the unparsed string on the calling thread, not the text
            // MainHandler later writes.
            if(mClickKeyListener != null){
                mClickKeyListener.onClickKey(text);
            }
        }
    }

    /**
     * Besides the handler message, text (what 0) posts an onInputChanged Intent carrying {"text", "imeTag"}
     * straight to the adapter's event receiver. Nothing is broadcast; the receiver is skipped when
     * it is null.
     */
    private void sendMessage(@Nullable String text,int what){
        Log.e(TAG,"sendMessage : s = " + text + " what = " + what + " mHandler = " + mHandler);
        Bundle bundle = new Bundle();
        // MainHandler is static, so the target view travels in the bundle. showText is the value
        // at send time.
        bundle.putSerializable("obj", this);
        bundle.putString("text",text);
        bundle.putBoolean("showText", mShowText);
        Message message = Message.obtain();
        message.what = what;
        message.setData(bundle);
        if (mHandler != null) {
            mHandler.sendMessage(message);
        } else {
            mHandler = new MainHandler();
            Log.e(TAG,"sendMessage new handler ");
            mHandler.sendMessage(message);
        }
        // Only text from the keyboard is an input change; a focus message is not.
        if (what != 0) {
            return;
        }
        // This runnable is posted after the message on the same handler. It therefore runs after
        // the text has been written to the field.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // "text" holds the raw incoming string, so a JSON payload arrives nested as a
                    // quoted string.
                    jsonObject.put("text",text);
                    jsonObject.put("imeTag",imeTag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setAction("com.lanvevik.qingcloud.flutter.presentation.onInputChanged");
                intent.putExtra("param",jsonObject.toString());
                if(null != FlutterAdapterManager.getInstance().getEventReceiver()){
                    // The receiver is invoked directly with this view's context, on the handler's
                    // thread.
                    FlutterAdapterManager.getInstance().getEventReceiver().onReceive(getContext(),intent);
                }
            }
        });
    }

    /**
     * Built by concatenation. JSONObject.quote escapes the current text, and the numbers come from
     * the cached selection. For "ab" with the caret at 2 it yields
     * {"text":"ab","selStart":2,"selEnd":2}, spread over several lines.
     */
    private String lastInputToJson() {
        return "{ \n" +
                "  \"text\":" + JSONObject.quote(getText().toString()) + ",\n" +
                "  \"selStart\":" + mSelStart + ",\n" +
                "  \"selEnd\":" + mSelEnd + "\n" +
                "}";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG,"enter in onDetachedFromWindow");
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        FlutterAdapterManager.getInstance().getPresentationAdapter().unRegisterIME(this.getTag().toString(), this);
        Log.e(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(TAG,"enter in onAttachedToWindow");
    }

    /**
     * The listener runs on the handler thread after a KEYBOARD_HIDE, once focus has been cleared.
     */
    public void setOnActionNextListener(OnActionNextListener listener) {
        Log.e(TAG,"setOnActionNextListener : listener = " + listener);
        mActionNextListener = listener;
    }

    public void setOnClickKeyListener(OnClickKeyListener listener) {
        mClickKeyListener = listener;
    }

    /**
     * Receives every string from the adapter other than the two markers.
     */
    public interface OnClickKeyListener {
        void onClickKey(String text);
    }

    public interface OnActionNextListener {
        void actionNext();
    }

    /**
     * Static, so it holds no reference to any one field. Each message names its target view
     * through the bundle's "obj" entry.
     */
    private static class MainHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Log.e(TAG,"dispatchMessage msg.what = " + msg.what);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG,"handleMessage msg.what = " + msg.what);
            Bundle bundle = msg.getData();
            DisableShowInputEditText editText = (DisableShowInputEditText) bundle.getSerializable("obj");
            switch (msg.what) {
                // With showText false, incoming text is dropped and the field stays unchanged. A
                // payload that does not parse as JSON is printed and ignored.
                case 0:
                    boolean showText = bundle.getBoolean("showText");
                    if(showText){
                        String text = bundle.getString("text");
                        Log.e(TAG,"handleMessage text = " + text);
                        try {
                            JSONObject jsonObject = new JSONObject(text);
                            String textInput = jsonObject.optString("text");
                            // selectP defaults to 0 when it is absent. The cursor stays inside the
                            // text the field holds, which the length cap may have cut.
                            int selectP = jsonObject.optInt("selectP");
                            editText.setText(textInput);
                            // Example: {"text":"abc","selectP":5} with maxLength 2 leaves the
                            // field holding "ab", and the selection becomes min(5, 2) = 2.
                            editText.setSelection(Math.min(selectP, editText.length()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    //setFocusable为true
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    break;
                // Queued on focus loss. It leaves the view unfocusable, which is why onClick
                // restores focusability before it calls requestFocus.
                case 2:
                    //setFocusable为false
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    editText.clearFocus();
                    break;
                case 3:
                    //setHint
                    boolean showHintText = bundle.getBoolean("showText");
                    // Hints follow the same showText rule as text.
                    if(showHintText){
                        String hintText = bundle.getString("text");
                        editText.setHint(hintText);
                    }
                    break;
                case 4:
                    //应用初始配置
                    EditConfig config = bundle.getParcelable("initConfig");
                    if(config.showText && !TextUtils.isEmpty(config.text)){
                        editText.setText(config.text);
                    }
                    if(config.showText && !TextUtils.isEmpty(config.hintText)){
                        editText.setHint(config.hintText);
                    }
                    editText.setEnabled(config.enabled);
                    if(config.textSize != -1){
                        // The single-argument setTextSize takes its value in scaled pixels.
                        editText.setTextSize((float) config.textSize);
                    }
                    if(!TextUtils.isEmpty(config.color)){
                        try{
                            editText.setTextColor(Color.parseColor(config.color));
                        }catch (Exception e){
                            editText.setTextColor(Color.WHITE);
                        }
                    }
                    if(!TextUtils.isEmpty(config.hintColor)){
                        try{
                            editText.setHintTextColor(Color.parseColor(config.hintColor));
                        }catch (Exception e){
                            editText.setHintTextColor(Color.WHITE);
                        }
                    }
                    if(config.maxLength != -1){
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.maxLength)});
                    }
                    if(config.maxLines != -1){
                        editText.setMaxLines(config.maxLines);
                    }
                    // gravity and inputType are passed through as the raw integers the config
                    // holds.
                    editText.setGravity(config.gravity);
                    editText.setInputType(config.inputType);
                    // After the input type, which puts the cursor back at the start.
                    if(config.showText && !TextUtils.isEmpty(config.text)){
                        editText.setSelection(editText.length());
                    }
                    break;
            }
        }
    }
}
