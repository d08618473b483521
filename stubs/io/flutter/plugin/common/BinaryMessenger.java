// Stand-in for the Flutter embedding: the messenger keeps each channel's handler under the
// channel name and carries Java's calls towards Dart (no binary codec here).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
