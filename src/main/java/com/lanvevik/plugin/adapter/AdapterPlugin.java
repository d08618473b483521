/*
 * Bridges a Flutter engine to native adapter services over one method channel, and forwards every
 * engine and activity lifecycle callback to a PresentationPlugin it creates itself. Attaching to
 * an engine opens the channel, installs an AdapterMethodHandler for incoming calls and subscribes
 * two listeners with the FlutterAdapterManager singleton; detaching unsubscribes them and drops
 * the channel. Token refreshes reach Dart as onTokenChanged, and adapter events as onEventReceived
 * once they pass activity and display filtering. Attaching to an activity records its requested
 * orientation, and detaching restores it.
 */
package com.lanvevik.plugin.adapter;

import android.content.Context;
import android.util.Log;

import com.lanvevik.plugin.adapter.data.TokenData;
import com.lanvevik.plugin.adapter.receiver.AdapterEventBean;
import com.lanvevik.plugin.adapter.token.DataCallbackListener;
import com.lanvevik.plugin.presentation.PresentationPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * adapter插件
 */
public class AdapterPlugin implements FlutterPlugin, ActivityAware {

    /**
     * Null whenever the plugin is not attached to an engine; both listeners check it first, so
     * callbacks that arrive after teardown are silently dropped.
     */
    private MethodChannel channel;
    private ActivityPluginBinding activityBinding;
    /**
     * Read on every attach and written back on detach, so any orientation change made while
     * attached is undone.
     */
    private int orgOrientation;
    private static final String CHANNEL_NAME = "com.lanvevik.plugin.adapter_plugin";
    private AdapterMethodHandler adapterMethodHandler;

    private PresentationPlugin presentationPlugin;

    /**
     * One PresentationPlugin per instance, so the same object receives every forwarded lifecycle
     * call.
     */
    public AdapterPlugin() {
        presentationPlugin = new PresentationPlugin();
    }

    /**
     * The legacy registration path never calls attach, so activityBinding stays null and
     * getDisplayId returns -1, which turns display filtering off. The presentation plugin
     * registers through its own static method, not through the instance field.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        AdapterPlugin instance = new AdapterPlugin();
        instance.setupChannel(registrar.messenger(), registrar.context());

        // 添加PresentationPlugin的逻辑
        PresentationPlugin.registerWith(registrar);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        setupChannel(binding.getBinaryMessenger(), binding.getApplicationContext());

        // 添加PresentationPlugin的逻辑
        presentationPlugin.onAttachedToEngine(binding);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        teardownChannel();

        // 添加PresentationPlugin的逻辑
        presentationPlugin.onDetachedFromEngine(binding);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        attach(binding);

        // 添加PresentationPlugin的逻辑
        presentationPlugin.onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        detach();

        // 添加PresentationPlugin的逻辑
        presentationPlugin.onDetachedFromActivityForConfigChanges();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        attach(binding);

        // 添加PresentationPlugin的逻辑
        presentationPlugin.onReattachedToActivityForConfigChanges(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        detach();

        // 添加PresentationPlugin的逻辑
        presentationPlugin.onDetachedFromActivity();
    }

    /**
     * The listener fields are initialised before the constructor body runs, so they are non-null
     * by the time they are subscribed here.
     */
    private void setupChannel(BinaryMessenger messenger, Context context) {
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        adapterMethodHandler = new AdapterMethodHandler(context);
        channel.setMethodCallHandler(adapterMethodHandler);

        FlutterAdapterManager.getInstance().subscribeTokenChanged(tokenListener);
        // The event receiver may be absent, in which case only token changes are forwarded.
        // Teardown makes the same check, so each subscription is matched by its unsubscription.
        if (FlutterAdapterManager.getInstance().getEventReceiver() != null) {
            FlutterAdapterManager.getInstance().getEventReceiver().subscribeEvent(adapterReceiver);
        }

    }

    private void teardownChannel() {
        FlutterAdapterManager.getInstance().unsubscribeTokenChanged(tokenListener);
        if (FlutterAdapterManager.getInstance().getEventReceiver() != null) {
            FlutterAdapterManager.getInstance().getEventReceiver().unsubscribeEvent(adapterReceiver);
        }

        // Clearing the handler and nulling the channel turns any late listener callback into a
        // no-op.
        channel.setMethodCallHandler(null);
        channel = null;

    }

    /**
     * Used for both the first attach and the reattach after a configuration change, so the
     * orientation is read again from the new activity each time.
     */
    private void attach(ActivityPluginBinding binding) {
        activityBinding = binding;
        orgOrientation = binding.getActivity().getRequestedOrientation();
    }

