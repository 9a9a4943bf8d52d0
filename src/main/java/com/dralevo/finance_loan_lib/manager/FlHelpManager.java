/*
 * Builds the help-question list, single-question and vote requests and sends them through the
 * shared HttpManager. Every answer comes back through a ResultsRequestCallback, which hides any
 * loading dialog and then passes (true, data) or (false, message) to the caller's ResultsCallback.
 * None of these calls opens a loading dialog itself.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Help questions: the hot list with one page of the common list (FlHelpBean), one question
 * (QuestionBean), and the user's useful/useless vote.
 */
public class FlHelpManager {
    private static final String listQuestion = "http://203.0.113.10:4455/api/content/mobile/question/listQuestion";
    private static final String getQuestion = "http://203.0.113.10:4455/api/content/mobile/question/getQuestion";
    private static final String questionUseful = "http://203.0.113.10:4455/api/content/mobile/question/useful";

    /**
     * Paging is left to the caller: pageNum and pageSize are sent as given, with no check for zero
     * or negative values.
     */
    public static void GetHelpList(Activity activity, int pageNum, int pageSize, ResultsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpManager.getInstance().doGet(activity, listQuestion, map, new ResultsRequestCallback(activity, callback));
    }

    public static void GetHelpQuestion(Activity activity, String id, ResultsCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpManager.getInstance().doRestFulGet(activity, getQuestion, map, new ResultsRequestCallback(activity, callback));
    }

    /**
     * type is "useful" or "useless".
     */
    public static void PutQuesUseful(Activity activity, String id, String type, ResultsCallback callback) {
        // The LinkedHashMap keeps id ahead of type in iteration order. Type is passed through
        // unchecked, so a value other than the two documented ones reaches the server as is.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("type", type);
        HttpManager.getInstance().doRestfulPut(activity, questionUseful, map, new ResultsRequestCallback(activity, callback));
    }
}
