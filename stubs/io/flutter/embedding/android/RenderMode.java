// Stand-in for the Flutter embedding: how a FlutterView renders.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
