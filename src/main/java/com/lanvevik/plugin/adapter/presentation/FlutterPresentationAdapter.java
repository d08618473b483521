/*
 * Tracks at most one presentation on the extended screen and passes presentation controls on to
 * the host adapter. launchPresentation reuses the current presentation when there is one.
 * Otherwise it asks the host for a new one off the main thread and stores the result. A lifecycle
 * hook and dismissPresentation both clear that reference again. Most other methods wrap a single
 * host call and print any exception; the boolean getters then return false. Key and UI-control
 * events go first to the registered listeners and then, as an Intent, to the event receiver of
 * FlutterAdapterManager.
 */
package com.lanvevik.plugin.adapter.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.Qing2FlutterPresentation;
import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;
import com.lanvevik.plugin.adapter.support.rxjava.AdapterDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FlutterPresentationEvents itself, so whatever holds the adapter can feed events in
 * through onKeyEvent and onUIControlEvent, and the adapter relays them.
 */
public abstract class FlutterPresentationAdapter implements FlutterBaseAdapter, FlutterPresentationEvents {
    /**
     * Set by onAdapterCreate and cleared by onAdapterDestroy. While it is null, events still reach
     * the listeners but not the event receiver.
     */
    private Context mContext;

    private AbstractFlutterHostAdapter hostAdapter;

    //当前正在显示的Presentation对象（null表示未显示）
    private Qing2FlutterPresentation currentPresentation;

    //输入法监听列表
    private HashMap<String, PresentationIMEListener> IMEListeners = new HashMap<>();
    //当前输入法
    private String currentIMEName;

    //监听类列表
    private CopyOnWriteArrayList<FlutterPresentationEvents> presentationEventListener;

    /**
     * The listener list is copy-on-write, so a listener can add or remove listeners while an event
     * is being dispatched without breaking the loop.
     */
    public FlutterPresentationAdapter(AbstractFlutterHostAdapter hostAdapter) {
        this.hostAdapter = hostAdapter;
        presentationEventListener = new CopyOnWriteArrayList<>();
    }
    @Override
    public void onAdapterCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onAdapterDestroy(Context context) {
        mContext = null;
    }

