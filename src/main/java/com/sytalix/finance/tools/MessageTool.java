package com.sytalix.finance.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.message.MessageDetialActivity;

/**
 * Opens the finance message that a push names.
 */
public class MessageTool {

    /** The message detail screen for an id, for a user already logged in to finance. */
    public static Intent toLoginIntent(Context context, String id) {
        Intent intent = new Intent(context, MessageDetialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Logs in to finance with the employee's account first, then opens the message detail. */
    public static void toNoLoginIntent(final Context context, final String id, String clientId,
                                       String use, String pw) {
        // A missing client id is stored as empty text, so G.CLIENTID is never set to null here.
        G.CLIENTID = clientId == null ? "" : clientId;
        // The callback is registered before getToken so it is in place when the login answers. It
        // opens the message only if login_state is "0" at that point.
        EmToFinanceTool.setLogin_state(new EmToFinanceTool.LogState() {
            @Override
            public void success() {
                if ("0".equals(EmToFinanceTool.login_state)) {
                    context.startActivity(toLoginIntent(context, id));
                }
            }
        });
        EmToFinanceTool.getToken(context, use, pw, 1);
    }
}
