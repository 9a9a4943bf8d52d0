// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (not served by any registry):
// a map handed between a module and JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    HashMap<String, Object> toHashMap();
}
