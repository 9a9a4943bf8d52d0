/*
 * Exposes native Android actions to React Native JavaScript under the name "TFNativeBridge":
 * reading legacy stored config, enforcing login state, building a signed authorization string,
 * opening native screens by numeric tag, and launching a scan screen. Scanning is asynchronous:
 * goToScannerPage stores its promise in scannerPromise and starts the scanner for a result, and
 * the listener registered in the constructor later parses that result, adds the current Wi-Fi name
 * and resolves the stored promise. The login methods start LoginActivity and then finish every
 * activity tracked by MyApplication, so login becomes the remaining screen.
 */
package com.raltalix.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.employee.LoginActivity;
import com.example.employee.app.MyApplication;
import com.example.employee.attendance.ChangeApplyActivity;
import com.example.employee.attendance.LeaveApplyActivity;
import com.example.employee.attendance.OtherApplyActivity;
import com.example.employee.attendance.OtherApprovalActivity;
import com.example.employee.bean.SmallLoanApprovalBean;
import com.example.employee.loan.LoanActivity;
import com.example.employee.scanner.ScannerModel;
import com.example.employee.scanner.SimpleScannerActivity;
import com.example.employee.tools.Base64;
import com.example.employee.tools.HmacSHA256Util;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.SPUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.sytalix.finance.tools.LogUtil;

import java.util.UUID;

public class NativeBridgeModule extends ReactContextBaseJavaModule {
    public static final String PREFERENCE_KEY = "config";
    private static final String TAG = NativeBridgeModule.class.getName();
    /**
     * Links startActivityForResult in goToScannerPage to the check in onActivityResult; a result
     * carrying any other code resolves a pending scan promise with null.
     */
    final int REQUEST_CODE_SCAN = 28;//扫码的请求码
    /**
     * Holds one pending scan call at a time, shared between goToScannerPage and the listener.
     */
    private Promise scannerPromise; //扫码的回调promise
    private ActivityEventListener activityEventListener = new ActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.v(TAG, "NativeBridgeModule: onActivityResult === requestCode:" + requestCode + " resultCode:" + resultCode);
            // Only an OK result for the scan request carries data; a cancelled scan (resultCode
            // RESULT_CANCELED) falls to the else branch and resolves null.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN && scannerPromise != null) {

                try {
                    // The extra holds a JSON string that fastjson maps onto ScannerModel.
                    String res = data.getStringExtra("scaneResult");
                    ScannerModel scannerModel = JSON.parseObject(res, ScannerModel.class);
                    // Adds the SSID of the network at scan time, so JavaScript gets scan data and
                    // network name together.
                    scannerModel.setWifiName(getConnectWifiSsid());
                    Log.v(TAG, "======  onActivityResult =====" + res + "  " + JSON.toJSONString(scannerModel));
                    // Resolves with a JSON string rather than a map, so the JavaScript side must
                    // parse it.
                    scannerPromise.resolve(JSON.toJSONString(scannerModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (scannerPromise != null)
                scannerPromise.resolve(null);
        }

        @Override
        public void onNewIntent(Intent intent) {

        }
    };


    public NativeBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here lets results from activities started by this module, such as the
        // scanner, reach the listener.
        reactContext.addActivityEventListener(activityEventListener);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.TFNativeBridge.
        return "TFNativeBridge";
    }

    /**
     * 读取旧版应用存储的配置
     */
    @ReactMethod
    public void readLegacyAppStorage(final Promise promise) {
        try {
            final WritableMap writableMap = Arguments.createMap();
            LegacyAppConfig config = LegacyAppConfig.load(getReactApplicationContext());
            // A missing config still resolves a map, with appConfig set to null.
            writableMap.putMap("appConfig", config == null ? null : config.toWritableMap());
            promise.resolve(writableMap);
        } catch (final Throwable e) {
            Log.w(TAG, "readLegacyAppStorage", e);
            // Failures resolve null instead of rejecting, so callers can tell a read error (null)
            // from an absent config (appConfig null).
            promise.resolve(null);
        }
    }

    /**
     * 检查登录状态，失效时跳转到登录页面
     */
    @ReactMethod
    public void checkLoginState(String loginState, Promise promise) {
        MyApplication application = (MyApplication) getCurrentActivity().getApplication();
        // Only "OTHER_LOGIN" and "NOT_LOGIN" force a logout; any other string, for example
        // "LOGGED_IN", skips both branches and resolves "true".
        if (loginState.equals("OTHER_LOGIN")) {
            MyTools.toMSG(getCurrentActivity(), "账号在别处登录");
            Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
            getCurrentActivity().startActivity(intent);
            // LoginActivity is started first so that finishing every tracked activity still leaves
            // a screen in front.
            for (int i = 0; i < application.getActivityList_one().size(); i++) {
                application.getActivityList_one().get(i).finish();
            }
            LogUtil.verbose(TAG, "checkLoginState method : loginState is OTHER_LOGIN!");
            // Rejecting tells the JavaScript caller to stop its flow after the redirect.
            promise.reject("checkLoginState", "login state is out time!");
            return;
        } else if (loginState.equals("NOT_LOGIN")) {
            MyTools.toMSG(getCurrentActivity(), "登录失效");
            Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
            getCurrentActivity().startActivity(intent);
            for (int i = 0; i < application.getActivityList_one().size(); i++) {
                application.getActivityList_one().get(i).finish();
            }
            LogUtil.verbose(TAG, "checkLoginState method : loginState is NOT_LOGIN!");
            promise.reject("checkLoginState", "login state is out time!");
            return;
        }
        promise.resolve("true");
    }

