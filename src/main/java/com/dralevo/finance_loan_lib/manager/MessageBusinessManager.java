/*
 * Sends the message-list and read-marking requests through the shared HttpManager. Each is
 * answered through a ResultsRequestCallback, which hides the loading dialog and reports (true,
 * data) or (false, message) to the caller. No method here shows a dialog, and the page size is
 * fixed, so callers choose only the page number.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's messages, 20 a page (MessageBean), and marking them read.
 */
public class MessageBusinessManager {
    private static final String listMessage = "http://203.0.113.10:4455/api/content/mobile/message/listMessage";
    private static final String readAll = "http://203.0.113.10:4455/api/content/mobile/message/readAll";
    private static final String readOne = "http://203.0.113.10:4455/api/content/mobile/message/readOne";

    public static void messageList(Activity activity, int pageNum, ResultsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        HttpManager.getInstance().doGet(activity, listMessage, map, new ResultsRequestCallback(activity, callback));
    }

    public static void readAll(Activity activity, ResultsCallback callback) {
        // readAll sends no parameters and passes null as the map; readOne differs only by carrying
        // the message id.
        HttpManager.getInstance().doRestfulPut(activity, readAll, null, new ResultsRequestCallback(activity, callback));
    }

    public static void readOne(Activity activity, String id, ResultsCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpManager.getInstance().doRestfulPut(activity, readOne, map, new ResultsRequestCallback(activity, callback));
    }
}
