// Stand-in for the Flutter embedding: the activity side of the platform channel.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    private final Activity activity;

    /**
     * Registers no channel handler, unlike Flutter.
     */
    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
        this.activity = activity;
    }

    public void destroy() {
    }
}
