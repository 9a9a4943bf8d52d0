package com.sytalix.finance.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTool {

    /** Today moved by the given number of months, as yyyy-MM-dd. */
    public static String getData(int months) {
        // Calendar.add moves to the last day of a shorter month; for example, 31 March minus one
        // month gives 28 or 29 February. Negative months go back.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** The date text read with one pattern and written with another; text that does not parse is returned as it is. */
    public static String getDate(String date, String fromPattern, String toPattern) {
        // A null date gives empty text.
        if (date == null) {
            return "";
        }
        try {
            // Both patterns use SimpleDateFormat in the default locale and time zone.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
