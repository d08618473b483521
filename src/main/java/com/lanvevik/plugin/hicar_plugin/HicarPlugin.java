/*
 * Bridges Dart to a car-screen card: Dart calls createCardBuilder, updateCard and destoryCard over
 * the hicar_plugin method channel, and the plugin drives CardMgr for one card whose id it keeps in
 * cardId. It supports both embeddings: with the newer one the engine and activity bindings supply
 * context and activity, with the old one registrar does, and activity() and applicationContext()
 * pick whichever is set. A broadcast receiver, registered while attached to the engine, turns card
 * clicks relayed by MyHicarService into bringing the app's activity forward and an "SOS" call to
 * Dart. Every card failure reaches Dart as the same REMOTE_SERVICE_NOT_RUNNING error.
 */
package com.lanvevik.plugin.hicar_plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.huawei.hicarsdk.builder.ButtonBuilder;
import com.huawei.hicarsdk.builder.Card;
import com.huawei.hicarsdk.builder.CardBuilder;
import com.huawei.hicarsdk.builder.CardMgr;
import com.huawei.hicarsdk.constant.ConstantEx;
import com.huawei.hicarsdk.exception.RemoteServiceNotRunning;
import com.huawei.hicarsdk.job.CreateCardBack;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * HicarPlugin
 */
