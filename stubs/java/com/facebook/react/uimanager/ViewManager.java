// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (not served by any
// registry): a native view type exposed to JavaScript.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
