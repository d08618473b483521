/*
 * Receives Flutter method calls on one channel, forwards each to the presentation adapter held by
 * FlutterAdapterManager, and replies through MethodChannel.Result. onMethodCall maps the method
 * name to a private helper, reading typed arguments from the call first, and answers unknown names
 * with notImplemented. Every helper checks that the adapter exists and replies with the
 * ERROR_ADAPTER_IS_NULL error if it does not. Otherwise it calls the adapter inside a try block
 * and returns the adapter's boolean or true, turning any exception into an error reply. The
 * activity field, set by the plugin through setActivityBinding, is the only state kept between
 * calls and is read by setMenuBarVisible and setNoWakeupUIControlElements.
 */
package com.lanvevik.plugin.presentation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanvevik.plugin.adapter.FlutterAdapterManager;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Each helper below replies on every path, either success or error, so no Dart future is left
 * waiting.
 */
public class PresentationMethodHandler implements  MethodChannel.MethodCallHandler {
    private Context context;
    /**
     * Activity of the current binding; it is null until the plugin forwards one and null again
     * after detaching, so every use checks or tolerates null.
     */
    private Activity activity;

    public PresentationMethodHandler(Context context) {
        this.context = context;
    }

    /**
     * The switch picks a helper by method name, and any name not listed gets notImplemented, which
     * Dart sees as a MissingPluginException.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("PresentationPlugin","onMethodCall,"+call.method);
        switch (call.method) {

            case "isCasting":
                isCasting(call,result);
                break;

            case "dismissPresentation"://关闭副屏
                Log.e("cc_flutter","enter in PresentationPlugin dismissPresentation");
                dismissPresentation(call,result);
                break;

            case "setUIControlElements":
                // call.arguments must be a map of string keys and values from Dart; any other type
                // fails this cast before the helper's try block.
                setUIControlElements((HashMap)call.arguments,result);
                break;

            case "setNoWakeupUIControlElements":
                // The same map object is later rewritten in place by the helper.
                setNoWakeupUIControlElements((HashMap)call.arguments,result);
                break;

            case "isMenuBarVisible":
                isMenuBarVisible(result);
                break;

            case "isStatusBarVisible":
                isStatusBarVisible(result);
                break;
            case "isVoiceVisible":
                isVoiceVisible(result);
                break;
            case "setMenuBarVisible":
                // call.argument returns a boxed Boolean that is unboxed here, outside any try
                // block, so the call must carry a boolean "visible".
                boolean menuBarVisible = call.argument("visible");
                // Passes the current activity as it stands, which is null when no activity is
                // attached.
                setMenuBarVisible(activity,menuBarVisible,result);
                break;

            case "setVoiceVisible":
                boolean voiceVisible = call.argument("visible");
                setVoiceVisible(voiceVisible,result);
                break;

            case "setStatusBarVisible":
                boolean statusVisible = call.argument("visible");
                setStatusBarVisible(statusVisible,result);
                break;

            case "refreshUIControl":
                Log.e("cc_flutter","refreshUIControl");
                refreshUIControl(call,result);

                break;

            case "startTTS":
                // Null if Dart sent no "text"; it is passed on unchanged.
                String ttsText = call.argument("text");
                Log.e("cc_flutter","startTTS:" + ttsText);
                startTTS(call,result,ttsText);

                break;

            case "stopTTS":
                Log.e("cc_flutter","stopTTS");
                stopTTS(call,result);

                break;

            case "setText":
                // Both values are read as strings and forwarded to setIMEText without checks.
                String imeTag = call.argument("imeTag");
                String text = call.argument("text");
                Log.e("cc_flutter","setText");
                setText(call,result,imeTag,text);
                break;

            default:
                result.notImplemented();
                break;
        }
    }
    private void isCasting(MethodCall call, MethodChannel.Result result) {
        // This guard is shared by every helper: with no adapter registered, it replies with a
        // fixed error and makes no adapter call.
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            // The adapter's answer goes back to Dart as a bool.
            boolean isCasting = FlutterAdapterManager.getInstance().getPresentationAdapter().isCasting();
            result.success(isCasting);
        } catch (Exception e) {
            // The exception message serves as both error code and message; an exception created
            // without one gives the code "null", since Dart takes no null code.
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void dismissPresentation(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().dismissPresentation();
            // Action helpers reply true once the adapter call returns without throwing.
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void setUIControlElements(HashMap<String,String> arguments, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().setUIControlElements(arguments);
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void refreshUIControl(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().refreshPresentationUIControl();
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    public void setActivityBinding(ActivityPluginBinding binding) {
        if(binding!=null) {
            // Stores the bound activity; a null binding clears it so the handler does not hold a
            // detached activity.
            this.activity = binding.getActivity();
        }else{
            this.activity = null;
        }
    }

    private  void setMenuBarVisible(Activity activity, boolean menuBarVisible, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            // The adapter gets whatever activity was bound when the call arrived, possibly null.
            FlutterAdapterManager.getInstance().getPresentationAdapter().setMenuBarVisible(activity, menuBarVisible);
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void setStatusBarVisible(boolean statusVisible, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().setStatusBarVisible(statusVisible);
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void setVoiceVisible(boolean voiceVisible, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().setVoiceVisible(voiceVisible);
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void setNoWakeupUIControlElements(HashMap<String,String> arguments, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            // Without an activity, the values are sent unchanged to the one-argument overload.
            if(activity!=null) {
                // Prefix every value with the activity's hash code
                int code = activity.hashCode();
                for (Map.Entry<String, String> entry : arguments.entrySet()) {
                    // The map is changed in place: with hash code 12345, a value "menu" becomes
                    // "12345menu", so each value carries this activity instance's hash code.
                    entry.setValue(code + entry.getValue());
                }
                // The display id comes from the launching intent's "currentDisplayId" extra, and
                // -1 is the default when the extra is absent.
                int id = activity.getIntent().getIntExtra("currentDisplayId",-1);

                // With no display id the overload without one is used; otherwise the id is passed
                // so the adapter knows the target display.
                if(id == -1) {
                    FlutterAdapterManager.getInstance().getPresentationAdapter().setNoWakeupUIControlElements(arguments);
                }else {
                    FlutterAdapterManager.getInstance().getPresentationAdapter().setNoWakeupUIControlElements(arguments,id);
                }

            }else {
                FlutterAdapterManager.getInstance().getPresentationAdapter().setNoWakeupUIControlElements(arguments);
            }


            // Reached from all three branches once the adapter call returns normally.
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void isMenuBarVisible(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            // Query helpers return the adapter's value rather than a fixed true.
            boolean isVisible = FlutterAdapterManager.getInstance().getPresentationAdapter().isMenuBarVisible();
            result.success(isVisible);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void isStatusBarVisible(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            boolean isVisible = FlutterAdapterManager.getInstance().getPresentationAdapter().isStatusBarVisible();
            result.success(isVisible);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void isVoiceVisible(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            boolean isVisible = FlutterAdapterManager.getInstance().getPresentationAdapter().isVoiceVisible();
            result.success(isVisible);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void startTTS(MethodCall call, MethodChannel.Result result, String text) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().startTTS(text);
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void stopTTS(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            FlutterAdapterManager.getInstance().getPresentationAdapter().stopTTS();
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
    private void setText(MethodCall call, MethodChannel.Result result,String imeTag,String text) {
        if (FlutterAdapterManager.getInstance().getPresentationAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
            return;
        }
        try {
            // The Dart method name setText maps to the adapter's setIMEText, keyed by the imeTag
            // chosen on the Dart side.
            FlutterAdapterManager.getInstance().getPresentationAdapter().setIMEText(imeTag,text);
            result.success(true);
        } catch (Exception e) {
            result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
        }
    }
}