    private void detach() {
        if (activityBinding.getActivity() != null) {
            activityBinding.getActivity().setRequestedOrientation(orgOrientation);
        }

        activityBinding = null;
    }

    /**
     * Ignored until setupChannel has created the handler; before that, getListener returns null.
     */
    public void setListener(AdapterMethodHandler.AdapterMethodListener listener) {
        if (adapterMethodHandler != null) {
            adapterMethodHandler.setListener(listener);
        }
    }

    public AdapterMethodHandler.AdapterMethodListener getListener() {
        if (adapterMethodHandler != null) {
            return adapterMethodHandler.getListener();
        }
        return null;
    }

    private DataCallbackListener<TokenData> tokenListener = new DataCallbackListener<TokenData>() {
        @Override
        public void onRefresh(TokenData data) {
            if (channel != null) {
                // A null token is sent to Dart as a null argument rather than as serialized JSON.
                channel.invokeMethod("onTokenChanged", data == null ? null : data.toJson());
            }
        }
    };

    /**
     * Returns -1 when no activity is bound or when its intent carries no currentDisplayId extra.
     */
    private int getDisplayId() {
        if (activityBinding == null) {
            return -1;
        }
        return activityBinding.getActivity().getIntent().getIntExtra("currentDisplayId", -1);
    }

    private DataCallbackListener<AdapterEventBean> adapterReceiver = new DataCallbackListener<AdapterEventBean>() {
        @Override
        public void onRefresh(AdapterEventBean bean) {
            if (channel != null) {

                // Only UI-control events go through the activity-prefix check; every other action
                // goes straight to display filtering.
                if (bean.getAction().equals("com.lanvevik.qingcloud.flutter.presentation.onUIControlEvent") ) {
                    Object paramObj = bean.getExtras().get("param");
                    if (paramObj == null) {
                        return;
                    }

                    String paramStr = paramObj.toString();

                    try {
                        // The param must parse as a JSON object holding a string action; otherwise
                        // the JSONException below drops the event.
                        JSONObject object = new JSONObject(paramStr);
                        String action = object.getString("action");
                        Log.e("cc_flutter", "AdapterPlugin onRefresh action1:" + action);
                        if (activityBinding == null) {
                            return;
                        }
                        if (activityBinding.getActivity() == null) {
                            return;
                        }
                        // UI control actions are prefixed with the target activity's hash code
                        String activityId = String.valueOf(activityBinding.getActivity().hashCode());
                        if (!action.startsWith(activityId)) {
                            return;
                        }
                        // For example, with an activity hash code of 12345 and an action of
                        // "12345close", the action becomes "close". It is written back into the
                        // bean's own extras, so Dart sees the bare action.
                        action = action.substring(activityId.length());
                        Log.e("cc_flutter", "AdapterPlugin onRefresh action2:" + action);
                        object.put("action", action);
                        bean.getExtras().put("param", object.toString());
                        Log.e("cc_flutter", "AdapterPlugin onRefresh AdapterEventBean:" + bean.toJson());

                    } catch (JSONException e) {
                        Log.e("cc_flutter", "AdapterPlugin onRefresh JSONException e:" + e.toString());
                        return;
                    }
                }

                Object displayIdObj = bean.getExtras().get("displayId");

                int displayId = -1;
                // The display of the activity this engine runs in.
                int currentDisplayId = getDisplayId();

                if (displayIdObj != null) {
                    // The extra is parsed from its string form, so both numeric and string values
                    // are accepted.
                    displayId = Integer.valueOf(displayIdObj.toString());
                }
                Log.e("cc_flutter", "AdapterPlugin onRefresh currentDisplayId:" + currentDisplayId);
                Log.e("cc_flutter", "AdapterPlugin onRefresh fromDisplayId:" + displayId);

                // The event is filtered only when it names a display and this activity's display is
                // known; if either is missing (-1) it reaches Flutter on every display.
                if (currentDisplayId != -1 && displayId != -1) {

                    // For example, if this activity is on display 1 and the event names display 2,
                    // the event is dropped; if the event names display 1, or none, it is
                    // delivered.
                    if (currentDisplayId != displayId) {
                        return;
                    }
                }

                channel.invokeMethod("onEventReceived", bean.toJson());
            }
        }
    };

    /**
     * Lets native callers push an event through the same filtering and forwarding that subscribed
     * events get.
     */
    public void onRefresh(AdapterEventBean bean) {
        if (adapterReceiver != null) {
            adapterReceiver.onRefresh(bean);
        }
    }
}
