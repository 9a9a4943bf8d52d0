// Stand-in for React Native's com.facebook.react.bridge.WritableMap (not served by any registry):
// a map a module fills for JavaScript.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putNull(String key);

    void putMap(String key, ReadableMap value);
}
