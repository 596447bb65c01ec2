/*
 * Stand-in for the GeneratedPluginRegistrant that Flutter's tool writes into an app: this app's Dart side
 * (a stand-in) uses no plugins, so there is none to register; PluginRegistrar finds no registerWith and logs it.
 */
package io.flutter.plugins;

public final class GeneratedPluginRegistrant {
}
