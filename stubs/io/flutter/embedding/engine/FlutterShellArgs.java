// Stand-in for the Flutter embedding: the engine's shell arguments (the stand-in starts no shell, so
// it keeps none).
package io.flutter.embedding.engine;

public class FlutterShellArgs {
    public FlutterShellArgs(String[] args) {
    }
}
