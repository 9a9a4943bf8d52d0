package com.sytalix.finance.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeTools {

    /** Whether time1 is strictly before time2, both as yyyy-MM-dd HH:mm:ss. */
    public static boolean Time1IsSamllToTime2(String time1, String time2) throws ParseException {
        // A new format is made per call because SimpleDateFormat is not thread-safe. Text that
        // does not parse throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(time1).before(format.parse(time2));
    }
}
