// Stand-in for React Native's com.facebook.react.bridge.NativeModule (not served by any registry):
// a module exposed to JavaScript under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
