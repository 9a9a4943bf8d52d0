/*
 * Runs the employee home screen: a grid of menu entries that opens other screens, with badge
 * counts on some entries. The grid first shows entries from local resource arrays, is replaced by
 * the server's menu when that has at least nine entries, and then gets badges from the attendance,
 * news and office to-do requests. Requests 0 to 3 report back to this activity's own onSuccess,
 * keyed by request code, while the token and to-do requests use their own anonymous callbacks.
 * Tapping a cell dispatches on the entry's type code, sometimes after a token request. Tapping the
 * avatar asks for storage permission, then picks, crops and uploads a new photo.
 */
package com.example.employee;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.CenterActivity;
import com.example.employee.adapter.HomeAdapter;
import com.example.employee.app.MyApplication;
import com.example.employee.attendance.AttendManageActivity;
import com.example.employee.attendance.SignInActivity;
import com.example.employee.bean.MenuBean;
import com.example.employee.bean.UserBean;
import com.example.employee.guester.ClosePatternPswActivity;
import com.example.employee.guester.VerifyFingerActivity;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.news.NewsCenterActivity;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.plan.VisitActivity;
import com.example.employee.tools.ImageLoaderTool;
import com.example.employee.tools.ImageTools;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.PreferenceCache;
import com.example.employee.tools.SPUtils;
import com.example.employee.webview.OfficeWebViewActivity;
import com.example.employee.webview.TaTangWebActivity;
import com.sytalix.finance.activity.AuthorizationActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.EmToFinanceTool;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltalix.ZenraRenReactActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import static com.example.employee.app.G.CLIENTID;
import static com.example.employee.app.G.CRIP_PHONE;
import static com.example.employee.app.G.LOCAL_PHONE;
import static com.example.employee.app.G.SESSION_ID;
import static com.example.employee.app.G.SmallLoanApplyHost;
import static com.example.employee.app.G.address;
import static com.example.employee.app.G.address_news;
import static com.example.employee.app.G.editHeadPortarit;
import static com.example.employee.app.G.exceptionFlag;
import static com.example.employee.app.G.getDaTangToken;
import static com.example.employee.app.G.getEworkToken;
import static com.example.employee.app.G.getImageById;
import static com.example.employee.app.G.getImageNum;
import static com.example.employee.app.G.getTodoNums;
import static com.example.employee.app.G.newsIdentifyByeditNum;
import static com.example.employee.app.G.smallLoan;

public class HomeActivity extends PermissionActivity implements OnClickListener, HttpResult {
    HomeAdapter adapter;
    GridView gview;
    TextView home_name;
    private String token;
    private String visitServerUrl;
    /**
     * True only during the 1.5 second window after a first back press; backHandler resets it when
     * message 1 arrives.
     */
    private boolean BACK_F = false;
    /**
     * Passed to HomeAdapter at construction; every later update clears or edits this same list in
     * place and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    List<MenuBean> menu_data = new ArrayList<>();
    LinearLayout ly_qiandao, ly_setting;
    ImageView home_im_label;
    /**
     * Crop target created when the LOCAL_PHONE result arrives, then read by sendImHttp after the
     * CRIP_PHONE result, so it must survive between those two results.
     */
    private File headImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((MyApplication) getApplication()).setListActivity(this);
        // Must be set before onResume runs getOfficeMessageNum, because that request and the
        // small-loan request put this number into their URLs in place of "$1".
        employeeNo = MyApplication.getEmployNo(this);
        // findView has to run before setListener, which uses the views it looks up; findView also
        // fills the grid through setData once the adapter exists.
        findView();
        setListener();
        sendMenuHttp();
        sendExAttendHttp();
        if ("open".equals(UserBean.activityState)) {
            MyDialog.NewsYearDialog(this);
        }
        home_name = (TextView) findViewById(R.id.home_name);
        home_name.setText(UserBean.name);
        sendGetNumHttp();
        // Copies the client id from the app's G into the finance module's G; TextUtils.isEmpty is
        // true for null, so a null id is stored as an empty string.
        G.CLIENTID = CLIENTID;
        G.DimissionFlag = UserBean.DimissionFlag;
        if (TextUtils.isEmpty(G.CLIENTID)) {
            G.CLIENTID = "";
        }
        // Clears any earlier LogState callback before requesting the finance token, so a WDQB tap
        // can tell from an empty login_state that no answer has come yet.
        EmToFinanceTool.setLogin_state(null);
        EmToFinanceTool.getToken(this, UserBean.employeeNo, UserBean.pw,1);