    /**
     * 开启扩展屏
     *
     * @param intent
     */
    public void launchPresentation(Intent intent) {
        // Only exceptions thrown while the request is being set up land here. Results from the
        // host arrive later in the observer.
        try {
            // While a presentation is showing, the new intent goes to that instance and to the
            // host's onShowPresentation, and no second presentation is created.
            if (currentPresentation != null) {
                currentPresentation.backupIntent(intent);
                hostAdapter.onShowPresentation(currentPresentation, intent);
                return;
            }

            // The host call runs on the io scheduler and the result is delivered on the main
            // thread, so currentPresentation is assigned on the main thread.
            hostAdapter.launchPresentation(intent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AdapterDisposableObserver<Qing2FlutterPresentation>() {
                        @Override
                        public void onResult(Qing2FlutterPresentation result) {
                            // A null result leaves currentPresentation unset, so the next
                            // launchPresentation asks the host again.
                            if (result != null) {
                                currentPresentation = result;

                                // Of these hooks only onDestroy acts. It clears the reference when
                                // the presentation closes itself, so a later launch creates a new
                                // one.
                                currentPresentation.addFlutterPresentationLifeCircles(new FlutterPresentationLifeCircles() {
                                    @Override
                                    public void onCreate(Context ctx, Intent intent) {

                                    }

                                    @Override
                                    public void onNewIntent(Intent intent) {

                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onResume() {

                                    }

                                    @Override
                                    public void onPostResume() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onStop() {

                                    }

                                    @Override
                                    public void onDestroy() {
                                        currentPresentation = null;
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关闭扩展屏
     */
    public void dismissPresentation() {
        // Does nothing when no presentation is showing.
        if (currentPresentation == null) {
            return;
        }

        try {
            hostAdapter.dismissPresentation(currentPresentation);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs in finally, so the reference is dropped even if the host fails to dismiss, and
            // the next launch asks for a new presentation.
            currentPresentation = null;
        }
    }

    /**
     * 添加扩展屏交互监听类
     *
     * @param listener
     */
    public void addEventListener(FlutterPresentationEvents listener) {
        // Null and duplicate listeners are ignored. A listener added twice is kept once, so it
        // receives each event once.
        if (listener != null && !presentationEventListener.contains(listener)) {
            presentationEventListener.add(listener);
        }
    }

    /**
     * 移除扩展屏交互的监听类
     *
     * @param listener
     */
    public void removeEventListener(FlutterPresentationEvents listener) {
        if (presentationEventListener == null) {
            return;
        }
        // Removing a listener that was never added, or null, changes nothing.
        presentationEventListener.remove(listener);
    }

    /**
     * 设置扩展屏底部Menu bar显隐状态
     *
     * @param activity
     * @param visible
     */
    public void setMenuBarVisible(Activity activity, boolean visible) {
        try {
            hostAdapter.setPresentationMenuBarVisible(activity, visible);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置扩展屏状态栏显隐状态
     *
     * @param visible
     */
    public void setStatusBarVisible(boolean visible) {
        try {
            hostAdapter.setPresentationStatusBarVisible(visible);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置扩展屏语音助手显隐状态（仅在可设置的平台上才有效，默认隐藏）
     *
     * @param visible
     */
    public void setVoiceVisible(boolean visible) {
        try {
            hostAdapter.setPresentationVoiceVisible(visible);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取扩展屏Menu bar显隐状态
     */
    public boolean isMenuBarVisible() {
        // Returns false when the host throws, so a failure looks the same as a hidden menu bar.
        // The other boolean getters behave the same way.
        try {
            return hostAdapter.isPresentationMenuBarVisible();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 获取扩展屏状态栏显隐状态
     */
    public boolean isStatusBarVisible() {
        try {
            return hostAdapter.isPresentationStatusBarVisible();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 获取语音助手显隐状态（仅在可设置的平台上才有效，默认隐藏）
     */
    public boolean isVoiceVisible() {
        try {
            return hostAdapter.isPresentationVoiceVisible();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * UIControl元素是否正在显示在扩展屏上
     */
    public boolean isCasting() {
        try {
            return hostAdapter.isCasting();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 刷新扩展屏UIControl元素显隐（根据设置的逻辑判断元素显隐）
     */
    public void refreshPresentationUIControl() {
        try {
            hostAdapter.refreshPresentationUIControl();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置需要显示在扩展屏上的UIControl元素
     *
     * @param uiControlElements UIControl显隐配置 {"statusBar":"1","menuBar":"1","ime":"1"}
     */
    public void setUIControlElements(HashMap<String, String> uiControlElements) {
        try {
            // Expects values such as "1" for each key, as in the sample map above. The host
            // decides how they are interpreted.
            hostAdapter.setPresentationUIControlElements(uiControlElements);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置需要显示在无唤醒扩展屏上的UIControl元素（默认显示全部UIControl）
     *
     * @param uiControlElements {"statusBar":"1","menuBar":"1","ime":"1"}
     */
    public void setNoWakeupUIControlElements(HashMap<String, String> uiControlElements) {
        try {
            // Uses the host's one-argument form, so the host decides which display is affected.
            hostAdapter.setPreNoWakeupUIControlElements(uiControlElements);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置需要显示在无唤醒扩展屏上的UIControl元素（默认显示全部UIControl）
     *
     * @param uiControlElements
     * @param displayId 0：默认值 设置主扩展屏无唤醒UIControl元素，1：主副屏都会生效 ， 2：设置副扩展屏无唤醒UIControl元素
     */
    public void setNoWakeupUIControlElements(HashMap<String, String> uiControlElements, int displayId) {
        try {
            hostAdapter.setPreNoWakeupUIControlElements(uiControlElements, displayId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 开启TTS播报（需要播报SDK支持）
     *
     * @param ttsContent
     */
    public void startTTS(String ttsContent) {
        try {
            hostAdapter.startPresentationTTS(ttsContent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 停止TTS播报（需要播报SDK支持）
     */
    public void stopTTS() {
        try {
            hostAdapter.stopPresentationTTS();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注册扩展屏输入法激活事件
     *
     * @param name
     * @param listener
     */
    public void registerIME(String name, PresentationIMEListener listener) {
        try {
            // To undo the registration, pass the same name and listener to unRegisterIME.
            hostAdapter.registerPresentationIME(name, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取消注册扩展屏输入法激活事件
     *
     * @param name
     * @param listener
     */
    public void unRegisterIME(String name, PresentationIMEListener listener) {
        try {
            hostAdapter.unRegisterPresentationIME(name, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 输入法是否已经注册绑定
     */
    public boolean isIMEConnected() {
        try {
            return hostAdapter.isPresentationIMEConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 显示扩展屏输入法
     *
     * @param name
     * @param text
     */
    public void showIME(String name, String text) {
        try {
            hostAdapter.showPresentationIME(name, text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏扩展屏输入法
     */
    public void hideIME() {
        try {
            hostAdapter.hidePresentationIME();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置扩展屏输入法显示内容
     *
     * @param name
     * @param text
     */
    public void setIMEText(String name, String text) {
        try {
            hostAdapter.setPresentationIMEText(name, text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onKeyEvent(int keyCode, int keyAction) {
        // The keys are literals and the values are ints, so put does not fail here. The catch
        // exists because JSONException is a checked exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyCode", keyCode);
            jsonObject.put("keyAction", keyAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For keyCode 66 and keyAction 1, the param extra is {"keyCode":66,"keyAction":1}.
        Intent targetIntent = new Intent();
        targetIntent.setAction("com.lanvevik.qingcloud.flutter.presentation.onKeyEvent");
        targetIntent.putExtra("param", jsonObject.toString());
        // Listeners are called first, one after another on the calling thread, before the event
        // receiver is reached.
        for (FlutterPresentationEvents listener : presentationEventListener) {
            listener.onKeyEvent(keyCode, keyAction);
        }

        // 直接交给事件接收器处理
        if (mContext != null && FlutterAdapterManager.getInstance().getEventReceiver() != null){
            FlutterAdapterManager.getInstance().getEventReceiver().onReceive(mContext, targetIntent);
        }
    }

    @Override
    public void onUIControlEvent(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For action "x" the param extra is {"action":"x"}. A null action removes the key, and
            // the extra becomes {}.
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent targetIntent = new Intent();
        targetIntent.setAction("com.lanvevik.qingcloud.flutter.presentation.onUIControlEvent");
        targetIntent.putExtra("param", jsonObject.toString());
        // As with key events, listeners run before the event receiver and on the calling thread.
        for (FlutterPresentationEvents listener : presentationEventListener) {
            listener.onUIControlEvent(action);
        }

        // 直接交给事件接收器处理
        if (mContext != null && FlutterAdapterManager.getInstance().getEventReceiver() != null){
            FlutterAdapterManager.getInstance().getEventReceiver().onReceive(mContext, targetIntent);
        }
    }
}