public class HicarPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Set only in onAttachedToEngine; the old-embedding channel is a local in registerWith.
     */
    private MethodChannel channel;
    private ActivityPluginBinding activityPluginBinding;
    private FlutterPluginBinding flutterBinding;
    /**
     * Only set through registerWith; it is the fallback when no bindings are present.
     */
    private PluginRegistry.Registrar registrar;


    /**
     * Id of the card from the last successful create; update and destroy target it, and it is 0
     * until a create callback arrives.
     */
    private int cardId = 0;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.lanvevik.plugin.hicar_plugin");
        HicarPlugin plugin = new HicarPlugin();
        // The old embedding gives no bindings: the registrar hands out the activity and context.
        plugin.registrar = registrar;
        channel.setMethodCallHandler(plugin);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "com.lanvevik.plugin.hicar_plugin");
        channel.setMethodCallHandler(this);
        flutterBinding = flutterPluginBinding;
        // Only this app's MyHicarService sends this action.
        IntentFilter filter = new IntentFilter("android.intent.action.HiCarPlugin");
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            flutterBinding.getApplicationContext().registerReceiver(hiCarPluginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            flutterBinding.getApplicationContext().registerReceiver(hiCarPluginReceiver, filter);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        // Must pair with the registration in onAttachedToEngine, on the same application context.
        flutterBinding.getApplicationContext().unregisterReceiver(hiCarPluginReceiver);
        flutterBinding = null;
    }


    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityPluginBinding = binding;
        // The handler is reinstalled because onDetachedFromActivity clears it.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {
        channel.setMethodCallHandler(null);
        activityPluginBinding = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Method names must match Dart exactly, including the spelling destoryCard.
        switch (call.method) {
            case "createCardBuilder":
                createCardBuilder(result);
                break;
            case "updateCard":
                updateCard(result);
                break;
            case "destoryCard":
                destoryCard(result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Created with the plugin instance, so the same receiver object is both registered and
     * unregistered.
     */
    private BroadcastReceiver hiCarPluginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no activity attached there is no page to bring forward; Dart still hears of it.
            if (activityPluginBinding != null) {
                // Opens a fresh intent for the attached activity's own class, with the same flags
                // as the card's intent.
                Intent pageIntent = new Intent(context, activityPluginBinding.getActivity().getClass());
                pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activityPluginBinding.getActivity().startActivity(pageIntent);
            }
            // Dart hears "SOS" with no arguments on every click broadcast.
            channel.invokeMethod("SOS", null);
        }
    };


    /**
     * Needs an activity from either embedding, because both the context and the class the card
     * opens come from it.
     */
    public void createCardBuilder(final MethodChannel.Result result) {

        // 获取Application上下文
        final Context applicationContext = activity().getApplicationContext();
        Intent intent = new Intent(applicationContext, activity().getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Bundle bundle = new Bundle();
        bundle.putString("sos", "sos");
        // 构造点击事件参数
        Bundle button = new ButtonBuilder(applicationContext)
                .style(ConstantEx.ButtonStyle.CHIPS)
                .hangUp(true)
                .icon(R.mipmap.icon_sos)
                .action(bundle)
                .index(1)
                .build();
        // The card carries the activity intent as its pending intent and the button built above,
        // whose action is the "sos" bundle.
        final CardBuilder cardBuilder = Card.createCardBuilder(applicationContext, 4, 2)
                .setTitle(R.mipmap.ecall, "一键救援")
                .setInfoImage(R.mipmap.icon_image)
                .setMainText("等待发起呼叫")
                .setSubText("遇险时，按此按钮…")
                .setPendingIntent(intent)
                .setButton(button);
        try {
            CardMgr.createCard(applicationContext, cardBuilder,
                    new CreateCardBack() {
                        /**
                         * @param cardId 被创建卡片的Id
                         */
                        @Override
                        public void callBack(int cardId) {
                            // Stores the new id for later update and destroy calls, and answers
                            // Dart with text such as "callBack7" for id 7.
                            HicarPlugin.this.cardId = cardId;
                            result.success("callBack" + cardId);
                        }

                        @Override
                        public void remoteServiceNotRunning() {
                            // The service can be reported down in two ways, by this callback or by
                            // the thrown exception; both answer Dart with the same error.
                            notRunning(result);
                        }

                    });
        } catch (RemoteServiceNotRunning e) {
            e.printStackTrace();
            notRunning(result);
        }
    }

    private static void notRunning(MethodChannel.Result result) {
        result.error("REMOTE_SERVICE_NOT_RUNNING", "HiCar card service not running", null);
    }

    private android.app.Activity activity() {
        // Prefers the newer activity binding and falls back to the old registrar.
        return activityPluginBinding != null ? activityPluginBinding.getActivity() : registrar.activity();
    }

    private Context applicationContext() {
        return flutterBinding != null ? flutterBinding.getApplicationContext() : registrar.context().getApplicationContext();
    }

    /**
     * 更新卡片
     */
    public CardBuilder updateCard(MethodChannel.Result result) {
        Context applicationContext = applicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("sos", "sos");
        // 构造点击事件参数
        Bundle button = new ButtonBuilder(applicationContext)
                .style(ConstantEx.ButtonStyle.CHIPS)
                .hangUp(true)
                .icon(R.mipmap.icon_sos)
                .action(bundle)
                .index(1)
                .build();
        // Rebuilds the card with a different main text and without the pending intent, then pushes
        // it onto the stored cardId.
        CardBuilder cardBuilder = Card.createCardBuilder(applicationContext, 4, 2)
                .setInfoImage(R.mipmap.icon_image)
                .setTitle(R.mipmap.ecall, "一键救援")
                .setMainText("发起呼叫")
                .setSubText("遇险时，按此按钮…")
                .setButton(button);
        try {
            CardMgr.updateCard(applicationContext, cardId, cardBuilder);
            // Success is sent as soon as updateCard returns without throwing.
            result.success(null);
        } catch (RemoteServiceNotRunning e) {
            e.printStackTrace();
            notRunning(result);
        }
        return cardBuilder;
    }

    public void destoryCard(MethodChannel.Result result) {
        Context applicationContext = applicationContext();
        try {
            // Removes the card from the last create; a thrown RemoteServiceNotRunning becomes the
            // shared error.
            CardMgr.destoryCard(applicationContext, cardId);
            result.success(null);
        } catch (RemoteServiceNotRunning remoteServiceNotRunning) {
            remoteServiceNotRunning.printStackTrace();
            notRunning(result);
        }
    }
}
