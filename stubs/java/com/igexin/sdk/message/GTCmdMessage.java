// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage (not served by any registry): the
// receipt of a command sent to the push service; the app only logs it.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
