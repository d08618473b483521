/*
 * Embeds a Flutter engine, taken from an engine manager, inside a FrameLayout and acts as the host
 * that FlutterActivityAndFragmentDelegate otherwise gets from an activity or fragment. The
 * constructor binds an engine from the intent and fills the argument bundle that the host getters
 * read. Then create() registers a plugin, attaches the delegate and adds the delegate's view as a
 * child. Window attach starts and resumes the delegate; window detach pauses, stops and destroys
 * it, which unbinds the engine and nulls the inner view so getFlutterView() can rebuild it. Resume
 * and pause of the owning activity toggle visibility in between, and each stage is forwarded to
 * registered lifecycle listeners.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.FlutterEngineManager;
import com.lanvevik.plugin.adapter.R;
import com.lanvevik.plugin.adapter.bean.FlutterInfo;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationLifeCircles;
import com.lanvevik.plugin.adapter.receiver.AdapterEventReceiver;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformPlugin;
import io.flutter.view.FlutterMain;

import java.util.concurrent.CopyOnWriteArrayList;

public class Qing2FlutterView extends FrameLayout implements FlutterActivityAndFragmentDelegate.Host, SplashScreen {
    /**
     * Method channel name the engine-side plugin listens on; the Dart side must use the same
     * string.
     */
    private static final String CHANNEL_NAME = "com.lanvevik.plugin.qing2_flutter_view";
    private FlutterViewPlugin flutterViewPlugin;
    private MethodChannel channel;
    private Bundle mArguments;
    private Activity mActivity;
    /**
     * Root view returned by the delegate's onCreateView. It is null after destroy(), which is the
     * signal getFlutterView() and resetViewIfNecessary() use to rebuild.
     */
    private ViewGroup flutterView;
    private FlutterActivityAndFragmentDelegate delegate;
    /**
     * Guards onViewVisible and onViewInvisible so resume and pause reach the delegate once each.
     * Both the window-attach listener and the activity resume callback can ask for resume.
     */
    private Boolean viewIsVisible = false;
    /**
     * Result of binding in init(). Its engine supplies the cached engine id and the plugin
     * registry, and its param becomes the route sent with the onCreate event.
     */
    private FlutterEngineManager.BindFlutterInfo bindFlutterInfo;
    /**
     * Set only when no global FlutterEngineManager existed at init(). create() and destroy() use
     * it for bindFinish and unbindEngine as long as the global manager is still absent.
     */
    private FlutterEngineManager localFlutterEngineManager;
    /**
     * Created lazily on the first add. A copy-on-write list lets a listener remove itself while
     * the lifecycle loops iterate.
     */
    private CopyOnWriteArrayList<FlutterPresentationLifeCircles> lifeCirclesListeners;
    /**
     * Read by dispatchKeyEvent: when true, back finishes the activity instead of handing the press
     * to Flutter.
     */
    private boolean exitActivityOnBack;
    /**
     * Kept so a torn-down view can bind an engine again from the same intent.
     */
    private Intent mIntent;
    /**
     * Order matters here. init() must run before create(), because create() reads bindFlutterInfo
     * and the cached engine id from the bundle. mActivity and the delegate must also be set before
     * create(), which attaches the delegate to that activity.
     */
    public Qing2FlutterView(Intent intent, Activity activity){
        super(activity);
        mIntent = intent;
        init(intent, activity);
        flutterViewPlugin = new FlutterViewPlugin();
        mActivity = activity;
        delegate = new FlutterActivityAndFragmentDelegate(this);
        create();
    }

    /**
     * destroy() nulls flutterView and delegate, so a detached view is rebuilt with a fresh
     * delegate on the next getFlutterView(). An engine that unbinding destroyed is bound anew
     * from the view's intent.
     */
    private void resetViewIfNecessary() {
        if (this.flutterView == null) {
            if (!FlutterEngineCache.getInstance().contains(getCachedEngineId())) {
                init(mIntent, mActivity);
            }
            this.delegate = new FlutterActivityAndFragmentDelegate(this);
            this.create();
        }
    }

    /**
     * Rebuilds the argument bundle from defaults and binds an engine for the intent, preferring
     * the app-wide engine manager. Without one, a private manager is created and bound with an
     * extra false flag. Any earlier bundle, including a previous cached engine id, is replaced.
     */
    private void init(Intent intent, Context context){
        mArguments = createArgs();
        FlutterEngineManager flutterEngineManager = FlutterAdapterManager.getInstance().getFlutterEngineManager();
        if(flutterEngineManager == null){
            FlutterEngineManager localFlutterEngineManager = new FlutterEngineManager();
            setLocalFlutterEngineManager(localFlutterEngineManager);
            bindFlutterInfo = localFlutterEngineManager.startBindEngineWithIntent(context, false, intent, null);
        } else {
            bindFlutterInfo = flutterEngineManager.startBindEngineWithIntent(context, intent, null);
        }
        // The delegate reads this id through getCachedEngineId(), so the view runs on the engine
        // the manager just bound rather than on a new one.
        mArguments.putString("cached_engine_id", bindFlutterInfo.engine.id);
        mArguments.putString("param", bindFlutterInfo.param);
    }

    /**
     * Consumes every back key event, down and up, so the activity never sees it; only the up event
     * acts. Other keys go through normal dispatch. Focus is requested in onViewVisible so that
     * this view receives the key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_UP ){
                // With exitActivityOnBack set, the view first detaches itself, which tears it down
                // through the detach listener, and then finishes the activity. Otherwise the press
                // goes to the delegate so Flutter can pop its route.
                if (exitActivityOnBack){
                    if (mActivity != null) {
                        removeSelf();
                        mActivity.finish();
                    }
                } else {
                    onBackPressed();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Defaults that the Host getters below read back: route "/", entrypoint main, surface
     * rendering with a transparent background, and the engine attached to the activity.
     */
    private Bundle createArgs() {
        Bundle args = new Bundle();
        args.putString("initial_route", "/");
        // A null value makes getString with a default fall back, so getAppBundlePath() resolves to
        // FlutterMain.findAppBundlePath().
        args.putString("app_bundle_path", null);
        args.putString("dart_entrypoint", "main");
        args.putString("flutterview_render_mode", FlutterView.RenderMode.surface.name());
        args.putString("flutterview_transparency_mode", FlutterView.TransparencyMode.transparent.name());
        args.putBoolean("should_attach_engine_to_activity", true);
        return args;
    }

    /**
     * Builds the visible Flutter content for the bound engine. It runs once from the constructor
     * and again from resetViewIfNecessary after each teardown. Each run adds its own attach-state
     * listener and plugin registration, which the detach path removes.
     */
    private void create(){
        // Adding the plugin calls its onAttachedToEngine, which opens the method channel on this
        // engine's messenger.
        bindFlutterInfo.engine.flutterEngine.getPlugins().add(flutterViewPlugin);
        if (this.delegate != null) {
            delegate.onAttach(mActivity);
           
        }
        // The delegate builds its view against the engine named by the cached engine id. The child
        // casts below rely on the surface render mode set in createArgs().
        flutterView = (ViewGroup) this.delegate.onCreateView(mActivity.getLayoutInflater(), null, null);
        View flutterViewGroup = flutterView.getChildAt(0);
        if(flutterViewGroup != null && flutterViewGroup instanceof ViewGroup) {
            // Keep the Flutter surface drawn above other windows content
            FlutterSurfaceView surfaceView = (FlutterSurfaceView) ((ViewGroup) flutterViewGroup).getChildAt(0);
            if(surfaceView != null){
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
            }

        }
        Log.e("cc_flutter","onCreate");
        // The lifecycle is tied to the window, not to the activity. Attaching starts and resumes;
        // detaching pauses, stops and destroys, so removing this view from its parent is enough to
        // release the engine binding.
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener(){
            @Override
            public void onViewAttachedToWindow(View view) {
                Log.e("cc_flutter","onViewAttachedToWindow");
                // Application callbacks fire for every activity. So registration lasts only while
                // the view is attached, and the callbacks filter on mActivity.
                mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                onStart();
                onViewVisible();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                Log.e("cc_flutter","onViewDetachedFromWindow");
                // The view is torn down here; a rebuild through create() adds a listener of its own.
                view.removeOnAttachStateChangeListener(this);
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                onViewInvisible();
                onStop();
                destroy();
            }
        });

        //启动
        Log.e("flutter","Qing2FlutterActivityV2 onFlutterInitialStart");
        Log.e("flutter","create engine state: "+ bindFlutterInfo.engine.state.name());
        // The onCreate navigator event is sent only for an engine in the AVAILABLE state.
        // Listeners hear onCreate only when an event receiver is set.
        if(bindFlutterInfo.engine.state == FlutterEngineManager.EngineState.AVAILABLE){
            AdapterEventReceiver eventReceiver = FlutterAdapterManager.getInstance().getEventReceiver();
            if(eventReceiver != null){
                Log.e("flutter","Qing2FlutterActivityV2 onFlutterInitialStart:onReceive");
                Intent intent = new Intent();
                intent.putExtra("route",getArguments().getString("param"));
                intent.setAction("com.lanvevik.qingcloud.flutter.navigator");
                intent.putExtra("method","onCreate");
                eventReceiver.onReceive(getContext(), intent);
                if (lifeCirclesListeners != null){
                    for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                        lifeCirclesListener.onCreate(mActivity, intent);
                    }
                }
            }
        }
        // Uses the private manager only while no global manager exists; otherwise it uses the
        // global one, which must then be non-null. destroy() picks the manager the same way.
        if(localFlutterEngineManager !=null && FlutterAdapterManager.getInstance().getFlutterEngineManager()==null){
            localFlutterEngineManager.bindFinish(getArguments().getString("cached_engine_id"));
        } else {
            FlutterAdapterManager.getInstance().getFlutterEngineManager().bindFinish(getArguments().getString("cached_engine_id"));
        }
        flutterView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        addView(flutterView);
        // Logs and returns false, so this listener consumes no key event.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("cc_flutter","123123123");
                return false;
            }
        });
    }
    /**
     * Undoes create(): removes the plugin by class, detaches the delegate, unbinds the engine and
     * notifies listeners. Nulling flutterView last marks the view as torn down for
     * getFlutterView().
     */
    private void destroy(){
        // Removing by class matches the registration made in create(), since the engine's plugin
        // registry keys plugins by class.
        bindFlutterInfo.engine.flutterEngine.getPlugins().remove(flutterViewPlugin.getClass());
        if (this.delegate != null) {
            // onDestroyView runs before onDetach, the same order an activity host uses. The
            // delegate is then dropped because a rebuild creates a new one.
            this.delegate.onDestroyView();
            this.delegate.onDetach();
            this.delegate = null;
        }
        if(localFlutterEngineManager !=null && FlutterAdapterManager.getInstance().getFlutterEngineManager()==null){
            localFlutterEngineManager.unbindEngine(getArguments().getString("cached_engine_id"));
        } else {
            FlutterAdapterManager.getInstance().getFlutterEngineManager().unbindEngine(getArguments().getString("cached_engine_id"));
        }
        Log.e("cc_flutter,","Qing2FlutterPresentation,onDestroy.");

        if (lifeCirclesListeners != null){
            for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                lifeCirclesListener.onDestroy();
            }
            // Listeners are cleared after onDestroy, so any that should follow a rebuilt view must
            // be added again.
            lifeCirclesListeners.clear();
        }
        flutterView = null;
    }

    /**
     * Resumes the delegate and listeners once per visible period, then takes focus so back key
     * events reach dispatchKeyEvent. A call while already visible returns at once.
     */
    private void onViewVisible(){
        if(viewIsVisible) return;
        if (this.delegate != null) {
            delegate.onResume();
        }
        Log.e("cc_flutter","Qing2FlutterPresentation,onResume");
        if (lifeCirclesListeners != null){
            for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                lifeCirclesListener.onResume();
            }
        }
        viewIsVisible =true;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Mirror of onViewVisible: pauses once and releases focus. A call while already hidden does
     * nothing.
     */
    private void onViewInvisible(){
        if(!viewIsVisible)return;
        if (this.delegate != null) {
            this.delegate.onPause();
        }
        if (lifeCirclesListeners != null){
            for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                lifeCirclesListener.onPause();
            }
        }
        viewIsVisible = false;
        clearFocus();
    }

    /**
     * Unlike resume and pause, start and stop have no guard. They are called only from the attach
     * and detach listener.
     */
    private void onStart() {
        if (this.delegate != null) {
            this.delegate.onStart();
        }
        if (lifeCirclesListeners != null){
            for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                lifeCirclesListener.onStart();
            }
        }
    }

    private void onStop(){
        if (this.delegate != null) {
            this.delegate.onStop();
        }
        if (lifeCirclesListeners != null){
            for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                lifeCirclesListener.onStop();
            }
        }
    }

    /**
     * Only resume and pause of the owning activity act, toggling visibility while the view stays
     * attached. The other callbacks do nothing.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(activity == mActivity){

            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if(activity == mActivity){

            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Example: when the activity returns from the background, this calls onViewVisible,
            // which resumes the delegate because the earlier pause set viewIsVisible to false.
            if(activity == mActivity){
                onViewVisible();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(activity == mActivity){
                onViewInvisible();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if(activity == mActivity){
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if(activity == mActivity){
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if(activity == mActivity){
            }
        }
    };

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {

    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {

    }

    @Nullable
    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns a new inert Lifecycle on each call. Observers are ignored and getCurrentState gives
     * null, so nothing can follow this host's lifecycle through it.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return new Lifecycle() {
            @Override
            public void addObserver(@NonNull LifecycleObserver lifecycleObserver) {

            }

            @Nullable
            @Override
            public State getCurrentState() {
                return null;
            }

            @Override
            public void removeObserver(@NonNull LifecycleObserver observer) {

            }
        };
    }

    /**
     * createArgs() puts no "initialization_args" entry, so this yields empty shell arguments
     * unless a caller adds them to the bundle.
     */
    @NonNull
    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        String[] flutterShellArgsArray = this.getArguments().getStringArray("initialization_args");
        return new FlutterShellArgs(flutterShellArgsArray != null ? flutterShellArgsArray : new String[0]);
    }

    @Nullable
    @Override
    public String getCachedEngineId() {
        return this.getArguments().getString("cached_engine_id", null);
    }

    /**
     * The engine outlives this host; its lifetime is left to the engine manager's bind and unbind
     * calls.
     */
    @Override
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    @NonNull
    @Override
    public String getDartEntrypointFunctionName() {
        return this.getArguments().getString("dart_entrypoint", "main");
    }

    @NonNull
    @Override
    public String getAppBundlePath() {
        return this.getArguments().getString("app_bundle_path", FlutterMain.findAppBundlePath());
    }

    @Nullable
    @Override
    public String getInitialRoute() {
        return this.getArguments().getString("initial_route");
    }

    @NonNull
    @Override
    public RenderMode getRenderMode() {
        return RenderMode.valueOf(this.getArguments().getString("flutterview_render_mode", RenderMode.surface.name()));
    }

    @NonNull
    @Override
    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.valueOf(this.getArguments().getString("flutterview_transparency_mode", TransparencyMode.transparent.name()));
    }

    /**
     * Hands back whatever engine the delegate already holds rather than creating one.
     */
    @Nullable
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        return this.delegate.getFlutterEngine();
    }

    /**
     * Builds the plugin for getActivity(), the stored activity, not for the activity argument.
     * That argument only decides whether a plugin is made at all.
     */
    @Nullable
    @Override
    public PlatformPlugin providePlatformPlugin(@Nullable Activity activity, @NonNull FlutterEngine flutterEngine) {
        if (activity != null) {
            return new PlatformPlugin(this.getActivity(), flutterEngine.getPlatformChannel());
        }
        return null;
    }

    /**
     * createArgs() sets this to true; it falls back to false only if the key is missing.
     */
    @Override
    public boolean shouldAttachEngineToActivity() {
        return this.getArguments().getBoolean("should_attach_engine_to_activity", false);
    }

    @Override
    public boolean shouldRestoreAndSaveState() {
        return false;
    }

    @Override
    public void onFlutterSurfaceViewCreated(@NonNull FlutterSurfaceView flutterSurfaceView) {

    }

    @Override
    public void onFlutterTextureViewCreated(@NonNull FlutterTextureView flutterTextureView) {

    }

    @Override
    public void onFlutterUiDisplayed() {

    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {

    }

    /**
     * The view itself is the splash screen. createSplashView inflates the default layout, and
     * transitionToFlutter ends the splash at once.
     */
    @Override
    public SplashScreen provideSplashScreen() {
        return this;
    }

    /**
     * Backs every Host getter and is replaced whole each time init() runs.
     */
    public final Bundle getArguments() {
        return mArguments;
    }

    private void setLocalFlutterEngineManager(FlutterEngineManager localFlutterEngineManager) {
        this.localFlutterEngineManager = localFlutterEngineManager;
    }

     /**
      * Registered on the engine in create() and removed by class in destroy(). Only
      * "removeFlutterView" is handled; other methods are answered as not implemented.
      */
     class FlutterViewPlugin implements FlutterPlugin {

        @Override
        public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
            // Stored in the outer field, so each attach replaces the previous channel reference.
            channel = new MethodChannel(binding.getBinaryMessenger(),CHANNEL_NAME);
            channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                    switch (call.method){
                        // When the view is attached to a window, removing it from its parent runs
                        // the detach listener. That tears down the delegate and unbinds the engine
                        // before success is returned.
                        case "removeFlutterView" : removeSelf();
                        result.success(null);
                        break;
                        default:result.notImplemented();
                        break;
                    }

                }
            });

        }

        @Override
        public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

        }
    }

    /**
     * Forwards a new intent to Flutter as a "push" navigator event, using this view's context.
     */
    public void onNewIntent(Intent intent){
        onNewIntent(intent, getContext());
    }
    /**
     * When assembleRoute yields a route, the incoming intent is swapped for a FlutterActivity
     * intent carrying that initial route; it serves only as a carrier and is not started here.
     * Otherwise the caller's own intent gets the extras written into it. Either way the receiver
     * and listeners get the action, method "push" and the route, which may be empty.
     */
    private void onNewIntent(Intent intent, Context context){
        String target = FlutterInfo.assembleRoute(intent);
        if (!TextUtils.isEmpty(target)){
            intent = FlutterActivity.withNewEngine().initialRoute(target).build(context);
        }
        intent.setAction("com.lanvevik.qingcloud.flutter.navigator");
        intent.putExtra("method","push");
        intent.putExtra("route",target);
        Log.e("flutter","Qing2FlutterActivityV2 onNewIntent");
        AdapterEventReceiver eventReceiver = FlutterAdapterManager.getInstance().getEventReceiver();
        if(eventReceiver != null){
            eventReceiver.onReceive(getContext(), intent);
        }
        if (lifeCirclesListeners != null){
            for(FlutterPresentationLifeCircles lifeCirclesListener : lifeCirclesListeners){
                lifeCirclesListener.onNewIntent(intent);
            }
        }
    }

    /**
     * Returns false only after destroy() has dropped the delegate, so back presses on a torn-down
     * view are ignored.
     */
    private boolean onBackPressed(){
        if (this.delegate != null) {
            delegate.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Null and duplicate listeners are skipped; duplicates are found with equals through contains.
     */
    public void addFlutterPresentationLifeCircles(FlutterPresentationLifeCircles lifeCircles){
        if (lifeCirclesListeners == null){
            lifeCirclesListeners = new CopyOnWriteArrayList<>();
        }
        if (lifeCircles != null && !lifeCirclesListeners.contains(lifeCircles)){
            lifeCirclesListeners.add(lifeCircles);
        }
    }

    /**
     * Does nothing before any listener has been added.
     */
    public void removeFlutterPresentationLifeCircles(FlutterPresentationLifeCircles lifeCirclesListener){
        if(lifeCirclesListeners == null) return;
        lifeCirclesListeners.remove(lifeCirclesListener);
    }

    /**
     * Always returns this container, never the inner delegate view. It rebuilds the inner content
     * first if destroy() has run.
     */
    public View getFlutterView(){
        if (this.flutterView == null) {
            this.resetViewIfNecessary();
        }
        return this;
    }

    @Nullable
    @Override
    public View createSplashView(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return prepareSplashView(context, savedInstanceState);
    }

    @Override
    public void transitionToFlutter(@NonNull Runnable onTransitionComplete) {
        if (!this.transitionToFlutterCustomized(onTransitionComplete)) {
            onTransitionComplete.run();
        }

    }

    /**
     * Returns false so the splash ends at once. A subclass can return true and run
     * onTransitionComplete itself.
     */
    public boolean transitionToFlutterCustomized(@NonNull Runnable onTransitionComplete) {
        return false;
    }

    public View prepareSplashView(Context context, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.splash_layout_default, null, false);
    }

    /**
     * Removes the inner Flutter view and then detaches this container from its parent. If the
     * container was attached to a window, the detach listener then runs destroy().
     */
    public void removeSelf() {
        if (getFlutterView() == null) {
            return ;
        }
        this.removeAllViews();
        ViewParent parent = getFlutterView().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(getFlutterView());
        }
    }

    /**
     * Takes effect on the next back key release.
     */
    public void setExitActivityOnBack(boolean exitActivityOnBack) {
        this.exitActivityOnBack = exitActivityOnBack;
    }
}
