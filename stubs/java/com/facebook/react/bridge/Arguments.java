// Stand-in for React Native's com.facebook.react.bridge.Arguments (not served by any registry):
// makes the maps modules answer with (plain Java maps here, as no JavaScript engine runs).
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
