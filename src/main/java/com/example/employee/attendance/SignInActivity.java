/*
 * Shows a one-day attendance screen for signing in or signing out, chosen by the "flag" extra,
 * with a live clock, a swipeable month calendar, optional camera photos and the device location.
 * At startup the activity asks the server for today's record. That reply sets the button state,
 * supplies the list of sign-in hosts and can start the sign flow at once. A submit first uploads
 * each attached photo and collects the returned image ids, then posts the sign request over WiFi
 * to one host, trying the next host after each failure. Server replies arrive in onSuccess and
 * onFailure, told apart by request code: 1 is submit, 2 is photo upload and 3 is the day query.
 * Permission requests share permissionArray, and its length tells doOperation whether location or
 * camera was requested.
 */
package com.example.employee.attendance;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.employee.R;
import com.example.employee.adapter.MyPagerAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyNetwork;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.UUIDUtils;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener, HTTP result receiver and location listener, so every callback
 * lands in the methods below and works on the shared fields.
 */
public class SignInActivity extends PermissionActivity implements View.OnClickListener,
        MyHttp.HttpResult, AMapLocationListener {

    //申请定位的权限
    public String[] permissionArray = new String[]{
            //申请定位权限
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //定位客户端
    public AMapLocationClient mlocationClient;

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Title bar; its left view and right map icon both get this activity as their click listener.
     */
    TitleLayout self_title;
    /**
     * 小时
     */
    TextView hour;
    /**
     * 分钟
     */
    TextView min;
    /**
     * 秒
     */
    TextView sec;
    /**
     * 签到状态提示
     */
    TextView label_txt;
    /**
     * 经度
     */
    TextView jd;
    /**
     * 维度
     */
    TextView wd;
    /**
     * 语气上下文
     */
    TextView context_txt;
    /**
     * 签到或者签退按钮
     */
    Button bn;
    /**
     * Shows one inflated page per calendar week, Sunday first, built in initViewPager.
     */
    ViewPager viewpager;
    /**
     * 日历的各页视图
     */
    List<View> v_l = new ArrayList<View>();
    /**
     * 显示照片的布局
     */
    LinearLayout add_ly;
    /**
     * 添加照片的按钮
     */
    ImageView add_im;
    /**
     * 适配器
     */
    MyPagerAdapter v_adapter;
    /**
     * 计时器
     */
    Timer time;
    /**
     * 时间
     */
    Calendar c = Calendar.getInstance();
    /**
     * 用于存储图片的文件
     */
    List<File> im_l = new ArrayList<File>();
    /**
     * 用于存储图片的id
     */
    List<String> im_id = new ArrayList<String>();
    /**
     * 用于多IP的访问签到接口
     */
    String[] ips;
    /**
     * Ids of images already stored with a record, filled from the day query and used to load those
     * images from the server.
     */
    String[] ids;
    /**
     * Index into ips of the host the next submit goes to; onFailure advances it and sets it back
     * to 0 once every host has failed.
     */
    int ip_index = 0;
    /**
     * 当前的日期
     */
    String current_data;
    /**
     * 签到按钮是否可用
     */
    boolean IS_AGAIN;
    /**
     * Tapping this layout requests location permission again, which leads to another one-shot
     * location fix.
     */
    LinearLayout signInGaodeLayout;
    /**
     * Confirmation text for sign-out. onSuccess replaces it with a message that names the minutes
     * left before the end of the working day.
     */
    String toMsg;
    /**
     * Set only when a day query finds sign-out happening before the end time; while it is true, a
     * sign-out tap asks for confirmation first.
     */
    boolean open_dlg = false;
    /**
     * 纬度
     */
    double latitude;
    /**
     * 经度
     */
    double longitude;
    /**
     * "1" for sign-in and "0" for sign-out. It is sent with every request and decides which
     * response keys are read.
     */
    String type;
    /**
     * Put as the tag on each added photo view.
     */
    int postion;
    String company_no;

    /**
     * 每秒刷新时钟
     */
    Handler h = new Handler() {
        // Created with the activity, so it handles messages on the main thread. The Timer thread
        // only posts message 1, and the text views are changed here, from a fresh Calendar read
        // every second.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    Calendar c = Calendar.getInstance();
                    hour.setText(MyTools.addToZero(c.get(Calendar.HOUR_OF_DAY)));
                    min.setText(MyTools.addToZero(c.get(Calendar.MINUTE)));
                    sec.setText(MyTools.addToZero(c.get(Calendar.SECOND)));
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The caller must put a "flag" extra. "1" selects sign-in and any other value selects
        // sign-out, which sets both type and the confirmation text.
        if (getIntent().getStringExtra("flag").equals("1")) {
            type = "1";
            toMsg = "您确定要签到?";
        } else {
            type = "0";
            toMsg = "您确定要签退?";
        }
        // Must run first: initTitle and the calendar use the views it binds, and it also starts
        // the one-second clock.
        findView();
        initTitle();
        initCaldanerData();
        // Today's date in year-month-day form becomes the selected date. onSuccess compares it
        // with the creation-time calendar to tell whether the reply is for today.
        current_data = c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-" + MyTools.addToZero(c.get(Calendar.DAY_OF_MONTH));
        // Loads today's record. The reply also carries the host list that sendSubmitHttp needs, so
        // a submit can be sent only after this query succeeds.
        sendDayHttp(c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-" + MyTools.addToZero(c.get(Calendar.DAY_OF_MONTH)));

        // Requests location access; because this array has two entries, doOperation then starts
        // the location fix.
        initPermission(permissionArray);
    }

    /**
     * 初始化高德地图
     */
    private void initGaoMap() {
        // Sets up a single high-accuracy fix, and the result arrives in onLocationChanged. Since
        // only one fix is taken, a newer position needs another call, such as the one made from
        // the location layout tap.
        mlocationClient = new AMapLocationClient(SignInActivity.this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(SignInActivity.this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Binds the views and makes this activity their click listener. It also starts a Timer that
     * fires at once and then every 1000 ms, posting message 1 to h.
     */
    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
        hour = (TextView) findViewById(R.id.hour);
        min = (TextView) findViewById(R.id.min);
        sec = (TextView) findViewById(R.id.sec);
        label_txt = (TextView) findViewById(R.id.label_txt);
        jd = (TextView) findViewById(R.id.jd);
        wd = (TextView) findViewById(R.id.wd);
        context_txt = (TextView) findViewById(R.id.context_txt);
        bn = (Button) findViewById(R.id.bn);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        add_ly = (LinearLayout) findViewById(R.id.add_ly);
        add_im = (ImageView) findViewById(R.id.add_im);
        signInGaodeLayout = (LinearLayout) findViewById(R.id.signIn_gaode);
        add_im.setOnClickListener(this);
        bn.setOnClickListener(this);
        signInGaodeLayout.setOnClickListener(this);
        time = new Timer();
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                h.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and dropping queued clock messages stops updates from reaching the
        // views of a destroyed activity.
        time.cancel();
        h.removeMessages(1);
    }

    private void initTitle() {
        // Picks the title text by type, hides the right text view and shows the map icon, passing
        // this activity as the listener for the icon and the left view.
        self_title.setBackCorlor(R.color.attend_color);
        if (type.equals("1")) {
            self_title.setTitleText(R.string.title_activity_signin);
        } else {
            self_title.setTitleText(R.string.title_activity_signout);
        }
        self_title.setRightView(View.GONE);
        self_title.setRightImView(0, R.drawable.sign_map, this);
        self_title.setLeftView(this);
    }

    /**
     * 创建viewpager
     *
     * @param no_five 页数（周数）
     * @param no_six  该月的天数
     * @param num     该月1日的星期数
     */
    private void initViewPager(int no_five, int no_six, int num) {
        // Cells are collected into three parallel lists in page order, Sunday to Saturday, so
        // calendar cell k sits on page k / 7 in column k % 7.
        List<TextView> y_l = new ArrayList<TextView>();//用于存储月份
        List<TextView> tv_l = new ArrayList<TextView>();//用于存储日期
        List<LinearLayout> l_l = new ArrayList<LinearLayout>();//记录的位置用于颜色选择框
        LinearLayout ly;//约束布局
        TextView month_one;//显示月份的控件
        TextView day_one;//日期
        for (int i = 0; i < no_five; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.attend_viewpager_item, null);
            v_l.add(v);// 添加到视图
            //初始化控件
            //周日
            month_one = ((TextView) v.findViewById(R.id.month_sev));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_sev));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.sev_ly);
            l_l.add(ly);
            // Tag "0" marks an unselected cell and "1" the selected one; the touch handler and
            // today's highlight depend on these tags.
            ly.setTag("0");

            //周一
            month_one = ((TextView) v.findViewById(R.id.month_one));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_one));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.one_ly);
            l_l.add(ly);
            ly.setTag("0");

            //周二
            month_one = ((TextView) v.findViewById(R.id.month_two));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_two));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.two_ly);
            l_l.add(ly);
            ly.setTag("0");

            //周三
            month_one = ((TextView) v.findViewById(R.id.month_thr));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_thr));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.thr_ly);
            l_l.add(ly);
            ly.setTag("0");

            //周四
            month_one = ((TextView) v.findViewById(R.id.month_four));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_four));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.four_ly);
            l_l.add(ly);
            ly.setTag("0");

            //周五
            month_one = ((TextView) v.findViewById(R.id.month_five));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_five));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.five_ly);
            l_l.add(ly);
            ly.setTag("0");

            //周六
            month_one = ((TextView) v.findViewById(R.id.month_six));
            y_l.add(month_one);
            day_one = ((TextView) v.findViewById(R.id.day_six));
            tv_l.add(day_one);
            ly = (LinearLayout) v.findViewById(R.id.six_ly);
            l_l.add(ly);
            ly.setTag("0");

            //设置显示月份
            y_l.get(i * 7).setText(c.get(Calendar.MONTH) + 1 + "月");
            y_l.get(i * 7 + 1).setText(c.get(Calendar.MONTH) + 1 + "月");
            y_l.get(i * 7 + 2).setText(c.get(Calendar.MONTH) + 1 + "月");
            y_l.get(i * 7 + 3).setText(c.get(Calendar.MONTH) + 1 + "月");
            y_l.get(i * 7 + 4).setText(c.get(Calendar.MONTH) + 1 + "月");
            y_l.get(i * 7 + 5).setText(c.get(Calendar.MONTH) + 1 + "月");
            y_l.get(i * 7 + 6).setText(c.get(Calendar.MONTH) + 1 + "月");
        }
        // A value of 7 puts the 1st in column 0 (Sunday); values 1 to 6 are used as the column
        // directly. With num 3, day 1 lands in cell 3 and day 31 in cell 33.
        int index = 0;
        if (num == 7) {
            index = 0;
        } else {
            index = num;
        }
        // Cells before the first day and after the last day keep empty text, and the touch handler
        // uses that to ignore them.
        for (int i = 0; i < no_six; i++) {
            tv_l.get(index + i).setText("" + (i + 1));
        }
        for (int i = 0; i < l_l.size(); i++) {
            final LinearLayout ly2 = l_l.get(i);
            // The day text is read once, after numbering, so each listener keeps its own cell's
            // day or an empty string.
            final String day = tv_l.get(i).getText().toString().trim();

            // Only ACTION_UP acts, and returning true consumes every touch event on the cell.
            l_l.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        /**
                         * 布局选中的颜色
                         */
                        for (int i = 0; i < l_l.size(); i++) {
                            l_l.get(i).setTag("0");
                            l_l.get(i).setBackgroundResource(R.drawable.manage_bn_bk);
                        }
                        if (ly2.getTag().equals("0")) {
                            ly2.setTag("1");
                            ly2.setBackgroundResource(R.drawable.manage_unbn_bk);
                        } else {
                            ly2.setTag("0");
                            ly2.setBackgroundResource(R.drawable.manage_bn_bk);
                        }
                        // A numbered cell reloads that day's record and becomes the selected date,
                        // which onSuccess compares with today before starting any automatic sign
                        // flow.
                        if (!TextUtils.isEmpty(day)) {
                            sendDayHttp(c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-" + MyTools.addToZero(Integer.parseInt(day)));
                            current_data = c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-" + MyTools.addToZero(Integer.parseInt(day));
                        }
                    }
                    return true;
                }
            });
        }
        // Finds the week that holds today. With num 3 and day 15, (3 + 15) / 7 = 2, plus 1 gives
        // 3, and setCurrentItem(2) shows cells 14 to 20, where day 15 is cell 17. When the
        // quotient is 0, page stays 0 and the pager is given -1.
        int page = 0;
        int current = c.get(Calendar.DATE);//当前日期
        if (num == 7) {
            page = current / 7;
            if (page > 0) {
                page = page + 1;
            }
        } else {
            page = (num + current) / 7;
            if (page > 0) {
                page = page + 1;
            }
        }
        v_adapter = new MyPagerAdapter(v_l);
        viewpager.setAdapter(v_adapter);
        // Marks today's cell as selected by matching its text against the day of the month.
        for (int i = 0; i < l_l.size(); i++) {
            if (tv_l.get(i).getText().toString().trim().equals("" + current)) {
                l_l.get(i).setTag("1");
                l_l.get(i).setBackgroundResource(R.drawable.manage_unbn_bk);
            }
        }
        viewpager.setCurrentItem(page - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == self_title.getLeftId()) {
            finish();
        } else if (v.getId() == add_im.getId()) {
            // Three entries make doOperation open the camera instead of starting a location fix.
            permissionArray = new String[]{
                    //读取外部存储
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    //写入外部存储
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    //驱动摄像头
                    Manifest.permission.CAMERA
            };
            initPermission(permissionArray);
        } else if (v.getId() == bn.getId()) {
            // Sign-in submits directly. Sign-out asks for confirmation first, but only when the
            // day query set open_dlg.
            if (type.equals("1")) {
                sendImageHttp();
            } else {
                if (!open_dlg) {
                    sendImageHttp();
                } else {
                    // The dialog calls sucess when the user confirms, and that starts the
                    // upload-and-submit chain.
                    MyDialog.ToAttenceDialog(SignInActivity.this, toMsg, new MyDialog.PhoneComplete() {
                        @Override
                        public void sucess(int what) {
                            sendImageHttp();
                        }
                    });
                }
            }
        } else if (v.getId() == signInGaodeLayout.getId()) {
            // Restoring the two-entry array makes doOperation start a new location fix after the
            // grant.
            permissionArray = new String[]{
                    //申请定位权限
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            initPermission(permissionArray);
        }
    }

    /**
     * 授权成功后，进行后续操作
     */
    @Override
    public void doOperation() {
        // Chooses by array length: null or fewer than three entries means location was requested,
        // and three entries means camera and storage.
        if (permissionArray == null || permissionArray.length < 3) {
            initGaoMap();
        } else {
            getImageFromCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera capture started by getImageFromCamera.
        if (requestCode == 1) {
            //已有的图片
            if (data != null) {
                Uri uri = data.getData();  //返回的是一个Uri
                // When the camera returns no uri, the bitmap in the "data" extra is stored in
                // MediaStore and the resulting content uri is used instead.
                if (uri == null) {
                    //use bundle to get data
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");  //get bitmap
                        Uri uri1 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                        saveImage(uri1);
                    } else {
                        Toast.makeText(this, "err****", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // When a uri is present, the data column is queried for a file path, falling
                    // back to the uri string, and the uri itself is passed to saveImage.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = this.getContentResolver().query(uri, filePathColumns, null, null, null);
                    String imagePath = "";
                    if (c != null) {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        imagePath = columnIndex > -1 ? c.getString(columnIndex) : null;
                        c.close();
                    } else {
                        imagePath = uri.toString();
                    }
                    if (imagePath != null && imagePath.startsWith("file://")) { //去掉开头的file://
                        imagePath = imagePath.substring(7);
                    }
                    saveImage(uri);
                }
            }
        }
    }

    /**
     * 初始化viewpager
     */
    private void initCaldanerData() {
        //该月的天数
        int day_no = MyTools.getDayNum(c.get(Calendar.YEAR) + "", MyTools.addToZero(c.get(Calendar.MONTH) + 1));
        //该月1日的星期数
        int num = 0;
        // If this fails, num stays 0, and initViewPager then uses 0 as the column of the 1st.
        try {
            num = MyTools.dayForWeek(c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-01");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Page count is (num + days) / 7 plus one. For 31 days with num 3, 34 / 7 = 4, giving 5
        // pages and 35 cells. With num 6, 37 / 7 = 5, giving 6 pages, enough for cell 36. With num
        // 7, only the day count is divided: 30 days gives 4 + 1 = 5 pages.
        int page = 0;//viewpage总页数
        if (num == 7) {
            page = day_no / 7;
            if (page != 0) {
                page = page + 1;
            }
        } else {
            page = (num + day_no) / 7;
            if (page != 0) {
                page = page + 1;
            }
        }
        initViewPager(page, day_no, num);
    }

    /**
     * 用于拍照片
     */
    private void getImageFromCamera() {
        // Launches the system capture intent under request code 1 only when external storage is
        // mounted; otherwise it shows a toast.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 用于添加图片到布局，图片显示
     *
     * @param imgUri
     */
    private void saveImage(Uri imgUri) {
        // Builds a thumbnail view for the picture. The view is attached and the file recorded only
        // when the uri resolves to a real path; a null path drops the picture without a message.
        final View v = LayoutInflater.from(this).inflate(R.layout.add_cran_im, null);
        ImageView im = (ImageView) v.findViewById(R.id.im_one);
        TextView style_one = (TextView) v.findViewById(R.id.style_one);
        style_one.setText("━");
        style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
        im.setImageURI(imgUri);
        v.setTag(postion);
        String realPath = getRealFilePath(imgUri);
        if (realPath == null) {
            return;
        }
        final File file = new File(realPath);
        im_l.add(file);
        add_ly.addView(v);
        // Tapping a thumbnail removes both its file and its view, so that picture is not uploaded.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_l.remove(file);
                add_ly.removeView(v);
            }
        });
    }

    /**
     * Decodes the image through the content resolver; any exception is logged together with the
     * uri and becomes null.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A uri with no scheme or with the file scheme yields its path. A content uri is resolved
     * through the MediaStore data column. Any other scheme, an empty cursor or a missing column
     * yields null.
     */
    private String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 签到日历时间的接口
     *
     * @param selectDate
     */
    private void sendDayHttp(String selectDate) {
        // Asks the server for this employee's record on selectDate, given in year-month-day form;
        // the reply comes to onSuccess with code 3.
        RequestParams params = new RequestParams();
        params.put("employeeNo", UserBean.employeeNo);
        params.put("type", type);
        params.put("selectDate", selectDate);
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address
                + G.getWorkingTimeDay, params, this);
    }

    /**
     * 上传照片
     */
    private void sendImageHttp() {
        // With no photos it submits at once. Otherwise it starts one upload per file under code 2,
        // and onSuccess submits once the collected ids match the file count.
        if (im_l.size() == 0) {
            sendSubmitHttp();
        } else {
            // Ids from an earlier attempt are dropped, so the count checked in onSuccess starts
            // from zero.
            im_id.clear();
            LogUtil.d("图片长度" + im_l.size());
            for (int i = 0; i < im_l.size(); i++) {
                RequestParams params = new RequestParams();
                params.put("type", type);
                // If the file cannot be found, the exception is logged and the request is sent
                // without the file.
                try {
                    params.put("file", im_l.get(i));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
                        + G.uploadImg, params, this);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 签到接口
     */
    private void sendSubmitHttp() {
        // Submitting requires a WiFi connection; on any other network type it only shows a
        // message.
        if (MyNetwork.getNetWorkType(SignInActivity.this) != MyNetwork.NETWORKTYPE_WIFI) {
            MyTools.toMSG(this, "请在WIFI环境下连接公司内网签到");
            return;
        } else {
            UUIDUtils.checkImei(this);
            RequestParams params = new RequestParams();
            MyApplication mApp = (MyApplication) getApplication();
            Calendar c = Calendar.getInstance();
            params.put("type", type);
            params.put("employeeNo", UserBean.employeeNo);
            // The coordinates stay 0.0 until a location fix arrives, which gives "0.0,0.0".
            params.put("coord", latitude + "," + longitude);
            params.put("identifier", G.IMEI);
            // Minutes and seconds go through addToZero, but the hour is added as a plain number.
            params.put("signDate", c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1)
                    + "-" + MyTools.addToZero(c.get(Calendar.DAY_OF_MONTH)) + " " + c.get(Calendar.HOUR_OF_DAY)
                    + ":" + MyTools.addToZero(c.get(Calendar.MINUTE)) + ":" + MyTools.addToZero(c.get(Calendar.SECOND)));
            // A single id is sent alone; several are joined with a trailing comma, as "a,b,"; no
            // ids gives an empty string.
            String img_ids = "";
            if (im_id.size() == 0) {
                params.put("img_ids", img_ids);
            } else if (im_id.size() == 1) {
                img_ids = im_id.get(0);
                params.put("img_ids", img_ids);
            } else {
                for (int i = 0; i < im_id.size(); i++) {
                    img_ids += im_id.get(i) + ",";
                }
                params.put("img_ids", img_ids);
            }
            params.put("android_id", UUIDUtils.getAndroidId(this));
            params.put("mac", UUIDUtils.getMacAddress(this));
            // The device description is the build fields joined with hyphens.
            params.put("msg", android.os.Build.BOARD + "-" +
                    android.os.Build.BRAND + "-" +
                    android.os.Build.CPU_ABI + "-" +
                    android.os.Build.DEVICE + "-" +
                    android.os.Build.MANUFACTURER + "-" +
                    android.os.Build.MODEL + "-" +
                    android.os.Build.PRODUCT + "-" +
                    android.os.Build.DISPLAY);

            // ips is filled only by a successful day query that carried visitIpArray; before that,
            // no request is sent.
            if (ips == null) {
                MyTools.toMSG(SignInActivity.this, "没有可用的签到地址");
            } else {
                // Uses the host at ip_index; onFailure moves to the next host and calls this
                // method again.
                if (!MyTools.isVialudeUrl("http://" + ips[ip_index] + G.conductSign_new)) {
                    MyTools.toMSG(SignInActivity.this, "签到地址错误");
                } else {
                    MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, "http://" + ips[ip_index]
                            + G.conductSign_new, params, this);
                }
            }
        }
    }

    @Override
    public void onFailure(int what, String res) {
        LogUtil.d("网络数据" + res);
        if (what == 1) {
            ip_index = ip_index + 1;
            if (ip_index == ips.length) {
                MyTools.toMSG(SignInActivity.this, "没有可用的签到地址");
                ip_index = 0;
            } else {
                sendSubmitHttp();
            }
        } else if (what == 2) {
            MyTools.toMSG(SignInActivity.this, "图片上传失败");
        }
    }

    @Override
    public void onSuccess(int what, String res) {
        LogUtil.d("网络数据" + res);
        // Each accepted upload adds its image id and a rejected one adds none. Submit runs only
        // when the number of ids equals the number of files.
        if (what == 2) {
            if (JsonUtil.getJsontoString(res, "result").equals("yes")) {
                im_id.add(JsonUtil.getJsontoString(res, "img_id"));
            } else {
                MyTools.toMSG(SignInActivity.this, "图片上传失败");
            }
            if (im_id.size() == im_l.size()) {
                sendSubmitHttp();
            }
        } else if (what == 3) {

            // Day query reply: status ok sets the label, host list, stored photos and button. Any
            // other status shows the server message and disables the button.
            if (JsonUtil.getJsontoString(res, "status").equals("ok")) {
                //签退时计算距离下班的时间
                if (!type.equals("1")) {
                    // For sign-out, the server's sign-out date and end time give the minutes still
                    // to work; a positive value turns on the confirmation dialog with that number.
                    long lu = MyTools.getNumHuors(JsonUtil.getJsontoJsontoString(res, "data", "signOutDate") + " "
                            + JsonUtil.getJsontoJsontoString(res, "data", "endTime"));
                    if (lu > 0) {
                        //弹出对话框
                        toMsg = "距离下班时间还有" + lu + "分，您确定要签退?";
                        open_dlg = true;
                    }
                }
                /**
                 * 拿IP
                 */
                String visitIpJson = JsonUtil.getJsontoJsontoString(res, "data", "visitIpArray");
                // A missing or malformed visitIpArray leaves any earlier host list unchanged.
                try {
                    if (!TextUtils.isEmpty(visitIpJson)) {
                        JSONArray array = new JSONArray(visitIpJson);
                        ips = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            ips[i] = array.getString(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                /**
                 * 已签到，使签到按钮不可点击
                 */
                String signTime = "";
                if (type.equals("1")) {
                    signTime = JsonUtil.getJsontoJsontoString(res, "data", "signTime");
                } else {
                    signTime = JsonUtil.getJsontoJsontoString(res, "data", "signOutTime");
                }
                // The literal string "null" counts as no recorded time, as does an empty string.
                if (signTime.equals("null") || TextUtils.isEmpty(signTime)) {
                    IS_AGAIN = true;
                    bn.setOnClickListener(this);
                    bn.setBackgroundResource(R.drawable.attend_bn_bk);
                    if (type.equals("1")) {
                        label_txt.setText("您还未签到");
                    } else {
                        label_txt.setText("您还未签退");
                    }
                } else {
                    IS_AGAIN = false;
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.back_unbn_bk);
                    if (type.equals("1")) {
                        label_txt.setText("您的签到时间为：" + signTime);
                    } else {
                        label_txt.setText("您的签退时间为：" + signTime);
                    }
                    // A recorded time replaces the local thumbnails with the server's stored
                    // images, each a fifth of the screen wide and loaded by id.
                    add_ly.removeAllViews();
                    //图片信息的回显
                    String imageId = "";
                    if (type.equals("1")) {
                        imageId = JsonUtil.getJsontoJsontoString(res, "data", "imageSignId");
                    } else {
                        imageId = JsonUtil.getJsontoJsontoString(res, "data", "imageOutId");
                    }
                    try {
                        JSONArray array = new JSONArray(imageId);
                        ids = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            ids[i] = JsonUtil.getJsonArraytoString(array, i, "id");
                            ImageView im = new ImageView(this);
                            im.setLayoutParams(new LinearLayout.LayoutParams(G.PHONE_W / 5,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            add_ly.addView(im);
                            ImageLoader.getInstance().displayImage(G.address
                                    + G.attend_getImageById + "?id=" + ids[i], im, ((MyApplication) this.getApplicationContext()).options);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                /**
                 * 判断打卡按钮是否可用
                 */
                boolean isOpen = false;
                // If the server reports the button closed, it is disabled whatever the sign time
                // was.
                if (type.equals("1")) {
                    if (JsonUtil.getJsontoJsontoString(res, "data", "openSignInButton").equals("true")) {
                        isOpen = true;
                    }
                } else {
                    if (JsonUtil.getJsontoJsontoString(res, "data", "openSignOutButton").equals("true")) {
                        isOpen = true;
                    }
                }
                if (!isOpen) {
                    JsonUtil.getJsontoJsontoString(res, "data", "status").equals("9");
                    IS_AGAIN = false;
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.back_unbn_bk);
                }
            } else {
                MyTools.toMSG(SignInActivity.this, JsonUtil.getJsontoString(res, "msg"));
                IS_AGAIN = false;
                bn.setOnClickListener(null);
                bn.setBackgroundResource(R.drawable.back_unbn_bk);
            }
            /**
             * 上下文
             */
            if (!JsonUtil.getJsontoJsontoString(res, "data", "cozyLanguageContent").equals("null") &&
                    !TextUtils.isEmpty(JsonUtil.getJsontoJsontoString(res, "data", "cozyLanguageContent"))) {
                context_txt.setText(JsonUtil.getJsontoJsontoString(res, "data", "cozyLanguageContent"));
            }
            /**
             * 判断打卡按钮是否可用
             */
            if (type.equals("1")) {
                if (JsonUtil.getJsontoJsontoString(res, "data", "openSignInButton").equals("true")) {
                    IS_AGAIN = true;
                    bn.setOnClickListener(this);
                    bn.setBackgroundResource(R.drawable.attend_bn_bk);
                } else {
                    IS_AGAIN = false;
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.back_unbn_bk);
                }
            } else {
                if (JsonUtil.getJsontoJsontoString(res, "data", "openSignOutButton").equals("true")) {
                    IS_AGAIN = true;
                    bn.setOnClickListener(this);
                    bn.setBackgroundResource(R.drawable.attend_bn_bk);
                } else {
                    IS_AGAIN = false;
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.back_unbn_bk);
                }
            }
            /**
             * 签到
             */
            if ((c.get(Calendar.YEAR) + "-" + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-" + MyTools.addToZero(c.get(Calendar.DAY_OF_MONTH))).equals(current_data)) {
                //签到的情况
                if (type.equals("1")) {
                    if (JsonUtil.getJsontoJsontoString(res, "data", "signTime").equals("null") || TextUtils.isEmpty(JsonUtil.getJsontoJsontoString(res, "data", "signTime"))) {
                        if (type.equals("1")) {
                            sendImageHttp();
                        } else {
                            if (!open_dlg) {
                                sendImageHttp();
                            } else {
                                MyDialog.ToAttenceDialog(SignInActivity.this, toMsg, new MyDialog.PhoneComplete() {
                                    @Override
                                    public void sucess(int what) {
                                        sendImageHttp();
                                    }
                                });
                            }
                        }
                    }
                } else if (JsonUtil.getJsontoJsontoString(res, "data", "signOutTime").equals("null") || TextUtils.isEmpty(JsonUtil.getJsontoJsontoString(res, "data", "signOutTime"))) {
                    /**
                     * 签退
                     */
                    if (type.equals("1")) {
                        sendImageHttp();
                    } else {
                        // For sign-out with no recorded time, confirmation is asked first when
                        // open_dlg is set.
                        if (!open_dlg) {
                            sendImageHttp();
                        } else {
                            MyDialog.ToAttenceDialog(SignInActivity.this, toMsg, new MyDialog.PhoneComplete() {
                                @Override
                                public void sucess(int what) {
                                    sendImageHttp();
                                }
                            });
                        }
                    }
                }
            }
            // Whatever the checks above decided, the button ends up clickable and shown active
            // after every day query.
            bn.setOnClickListener(this);
            bn.setBackgroundResource(R.drawable.attend_bn_bk);
        } else {
            // Submit reply, or any other code: any status except "fail" shows the recorded time
            // and a result dialog with the server's status and late minutes.
            if (!JsonUtil.getJsontoString(res, "status").equals("fail")) {
                String signTime = "";
                if (type.equals("1")) {
                    signTime = JsonUtil.getJsontoJsontoString(res, "data", "signTime");
                    label_txt.setText("您的签到时间为：" + signTime);
                } else {
                    signTime = JsonUtil.getJsontoJsontoString(res, "data", "signOutTime");
                    label_txt.setText("您的签退时间为：" + signTime);
                }
                /**
                 * 判断打卡按钮是否可用
                 */
                if (type.equals("1")) {
                    if (JsonUtil.getJsontoJsontoString(res, "data", "openSignInButton").equals("true")) {
                        IS_AGAIN = true;
                        bn.setOnClickListener(this);
                        bn.setBackgroundResource(R.drawable.attend_bn_bk);
                    } else {
                        IS_AGAIN = false;
                        bn.setOnClickListener(null);
                        bn.setBackgroundResource(R.drawable.back_unbn_bk);
                    }
                }
                /**
                 * 点击签到子弹框的显示
                 */
                MyDialog.AttendResultDialog(SignInActivity.this, type, JsonUtil.getJsontoJsontoString(res, "data", "status"),
                        signTime, JsonUtil.getJsontoJsontoString(res, "data", "lateOrNotMinute"));
            } else {
                MyTools.toMSG(SignInActivity.this, JsonUtil.getJsontoString(res, "msg"));
            }
            // After every such reply the attached photos, their ids and the thumbnails are cleared
            // and the button is re-enabled, so the next submit starts empty.
            im_id.clear();
            im_l.clear();
            add_ly.removeAllViews();
            bn.setOnClickListener(this);
            bn.setBackgroundResource(R.drawable.attend_bn_bk);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a usable fix. The coordinates go into the fields that sendSubmitHttp
        // reads, and the labels are updated through runOnUiThread so the text views change on the
        // main thread. Other errors are only logged, which leaves the earlier coordinates in
        // place.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jd.setText("经度：" + latitude);
                        wd.setText("纬度：" + longitude);
                    }
                });
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }

}
