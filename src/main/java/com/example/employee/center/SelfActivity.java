/*
 * Shows the signed-in employee's profile screen and lets them change the avatar and some contact
 * fields. onCreate binds the rows and loads the avatar by username. Each onStart sends a profile
 * request with request code 0, and onSuccess spreads the returned JSON array over the rows. The
 * editable rows open RemainMessageActivity with a numeric flag and the row's current text. The
 * avatar area starts a chain: permission request, doOperation, gallery pick, crop, then an upload
 * with request code 1. The headImageFile field carries the crop target from the gallery result to
 * the crop result and the upload.
 */
package com.example.employee.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.ImageLoaderTool;
import com.example.employee.tools.ImageTools;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人中心的资料界面
 */
public class SelfActivity extends PermissionActivity implements View.OnClickListener, MyHttp.HttpResult {
    /**
     * Views bound in findView. Each include_* view is one row of a shared layout with a self_name
     * label and a self_content value; the rows given a visible self_arrow are the clickable ones.
     */
    TitleLayout self_title;
    //头像
    RelativeLayout ry_set_im;
    //头像
    ImageView self_phone;
    //姓名
    View include_one;
    //性别
    View include_two;
    //身份证号
    View include_three;
    //手机号号
    View include_four;
    //所在公司
    View include_five;
    //部门
    View include_six;
    //工号
    View include_seven;
    //职位
    View include_eight;
    //职级
    View include_nine;
    //学历
    View include_ten;
    //坐机
    View include_twelve;
    //邮箱
    View include_threeteen;
    //qq
    View include_fourteen;
    //微信
    View include_fiveteen;
    //呢称
    View include_name;

