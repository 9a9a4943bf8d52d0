// Stand-in for AndPermission's com.yanzhenjie.permission.Action (not served by any registry): what
// runs with the granted or the denied permissions.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
