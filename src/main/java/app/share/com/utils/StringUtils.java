package app.share.com.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    /** Null, blank text, an empty collection or map. */
    public static boolean isEmptyString(Object object) {
        // Non-collection objects go by toString, so the number 0 is not empty, but "  " is.
        if (object == null) {
            return true;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return object.toString().trim().length() == 0;
    }

    public static boolean isNotEmptyString(Object object) {
        return !isEmptyString(object);
    }

    public static String getNotNullStr(Object object) {
        return object == null ? "" : object.toString();
    }

    public static String getNotNullString(String string) {
        return string == null ? "" : string;
    }

    /** "1,234.50" becomes "1234.50". */
    public static String removeComma(String string) {
        return string == null ? null : string.replace(",", "");
    }

    /** The amount as a number, or null when it is none. */
    private static BigDecimal toNumber(Object object) {
        if (object == null) {
            return null;
        }
        try {
            // "" or "abc" throw NumberFormatException and give null. "1,000" gives 1000.
            return new BigDecimal(removeComma(object.toString()).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True for an amount other than zero, e.g. "0.50" or "1,000"; false for "", "0.00" or text. */
    public static boolean isNotEmptyNumber(Object object) {
        BigDecimal number = toNumber(object);
        // signum ignores scale, so "0.00" counts as zero.
        return number != null && number.signum() != 0;
    }

    /** The amount without commas, or "0" when it is no number. */
    public static String getNotEmptyNumberString(Object object) {
        BigDecimal number = toNumber(object);
        // toPlainString keeps scale and avoids exponents: "1,234.50" gives "1234.50", "1E+3" gives
        // "1000".
        return number == null ? "0" : number.toPlainString();
    }

    /** Text that new BigDecimal accepts: the amount without commas, or "0". */
    public static String getNotExceptionBigDecimal(Object object) {
        return getNotEmptyNumberString(object);
    }

    /** An amount with thousands separators and two decimals: 1234.5 becomes "1,234.50". */
    public static String getCommaNumber(Object object) {
        BigDecimal number = toNumber(object);
        if (number == null) {
            number = BigDecimal.ZERO;
        }
        // HALF_UP rounding: 2.345 gives "2.35". Text that is no number shows "0.00".
        return new DecimalFormat("#,##0.00").format(number.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String getCurrentTime() {
        // The locale is fixed, so the digits do not depend on the device locale. The time zone is
        // the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** "13812345678" becomes "138****5678"; shorter input is shown as given. */
    public static String getPhoneFormatString(String phone) {
        if (phone == null || phone.length() < 11) {
            return getNotNullString(phone);
        }
        // Longer input keeps its first 3 and last 4 characters: 12 characters lose 5.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** "?a=1&b=2" from the map, or "" for an empty or null map. */
    public static String getUrlParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys and values are appended as they are, in the map's iteration order.
            builder.append(builder.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    /** "/v1/v2" from the values in insertion order, for paths like .../isBlacklist/{userId}. */
    public static String getRestFulUrlParams(LinkedHashMap<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // A null map gives "".
        if (params != null) {
            for (Object value : params.values()) {
                builder.append("/").append(value);
            }
        }
        return builder.toString();
    }
}
