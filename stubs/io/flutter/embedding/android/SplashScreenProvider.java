// Stand-in for the Flutter embedding: a host that may show a splash screen.
package io.flutter.embedding.android;

public interface SplashScreenProvider {
    SplashScreen provideSplashScreen();
}