    /**
     * Crop output file, created when the gallery result arrives and later read by the crop branch
     * and by sendImHttp; it stays null until a picture has been picked.
     */
    private File headImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self);
        // findView must run before initTitle, because initTitle uses self_title, which findView
        // assigns.
        findView();
        initTitle();

        // Avatar URL is G.address + G.getImageById + "?username=" + UserBean.username, with
        // about_logo as the placeholder option. It is loaded only here, so after an upload the
        // screen shows the cropped bitmap set in onActivityResult instead.
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + UserBean.username, self_phone, ImageLoaderTool.setImageOptions(R.drawable.about_logo));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so values edited in RemainMessageActivity
        // show again when the user returns.
        sendHttp();
    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
        include_one = findViewById(R.id.include_one);
        ry_set_im = (RelativeLayout) findViewById(R.id.ry_set_im);
        ry_set_im.setOnClickListener(this);
        self_phone = (ImageView) findViewById(R.id.self_phone);
        ((TextView) include_one.findViewById(R.id.self_name)).setText(R.string.self_item_one);
        include_two = findViewById(R.id.include_two);
        ((TextView) include_two.findViewById(R.id.self_name)).setText(R.string.self_item_two);
        include_three = findViewById(R.id.include_three);
        ((TextView) include_three.findViewById(R.id.self_name)).setText(R.string.self_item_three);
        include_four = findViewById(R.id.include_four);
        ((TextView) include_four.findViewById(R.id.self_name)).setText(R.string.self_item_four);
        // The phone and employee-number rows hide their self_im view, unlike the other fixed rows.
        include_four.findViewById(R.id.self_im).setVisibility(View.INVISIBLE);
        include_five = findViewById(R.id.include_five);
        ((TextView) include_five.findViewById(R.id.self_name)).setText(R.string.self_item_five);
        include_six = findViewById(R.id.include_six);
        ((TextView) include_six.findViewById(R.id.self_name)).setText(R.string.self_item_six);
        include_seven = findViewById(R.id.include_seven);
        ((TextView) include_seven.findViewById(R.id.self_name)).setText(R.string.self_item_seven);
        include_seven.findViewById(R.id.self_im).setVisibility(View.INVISIBLE);
        include_eight = findViewById(R.id.include_eight);
        ((TextView) include_eight.findViewById(R.id.self_name)).setText(R.string.self_item_eight);
        include_nine = findViewById(R.id.include_nine);
        ((TextView) include_nine.findViewById(R.id.self_name)).setText(R.string.self_item_nine);
        include_ten = findViewById(R.id.include_ten);
        ((TextView) include_ten.findViewById(R.id.self_name)).setText(R.string.self_item_ten);
        include_twelve = findViewById(R.id.include_twelve);
        ((TextView) include_twelve.findViewById(R.id.self_name)).setText(R.string.self_item_twelve);
        ((ImageView) include_twelve.findViewById(R.id.self_arrow)).setVisibility(View.VISIBLE);
        // Only the landline, email, QQ, WeChat and nickname rows get this listener; they match the
        // branches in onClick that open the edit screen.
        include_twelve.setOnClickListener(this);
        include_threeteen = findViewById(R.id.include_thirdteen);
        ((TextView) include_threeteen.findViewById(R.id.self_name)).setText(R.string.self_item_threeteen);
        ((ImageView) include_threeteen.findViewById(R.id.self_arrow)).setVisibility(View.VISIBLE);
        include_threeteen.setOnClickListener(this);
        include_fourteen = findViewById(R.id.include_fourteen);
        ((TextView) include_fourteen.findViewById(R.id.self_name)).setText(R.string.self_item_foutteen);
        ((ImageView) include_fourteen.findViewById(R.id.self_arrow)).setVisibility(View.VISIBLE);
        include_fourteen.setOnClickListener(this);
        include_fiveteen = findViewById(R.id.include_fiveteen);
        ((TextView) include_fiveteen.findViewById(R.id.self_name)).setText(R.string.self_item_fiveteen);
        ((ImageView) include_fiveteen.findViewById(R.id.self_arrow)).setVisibility(View.VISIBLE);
        include_fiveteen.setOnClickListener(this);
        include_name = findViewById(R.id.include_name);
        ((TextView) include_name.findViewById(R.id.self_name)).setText(R.string.self_item_name);
        ((ImageView) include_name.findViewById(R.id.self_arrow)).setVisibility(View.VISIBLE);
        include_name.setOnClickListener(this);


    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_self);
        self_title.setRightView(View.GONE);
        // setLeftView receives this listener, and onClick compares the clicked id with getLeftId
        // to close the screen.
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs, so each branch whose id equals the
        // clicked view's id runs. Flags sent to the edit screen: 1 landline, 2 email, 3 QQ, 4
        // WeChat, 5 nickname, matching the keys that setView reads for those rows.
        int id = v.getId();
        if (id == self_title.getLeftId()) {
            finish();
        }
        if (id == include_name.getId()) {
            setIntent(RemainMessageActivity.class, (TextView) include_name.findViewById(R.id.self_content), 5);
        }
        if (id == include_fiveteen.getId()) {
            setIntent(RemainMessageActivity.class, (TextView) include_fiveteen.findViewById(R.id.self_content), 4);

        }
        if (id == include_threeteen.getId()) {
            setIntent(RemainMessageActivity.class, (TextView) include_threeteen.findViewById(R.id.self_content), 2);
        }
        if (id == include_fourteen.getId()) {
            setIntent(RemainMessageActivity.class, (TextView) include_fourteen.findViewById(R.id.self_content), 3);
        }
        if (id == include_twelve.getId()) {
            setIntent(RemainMessageActivity.class, (TextView) include_twelve.findViewById(R.id.self_content), 1);
        }
        if (id == ry_set_im.getId()) {
            // Picking an image does not start here; this screen overrides the PermissionActivity
            // hook doOperation to open the album.
            initPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        }
    }

    /**
     * onActivityResult handles the G.LOCAL_PHONE result by starting the crop step.
     */
    @Override
    public void doOperation() {
        // 进入相册
        ImageTools.localPhone(this);
    }

    /**
     * Failures of both the profile fetch and the upload end here with no change on screen, so rows
     * keep whatever they last showed.
     */
    @Override
    public void onFailure(int t, String strResult) {

    }

    @Override
    public void onSuccess(int t, String strResult) {
        LogUtil.d("个人信息" + strResult);
        // t is the request code given to MyHttp.sendHttp: 1 for the avatar upload, 0 for the
        // profile fetch. For an upload, only the flags "fail" and "error" produce a message; any
        // other flag passes silently.
        if (t == 1) {
            if (JsonUtil.getJsontoString(strResult, "flag").equals("fail")) {
                MyTools.toMSG(this, "上传失败");
            } else if (JsonUtil.getJsontoString(strResult, "flag").equals("error")) {
                MyTools.toMSG(this, "上传失败");
            }
        } else {
            try {
                // Each array element rewrites every row, so with two elements the second one's
                // values remain; an empty array leaves the rows unchanged. A parse error is only
                // printed.
                JSONArray jsonArray = new JSONArray(strResult);
                for (int i = 0; i < jsonArray.length(); i++) {
                    setView(jsonArray, i);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private void sendHttp() {
        RequestParams params = new RequestParams();
        // The employee number comes from MyApplication, and request code 0 sends the reply to the
        // array branch of onSuccess.
        params.put("employeeNo", MyApplication.getEmployNo(this));
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.getInfo, params, this);
    }

    /**
     * Fills every row from element i through JsonUtil key lookups. The employee-number row takes
     * UserBean.getEmployNo() instead of a JSON key.
     */
    private void setView(JSONArray jsonArray, int i) {
        ((TextView) (include_one.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "name"));
        ((TextView) (include_two.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "sex"));
        ((TextView) (include_three.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "cardid"));
        ((TextView) (include_four.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "phone"));
        ((TextView) (include_five.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "corpshortname"));
        ((TextView) (include_six.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "deptName"));
        ((TextView) (include_seven.findViewById(R.id.self_content))).setText(UserBean.getEmployNo());
        ((TextView) (include_eight.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "post"));
        ((TextView) (include_nine.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "pkDutyrank"));
        ((TextView) (include_ten.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "education"));
        // A field counts as unfilled when the looked-up text is the string "null" or empty; the
        // row then shows "未填写" in red rgb(225, 62, 63). Otherwise the value is set in black, which
        // must be set again because the same TextView may still carry red from an earlier refresh.
        if (JsonUtil.getJsonArraytoString(jsonArray, i, "tel").equals("null") || TextUtils.isEmpty(JsonUtil.getJsonArraytoString(jsonArray, i, "tel"))) {
            ((TextView) (include_twelve.findViewById(R.id.self_content))).setText("未填写");
            ((TextView) (include_twelve.findViewById(R.id.self_content))).setTextColor(Color.rgb(225, 62, 63));
        } else {
            ((TextView) (include_twelve.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "tel"));
            ((TextView) (include_twelve.findViewById(R.id.self_content))).setTextColor(Color.rgb(0, 0, 0));
        }
        if (JsonUtil.getJsonArraytoString(jsonArray, i, "mail").equals("null") || TextUtils.isEmpty(JsonUtil.getJsonArraytoString(jsonArray, i, "mail"))) {
            ((TextView) (include_threeteen.findViewById(R.id.self_content))).setText("未填写");
            ((TextView) (include_threeteen.findViewById(R.id.self_content))).setTextColor(Color.rgb(225, 62, 63));
        } else {
            ((TextView) (include_threeteen.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "mail"));
            ((TextView) (include_threeteen.findViewById(R.id.self_content))).setTextColor(Color.rgb(0, 0, 0));

        }
        if (JsonUtil.getJsonArraytoString(jsonArray, i, "qq").equals("null") || TextUtils.isEmpty(JsonUtil.getJsonArraytoString(jsonArray, i, "qq"))) {
            ((TextView) (include_fourteen.findViewById(R.id.self_content))).setText("未填写");
            ((TextView) (include_fourteen.findViewById(R.id.self_content))).setTextColor(Color.rgb(225, 62, 63));

        } else {
            ((TextView) (include_fourteen.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "qq"));
            ((TextView) (include_fourteen.findViewById(R.id.self_content))).setTextColor(Color.rgb(0, 0, 0));

        }
        if (JsonUtil.getJsonArraytoString(jsonArray, i, "wechat").equals("null") || TextUtils.isEmpty(JsonUtil.getJsonArraytoString(jsonArray, i, "wechat"))) {
            ((TextView) (include_fiveteen.findViewById(R.id.self_content))).setText("未填写");
            ((TextView) (include_fiveteen.findViewById(R.id.self_content))).setTextColor(Color.rgb(225, 62, 63));
        } else {
            ((TextView) (include_fiveteen.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "wechat"));

            ((TextView) (include_fiveteen.findViewById(R.id.self_content))).setTextColor(Color.rgb(0, 0, 0));
        }

        if (JsonUtil.getJsonArraytoString(jsonArray, i, "nickname").equals("null") || TextUtils.isEmpty(JsonUtil.getJsonArraytoString(jsonArray, i, "nickname"))) {
            ((TextView) (include_name.findViewById(R.id.self_content))).setText("未填写");
            ((TextView) (include_name.findViewById(R.id.self_content))).setTextColor(Color.rgb(225, 62, 63));

        } else {
            ((TextView) (include_name.findViewById(R.id.self_content))).setText(JsonUtil.getJsonArraytoString(jsonArray, i, "nickname"));
            ((TextView) (include_name.findViewById(R.id.self_content))).setTextColor(Color.rgb(0, 0, 0));

        }

    }

    /**
     * Passes the flag and the trimmed text now on screen. For an unfilled field that text is
     * "未填写", as set by setView, not an empty string.
     */
    private void setIntent(Class<? extends Activity> cls, TextView textView, int flag) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("flag", flag);
        intent.putExtra("txt", textView.getText().toString().trim());
        startActivity(intent);
    }


    /**
     * 提交头像
     */
    private void sendImHttp() {
        // Sends the username together with the cropped file under the key "file".
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);

        // Adding a File to RequestParams can throw FileNotFoundException; the catch shows "获取图片错误"
        // and returns before any request is sent.
        try {
            if (headImageFile != null) {
                params.put("file", headImageFile);
            } else {
                Toast.makeText(this, "裁剪图片出错了", Toast.LENGTH_SHORT).show();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyTools.toMSG(this, "获取图片错误");
            return;
        }
        // Request code 1 sends the server reply to the flag check in onSuccess.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.editHeadPortarit, params, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("SelfActivity", "========== onActivityResult ========");
        // A cancelled pick or crop returns here and leaves headImageFile as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == G.LOCAL_PHONE) {
            // The crop target is created before the crop starts, so the G.CRIP_PHONE branch and
            // sendImHttp can use the same file; data.getData() is the picked image's URI.
            headImageFile = ImageTools.getCropImageFilePath(SelfActivity.this);
            ImageTools.startPhotoZoom(this, data.getData(),
                    headImageFile);

        }
        if (requestCode == G.CRIP_PHONE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The bitmap in the "data" extra is shown in the avatar view at once, while the
                // file in headImageFile is what gets uploaded.
                Bitmap bitmap = bundle.getParcelable("data");
                self_phone.setImageBitmap(bitmap);
                if (headImageFile != null) {
                    Log.d("裁剪路径:",headImageFile.getAbsolutePath());
                }
            }

            // Starts the upload, then clears the image loader's memory and disk caches. The avatar
            // URL depends only on the username and so stays the same, and the clearing keeps a
            // later load from returning the old cached picture; it happens right after the request
            // is sent, not after the server replies.
            sendImHttp();
            //清除缓存
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();

        }

    }
}
