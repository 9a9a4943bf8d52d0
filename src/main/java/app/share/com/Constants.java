package app.share.com;

/**
 * Off by default, so HttpManager adds no mock interceptor.
 */
public class Constants {
    /** When set, HttpManager adds MockApis' interceptor to every call. */
    public static boolean isMockData = false;
}
