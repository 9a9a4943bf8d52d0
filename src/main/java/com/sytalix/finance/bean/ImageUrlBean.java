package com.sytalix.finance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture addresses the finance server hands out with the token (url_N keys of /app/init):
 * the home, loan and classroom banners and the single pictures of the screens.
 */
public class ImageUrlBean {
    /**
     * Static, so shared by the whole process: every screen reads the same lists, and they keep
     * whatever was last stored until the process ends.
     */
    public static List<String> banner = new ArrayList<String>();
    public static List<String> kt_banner = new ArrayList<String>();
    public static List<String> url_30 = new ArrayList<String>();
    /**
     * Null until assigned.
     */
    public static String url_5;
    public static String url_6;
    public static String url_7;
    public static String url_8;
    public static String url_9;
    public static String url_10;
    public static String url_11;
    public static String url_19;
    public static String url_20;
    public static String url_21;
    public static String url_22;
    public static String url_23;
}
