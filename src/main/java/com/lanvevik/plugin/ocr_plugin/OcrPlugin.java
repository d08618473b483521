/*
 * Plugin entry point that registers only the recognition method-channel handler with the given
 * registrar.
 */
package com.lanvevik.plugin.ocr_plugin;

import com.lanvevik.plugin.ocr_plugin.recognize.RecognizePlugin;

import io.flutter.plugin.common.PluginRegistry;

public class OcrPlugin {
  /** Plugin registration. */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    RecognizePlugin.registerWith(registrar);
  }
}
