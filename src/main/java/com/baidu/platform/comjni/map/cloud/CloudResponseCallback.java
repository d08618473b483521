/*
 * Receives the HTTP outcome of a cloud request for its client. A body is stored raw and then
 * parsed on the main thread, posted through the main handler when needed. A network failure is
 * reported as status -3 and any other failure as 1.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class CloudResponseCallback extends HttpClient.ProtoResultCallback {
    final CloudSearchClient owner;

    CloudResponseCallback(CloudSearchClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String content) {
        // Recorded before parsing, so it holds the body even when parsing fails.
        this.owner.lastResponse = content;
        if (this.owner.isMainThread()) {
            this.owner.parseResponse(content);
        } else {
            this.owner.mainHandler.post(new Runnable() {
                public void run() {
                    CloudResponseCallback.this.owner.parseResponse(content);
                }
            });
        }

    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            this.owner.notifyStatus(-3);
        } else {
            this.owner.notifyStatus(1);
        }

    }
}
