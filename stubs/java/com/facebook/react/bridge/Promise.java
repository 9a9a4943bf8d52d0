// Stand-in for React Native's com.facebook.react.bridge.Promise (not served by any registry): the
// answer of an asynchronous module method; the host implements it.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