    /**
     * 跳转到登录页面
     */
    @ReactMethod
    public void goToLoginPage(Promise promise) {
        MyApplication application = (MyApplication) getCurrentActivity().getApplication();
        MyTools.toMSG(getCurrentActivity(), "请登录");
        Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
        getCurrentActivity().startActivity(intent);
        for (int i = 0; i < application.getActivityList_one().size(); i++) {
            application.getActivityList_one().get(i).finish();
        }
        LogUtil.verbose(TAG, "goToLoginPage method : go to login page!");
        // Resolves the string "true", not a boolean.
        promise.resolve("true");
    }

    /**
     * 授权Token
     */
    @ReactMethod
    public void gotoGetAuthorizationresolver(final Promise promise) {
        SmallLoanApprovalBean loanUser = SPUtils.getSamllLoanUser();
        if (loanUser != null) {
            String uid = loanUser.getUserId();
            String tid = loanUser.getTokenId();
            String key = loanUser.getTokenKey();
            String rid = UUID.randomUUID().toString();
            String ts = System.currentTimeMillis() + "";
            String hash;
            // Builds e.g. "uid=7&tid=abc&rid=<random UUID>&ts=<current millis>"; the fresh UUID
            // and timestamp make each signed string differ.
            String source = "uid=" + uid + "&tid=" + tid + "&rid=" + rid + "&ts=" + ts;
            //HmacSHA256签名后再进行Base64转码
            try {
                // The token key's UTF-8 bytes key an HMAC-SHA256 over the query string, and the
                // digest is Base64-encoded.
                hash= Base64.getBase64(HmacSHA256Util.encodeHmacSHA256(source, key.getBytes("UTF-8"))) ;
                // The final value is the query string with "&hash=<base64 digest>" appended.
                source=source+"&hash=" +hash ;
            } catch (Exception e) {
                e.printStackTrace();
                promise.reject("gotoGetAuthorizationresolver", "get token fail!");
                source = null ;
            }
            promise.resolve(source);
        } else {
            promise.reject("gotoGetAuthorizationresolver", "samllLoanUser is null!");
        }
    }


    /**
     * 通过tag 标记跳转到指定页面
     * 20  变更申请
     * 21  请假申请
     * 22  其他申请
     * 23  小额贷款
     * 24  其他审批
     * 默认   其他审批
     *
     * @param viewTag
     */
    @ReactMethod
    public void gotonNativeViewWithViewTag(int viewTag) {
        Intent intent = null;
        // Tags 20 to 24 pick a specific screen; any other value, e.g. 99, opens
        // OtherApprovalActivity, the same screen as tag 24.
        switch (viewTag) {
            case 20:
                intent = new Intent(getCurrentActivity(), ChangeApplyActivity.class);
                break;
            case 21:
                intent = new Intent(getCurrentActivity(), LeaveApplyActivity.class);
                break;
            case 22:
                intent = new Intent(getCurrentActivity(), OtherApplyActivity.class);
                break;
            case 23:
                intent = new Intent(getCurrentActivity(), LoanActivity.class);
                break;
            case 24:
                intent = new Intent(getCurrentActivity(), OtherApprovalActivity.class);
                break;
            default:
                intent = new Intent(getCurrentActivity(), OtherApprovalActivity.class);
                break;
        }

        // Started without a result request, so this call returns nothing to JavaScript.
        getCurrentActivity().startActivity(intent);
    }


    //扫码接口
    @ReactMethod
    public void goToScannerPage(Promise scannerPromise) {
        // Replaces any earlier pending promise, so only the latest scan call receives the result.
        this.scannerPromise = scannerPromise;
        Intent intent = new Intent(getCurrentActivity(), SimpleScannerActivity.class);
        // The outcome arrives later through activityEventListener, matched by REQUEST_CODE_SCAN.
        getCurrentActivity().startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    //获取WiFi名称
    public String getConnectWifiSsid() {
        try {
            WifiManager wifiManager = (WifiManager) this.getCurrentActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Log.v(TAG, "wifiInfo.getSSID()=" + wifiInfo.getSSID() + "    wifiInfo = " + wifiInfo.toString());
            // Android reports the SSID wrapped in quotes and uses "<unknown ssid>" when it is
            // unavailable; e.g. "\"Office\"" becomes Office, and the placeholder becomes null.
            return (wifiInfo != null && !wifiInfo.getSSID().equals("<unknown ssid>")) ? wifiInfo.getSSID().replaceAll("\"", "") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