        // Loads the avatar by username from the server, with default_avatar shown until it loads
        // or if it fails.
        if (is_down_im) {
            ImageLoader.getInstance().displayImage(
                    address + getImageById + "?username=" + UserBean.username,
                    home_im_label, ImageLoaderTool.setImageOptions(R.drawable.default_avatar));
        }
        is_down_im = true;
    }
    private String employeeNo;
    private void findView() {
        gview = (GridView) findViewById(R.id.gview);
        adapter = new HomeAdapter(this, menu_data);
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        gview.setAdapter(adapter);
        setData();
        home_im_label = (ImageView) findViewById(R.id.home_im_label);
        ly_qiandao = (LinearLayout) findViewById(R.id.ly_qiandao);
        // onClick dispatches on these tags, not on view ids: the sign-in area "zero" opens
        // SignInActivity with flag "2" and the settings area "zero_in" with flag "1".
        ly_qiandao.setTag("zero");
        ly_setting = (LinearLayout) findViewById(R.id.ly_setting);
        ly_setting.setTag("zero_in");
        // The tapped position indexes menu_data directly, so the grid and the list must stay the
        // same length and order.
        gview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                toIntent(p);
            }
        });
    }

    private void setListener() {
        ly_qiandao.setOnClickListener(this);
        ly_setting.setOnClickListener(this);
        home_im_label.setOnClickListener(this);
        home_im_label.setTag("home_im_label");
    }

    boolean is_down_im = true;

    @Override
    public void onClick(View v) {
        // The three views registered in setListener all carry string tags, so getTag is never null
        // for the clicks that reach this method.
        if (v.getTag().equals("zero_in")) {
            Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("type", true);
            startActivity(intent);
        }
        if (v.getTag().equals("zero")) {
            Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("type", true);
            startActivity(intent);
        }
        if (v.getTag().equals("home_im_label")) {
            // Asking for storage access comes first; once access is granted, doOperation starts
            // the local photo pick.
            initPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Sends the flag as an int extra, whereas onClick sends SignInActivity a string flag.
     */
    private void setIntent(Class<? extends Activity> className, int flag) {
        Intent intent = new Intent(this, className);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // For example, a first press sets BACK_F, shows the toast and posts message 1 for 1500 ms
        // later; a second press before then finishes the activity, and a press after the reset
        // starts the cycle again.
        if (BACK_F) {
            finish();
        } else {
            BACK_F = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // 1.5秒后还原返回按钮的事件执行状态
            backHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    private Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                BACK_F = false;
            }
        }
    };

    private void sendMenuHttp() {
        RequestParams params = new RequestParams();
        // Request code 0 with no parameters and a progress dialog; its answer may replace the
        // whole local menu.
        MyHttp.sendHttp(MyDialog.NetDialog(this), HomeActivity.this, 0, address + getImageNum, params, this);
    }

    private void sendGetNumHttp() {
        RequestParams params = new RequestParams();
        params.put("workNumber", UserBean.employeeNo);
        // Request code 3, keyed by workNumber, brings the pending news count for the XWZX badge.
        MyHttp.sendHttp(MyDialog.NetDialog(this), HomeActivity.this, 3, address + address_news + newsIdentifyByeditNum, params,
                this);
    }

    private void sendExAttendHttp() {
        RequestParams params = new RequestParams();
        params.put("employeeNo", UserBean.employeeNo);
        // 是否有异常考勤的检查
        MyHttp.sendHttp(null, HomeActivity.this, 2, address + exceptionFlag, params, this);
    }


    @Override
    public void onSuccess(int what, String s) {
        // Request codes are 0 for the menu, 1 for the avatar upload, 2 for the abnormal-attendance
        // check and 3 for the news count, which lands in the final else.
        if (what == 0) {// 第一次启动
            JSONArray arr = JsonUtil.getJsonArray(s, "list");
            // With fewer than nine entries the server list is ignored and the local menu from
            // setData stays in place.
            if (arr.length() < 9)
                return;
            menu_data.clear();
            for (int i = 0; i < arr.length(); i++) {
                // Server entries get a name, count and type but no image id, unlike the entries
                // built in setData.
                MenuBean menu = new MenuBean();
                menu.setName(JsonUtil.getJsonArraytoString(arr, i, "name"));
                menu.setNum(JsonUtil.getJsonArraytoString(arr, i, "num"));
                menu.setType(JsonUtil.getJsonArraytoString(arr, i, "type"));
                menu.setShow(false);
                menu_data.add(menu);
            }
            adapter.notifyDataSetChanged();
            // The office to-do count and the abnormal-attendance check are fetched again after the
            // menu is replaced, so the rebuilt BGXT and KQGL entries get their badges back.
            getOfficeMessageNum();
            sendExAttendHttp();
        }
        if (what == 1) {
            // Both "fail" and "error" show the same failure message; any other flag counts as
            // success and shows nothing.
            if (JsonUtil.getJsontoString(s, "flag").equals("fail")) {
                MyTools.toMSG(this, "上传失败");
            } else if (JsonUtil.getJsontoString(s, "flag").equals("error")) {
                MyTools.toMSG(this, "上传失败");
            }
        } else if (what == 2) {
            if (JsonUtil.getJsontoString(s, "status").equals("ok")) {
                // Only a "true" data value under an "ok" status marks KQGL with "!" and shows its
                // badge; other answers leave the badge unchanged.
                if (JsonUtil.getJsontoString(s, "data").equals("true")) {
                    for (int i = 0; i < menu_data.size(); i++) {
                        if (menu_data.get(i).getType().equals("KQGL")) {
                            menu_data.get(i).setNum("!");
                            menu_data.get(i).setShow(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A count of "0" or an empty count leaves XWZX untouched; for example, a count of "5"
            // sets the XWZX badge to 5 and shows it.
            if (JsonUtil.getJsontoString(s, "result").equals("yes")
                    && !JsonUtil.getJsontoJsontoString(s, "identify", "num").equals("0")
                    && !JsonUtil.getJsontoJsontoString(s, "identify", "num").equals("")) {
                for (int i = 0; i < menu_data.size(); i++) {
                    if (menu_data.get(i).getType().equals("XWZX")) {
                        // 获取到的待审核文件数
                        menu_data.get(i).setNum(JsonUtil.getJsontoJsontoString(s, "identify", "num"));
                        menu_data.get(i).setShow(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onFailure(int what, String s) {
    }


    @Override
    public void doOperation() {
        // The picked image comes back through onActivityResult under LOCAL_PHONE, which starts the
        // crop; clearing is_down_im marks that the avatar is being replaced locally.
        ImageTools.localPhone(HomeActivity.this);
        is_down_im = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and crops return without any change.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOCAL_PHONE) {
                headImageFile = ImageTools.getCropImageFilePath(this);
                // The crop reads the picked image's URI and writes into the newly allocated
                // headImageFile, which the CRIP_PHONE branch later uploads.
                ImageTools.startPhotoZoom(this, data.getData(), headImageFile);
            }
            if (requestCode == CRIP_PHONE) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    home_im_label.setImageBitmap(photo);
                    Log.d("裁剪路径:", headImageFile != null ? headImageFile.getAbsolutePath() : "null");
                }
                // The upload runs even when the crop result carries no bitmap extras, since it
                // sends the file rather than the displayed bitmap.
                sendImHttp();
                // Clearing both image caches makes the next avatar load fetch the new photo from
                // the server instead of showing the cached one.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
            }
        }
    }

    private void sendImHttp() {
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        try {
            // With no crop file, the toast is shown and the request still goes out carrying only
            // the username.
            if (headImageFile != null)
                params.put("file", headImageFile);
            else
                Toast.makeText(this, "裁剪图片出错了", Toast.LENGTH_SHORT).show();
        } catch (Exception e1) {
            e1.printStackTrace();
            // A failure to attach the file stops here, so no upload request is sent.
            MyTools.toMSG(HomeActivity.this, "获取图片错误");
            return;
        }
        MyHttp.sendHttp(MyDialog.NetDialog(this), HomeActivity.this, 1, address + editHeadPortarit, params, this);
    }

    /**
     * 设置跳转动作
     *
     * @param i
     */
    private void toIntent(int i) {
        if (menu_data.get(i).getType().equals("WDQB")) {
            // With no finance login answer yet, the token is requested again and PickIntentWay is
            // deferred to the LogState success callback; otherwise it runs at once.
            if (TextUtils.isEmpty(EmToFinanceTool.login_state)) {
                EmToFinanceTool.getToken(this, UserBean.employeeNo, UserBean.pw,1);
                EmToFinanceTool.setLogin_state(new EmToFinanceTool.LogState() {
                    @Override
                    public void success() {
                        PickIntentWay();
                    }
                });
            } else {
                PickIntentWay();
            }
        } else if (menu_data.get(i).getType().equals("XXCX")) {
            setIntent(CenterActivity.class, 1);
        } else if (menu_data.get(i).getType().equals("ZXNS")) {
            setIntent(VisitActivity.class, 0);
        } else if (menu_data.get(i).getType().equals("XWZX")) {
            setIntent(NewsCenterActivity.class, 0);
        }else if (menu_data.get(i).getType().equals("XDSP")) {
            getLoginFromloanApproval();
        } else if (menu_data.get(i).getType().equals("CKGZS")) {
            Toast.makeText(this, "正在开发中", Toast.LENGTH_SHORT).show();
        } else if (menu_data.get(i).getType().equals("RCAP")) {
            Toast.makeText(this, "正在开发中", Toast.LENGTH_SHORT).show();
        } else if (menu_data.get(i).getType().equals("YGZP")) {
            // YGZP and PXGL both open the React screen and differ only in the route name passed to
            // getNetWorkToken.
            getNetWorkToken("JobNavigator");
        } else if (menu_data.get(i).getType().equals("PXGL")) {
            getNetWorkToken("TrainMainTabNavigator");
        } else if (menu_data.get(i).getType().equals("KQGL")) {
            setIntent(AttendManageActivity.class, 0);
        } else if (menu_data.get(i).getType().equals("BGXT")) {
            setIntent(OfficeWebViewActivity.class, 0);
        } else if (menu_data.get(i).getType().equals("HSSL")) {
            getLoginToken();
        } else
            Toast.makeText(this, "正在开发中", Toast.LENGTH_SHORT).show();
    }

    private void getLoginToken() {
        // GET request code 400 with the employee code in the query; this anonymous callback
        // handles the answer, so the shared onSuccess is not involved.
        MyHttp.sendHttpGet(MyDialog.NetDialog(this), this, 400,
                address + getDaTangToken + "?employeeCode=" + UserBean.employeeNo,
                new HttpResult() {
                    @Override
                    public void onSuccess(int what, String s) {
                        if ("200".equals(JsonUtil.getJsontoString(s, "flag"))) {
                            String back = JsonUtil.getJsontoString(s, "back");
                            // The redirect URL is nested in the "back" object of the answer, so
                            // that object is parsed a second time before TaTangWebActivity gets it
                            // as msgUrl.
                            String redictUrl = JsonUtil.getJsontoString(back, "redictUrl");
                            Intent intent = new Intent(HomeActivity.this, TaTangWebActivity.class);
                            intent.putExtra("msgUrl", redictUrl);
                            startActivity(intent);
                        } else if (JsonUtil.getJsontoString(s, "msg") != null) {
                            MyTools.toMSG(HomeActivity.this, JsonUtil.getJsontoString(s, "msg"));
                        }
                    }

                    @Override
                    public void onFailure(int what, String s) {
                    }
                });
    }

    private void PickIntentWay() {
        // Calling equals on login_state needs it to be non-null; toIntent calls this only after
        // its emptiness check or from the LogState success callback.
        if (EmToFinanceTool.login_state.equals("0")) {
            // The fingerprint check comes before the gesture check, and only the fingerprint path
            // also finishes the home screen.
            if (PreferenceCache.getFingerFlg()) {
                startActivity(new Intent(this, VerifyFingerActivity.class));
                finish();
            } else {
                if (PreferenceCache.getGestureFlag()) {
                    Intent intent = new Intent(this, ClosePatternPswActivity.class);
                    intent.putExtra("gestureFlg", 3);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeActivity.this, com.sytalix.finance.activity.MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", address);
                    bundle.putString("username", UserBean.username);
                    // The session id is added only when SESSION_ID is set; the finance screen
                    // still gets the address and username.
                    if (null != SESSION_ID) {
                        bundle.putString("jsessionid", SESSION_ID.getValue());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (EmToFinanceTool.login_state.equals("1")) {
            // State "1" sends the employee number and password to AuthorizationActivity along with
            // the address, username and, when present, the session id.
            Intent intent = new Intent(this, AuthorizationActivity.class);
            intent.putExtra("use", UserBean.employeeNo);
            intent.putExtra("pw", UserBean.pw);
            intent.putExtra("address", address);
            intent.putExtra("username", UserBean.username);
            if (null != SESSION_ID) {
                intent.putExtra("jsessionid", SESSION_ID.getValue());
            }
            startActivity(intent);
        } else if (EmToFinanceTool.login_state.equals("01")) {
            BaseTool.toMSG(this, "登录已被锁定");
        } else {
            // Every login state other than "0", "1" and "01" is reported as a network error.
            BaseTool.toMSG(this, "网络异常");
        }
    }

    /**
     * 设置ＧＲＩＤＶＩＥＷ的值
     */
    private void setData() {
        menu_data.clear();
        //从本地中读取资源
        String[] names = getResources().getStringArray(R.array.home_name);
        String[] types = getResources().getStringArray(R.array.home_style);
        // The three arrays match by index: names[i], types[i] and data[i] describe one entry, so
        // home_name may not have more entries than the ten icons here or than home_style.
        int[] data = new int[]{R.drawable.home_inquire,
                R.drawable.oa,
                R.drawable.home_job,
                R.drawable.home_news,
                R.drawable.home_loan,
                R.drawable.home_purse,
                R.drawable.home_attend,
                R.drawable.home_train,
                R.drawable.home_hr,
                R.drawable.home_idea,};
        for (int i = 0; i < names.length; i++) {
            MenuBean menu = new MenuBean();
            menu.setName(names[i]);
            // Every local entry starts with count "-100" and a hidden badge until a server answer
            // changes it.
            menu.setNum("-100");
            menu.setType(types[i]);
            menu.setShow(false);
            menu.setImId(data[i]);
            menu_data.add(menu);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the BGXT to-do badge is refreshed after coming
        // back from the office screen.
        getOfficeMessageNum();
    }

    private String TAG = getClass().getSimpleName();

    private void getNetWorkToken(final String routeName) {
        RequestParams params = new RequestParams();
        // Uses request code 400 like getLoginToken; each has its own callback, so sharing the code
        // causes no clash.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 400, address + getEworkToken, params,
                new HttpResult() {
                    @Override
                    public void onSuccess(int what, String s) {
                        if ("200".equals(JsonUtil.getJsontoString(s, "flag"))) {
                            Log.v(TAG, "routeName: " + routeName);
                            token = JsonUtil.getJsontoString(s, "token");
                            visitServerUrl = JsonUtil.getJsontoString(s, "visitServerUrl");
                            Bundle b = new Bundle();
                            b.putString("token", token);
                            b.putString("visitServerUrl", visitServerUrl);
                            // 将值保存到全局中
                            ((MyApplication) getApplication()).put("token", token);
                            ((MyApplication) getApplication()).put("visitServerUrl", visitServerUrl);
                            Intent intent = new Intent(HomeActivity.this, ZenraRenReactActivity.class);
                            intent.putExtra("token", token);
                            intent.putExtra("visitServerUrl", visitServerUrl);
                            intent.putExtra("routeName", routeName);
                            startActivity(intent);
                        } else if (JsonUtil.getJsontoString(s, "msg") != null) {
                            MyTools.toMSG(HomeActivity.this, JsonUtil.getJsontoString(s, "msg"));
                        }
                    }

                    @Override
                    public void onFailure(int what, String s) {
                    }
                });
    }
    private void getOfficeMessageNum() {
        // GET request code 100 with no dialog; the to-do URL template gets the employee number in
        // place of "$1".
        MyHttp.sendHttpGet(null, this, 100, address +
                        getTodoNums.replace("$1", employeeNo),
                new HttpResult() {
                    @Override
                    public void onSuccess(int what, String s) {

                        try {
                            if (JsonUtil.getJsontoString(s, "flag").equals("200")) {
                                // A non-numeric "back" value throws NumberFormatException, which
                                // the catch below swallows, leaving the badge as it was.
                                Integer num = Integer.valueOf(JsonUtil.getJsontoString(s, "back"));
                                for (int i = 0; i < menu_data.size(); i++) {
                                    if (menu_data.get(i).getType().equals("BGXT")) {
                                        // For example, back "3" shows 3 on BGXT, while back "0"
                                        // hides the badge but keeps its old count text.
                                        if (num > 0) {
                                            menu_data.get(i).setNum(num.toString());
                                            menu_data.get(i).setShow(true);
                                        }else{
                                            menu_data.get(i).setShow(false);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int what, String s) {
                    }
                });
    }

    /**
     * 跳转到小贷审批功能。
     *
     */
    public void getLoginFromloanApproval() {
        // Builds the URL from the small-loan host and the smallLoan template, putting the employee
        // number in place of "$1".
        String url = SmallLoanApplyHost + smallLoan.replace("$1", employeeNo);
        MyHttp.sendHttpGet(MyDialog.NetDialog(this), this, 370, url,
                new HttpResult() {
                    @Override
                    public void onSuccess(int what, String s) {
                        try {
                            if (JsonUtil.getJsontoString(s, "status").equals("200")) {
                                // The user data is saved locally before the React screen opens,
                                // and no token extra is passed, unlike getNetWorkToken.
                                SPUtils.saveSamllLoanUser(JsonUtil.getJsontoString(s, "data"));
                                Intent intent = new Intent(HomeActivity.this, ZenraRenReactActivity.class);
                                intent.putExtra("routeName", "MyApprovalNavigation");
                                // The server URL passed on is the small-loan host plus a trailing
                                // slash.
                                intent.putExtra("visitServerUrl", SmallLoanApplyHost + "/");
                                startActivity(intent);
                            } else if (JsonUtil.getJsontoString(s, "message") != null) {
                                MyTools.toMSG(HomeActivity.this, JsonUtil.getJsontoString(s, "message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int what, String s) {
                    }
                });
    }
}
