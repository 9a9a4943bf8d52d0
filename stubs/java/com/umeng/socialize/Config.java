// Stand-in for Umeng share's com.umeng.socialize.Config (share service, not served by any
// registry): the debug switch the app turns on before sharing.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
