// Stand-in for the Flutter embedding: the v1 native view handed to ViewDestroyListeners.
package io.flutter.view;

public class FlutterNativeView {
}
