// Stand-in for the Flutter embedding: marker type of the codecs (values pass decoded here).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
