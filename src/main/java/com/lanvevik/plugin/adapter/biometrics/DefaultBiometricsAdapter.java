/*
 * Implements the biometrics adapter by forwarding voiceprint registration and verification to the
 * host adapter given at construction, turning its checked AdapterException into an Observable
 * error so callers see that failure through onError as well.
 */
package com.lanvevik.plugin.adapter.biometrics;

import android.content.Context;

import com.lanvevik.plugin.adapter.AdapterException;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

import io.reactivex.Observable;

/**
 * <pre>
 *     Desc   : 默认的生物识别相关操作适配器。
 * </pre>
 */
public class DefaultBiometricsAdapter implements FlutterBiometricsAdapter {

    /**
     * Set when the adapter is created and cleared when it is destroyed.
     */
    private Context mContext;
    private final AbstractFlutterHostAdapter hostAdapter;

    public DefaultBiometricsAdapter(AbstractFlutterHostAdapter hostAdapter) {
        this.hostAdapter = hostAdapter;
    }

    @Override
    public Observable<AdapterVoiceprintResult> registerVoiceprint() {
        // A synchronous AdapterException from the host becomes Observable.error, so subscribers
        // handle it like an asynchronous failure instead of catching it at the call site.
        try {
            return hostAdapter.voiceprintRegister();
        } catch (AdapterException e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<AdapterVoiceprintResult> verifyVoiceprint() {
        try {
            return hostAdapter.voiceprintVerify();
        } catch (AdapterException e) {
            return Observable.error(e);
        }
    }

    @Override
    public void onAdapterCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onAdapterDestroy(Context context) {
        mContext = null;
    }
}
