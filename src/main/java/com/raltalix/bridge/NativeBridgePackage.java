/*
 * Registers NativeBridgeModule with React Native so JavaScript can reach it as TFNativeBridge;
 * each createNativeModules call builds a new module bound to the given context.
 */
package com.raltalix.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

//在 RN 中导入 NativeModule
public class NativeBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new NativeBridgeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Supplies no custom views, only the bridge module.
        return Arrays.asList();
    }
}
