package com.sytalix.finance.base;

import android.util.Log;

/**
 * AppConfig Description:  项目的配置信息
 */
public class AppConfig {

    /**
     * 开启调试
     */
    public static final boolean DEBUG_ENABLE = true;
    /**
     * debug输出等级
     */
    public static final int LOG_LEVEL = Log.ERROR;
    /**
     * debug标签
     */
    public static final String DEBUG_TAG = "work";

}
