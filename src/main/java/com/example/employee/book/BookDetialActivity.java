/*
 * Shows one employee's details, fetched by the employeeNo extra, and lets the user add or remove
 * that employee as a top contact. findView builds data as eight rows that each hold a fixed label
 * under "name". onSuccess for code 1 fills each row's "job" from the first array element, in the
 * same order as the labels, and stores topContactFlag and employNo. The add button then sends a
 * delete or an add request for employNo. A "success" msg on either reply opens BookContactActivity
 * and closes this screen.
 */
package com.example.employee.book;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.BookDetialAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BookDetialActivity extends PermissionActivity implements View.OnClickListener,
        MyHttp.HttpResult, BookDetialAdapter.BookCallListener {

    TitleLayout book_title;
    ListView list;
    BookDetialAdapter adapter;
    List<Map<String, String>> data;
    TextView add, name;
    /**
     * Both stay null until a reply with code 1 has at least one row. employNo is then read from
     * the reply's "employeeno" key, not from the intent extra.
     */
    String topContactFlag, employNo;
    ImageView im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detial);
        findView();
        intiTitle();
        sendHttp();
    }

    private void findView() {
        book_title = (TitleLayout) findViewById(R.id.book_title);
        add = (TextView) findViewById(R.id.add);
        name = (TextView) findViewById(R.id.name);
        im = (ImageView) findViewById(R.id.im);
        add.setOnClickListener(this);
        data = new ArrayList<>();
        // The order of these labels must match the order of s2 in onSuccess, because labels and
        // values are paired by index.
        String[] s = {"公司：", "公司部门：", "职位：", "手机号码：", "办公电话：",
                "电子邮箱：", "联系QQ：", "微信号："};
        for (int i = 0; i < s.length; i++) {
            Map<String, String> m = new HashMap<>();
            m.put("name", s[i]);
            data.add(m);
        }
        list = (ListView) findViewById(R.id.list);
        adapter = new BookDetialAdapter(this, data, this);
        list.setAdapter(adapter);

    }

    private void intiTitle() {
        book_title.setTitleText(R.string.title_book_detial);
        book_title.setLeftView(this);
        book_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == book_title.getLeftId()) {
            finish();
        }
        if (id == add.getId()) {
            // topContactFlag is set only after the info request succeeds with at least one row;
            // until then it is null and is treated as not a top contact.
            if ("1".equals(topContactFlag)) {
                sendcancelHttp();
            } else {
                sendaddHttp();
            }
        }
    }

    private void sendHttp() {
        RequestParams r = new RequestParams();
        // The viewed employee comes from the intent extra, while the user's own employeeNo is sent
        // as the userName parameter.
        r.put("employeeNo", getIntent().getStringExtra("employeeNo"));
        r.put("userName", UserBean.employeeNo);
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.getInfo, r,
                this);
    }

    private void sendaddHttp() {
        RequestParams r = new RequestParams();
        r.put("employeeNo", UserBean.employeeNo);
        r.put("targetEmployeeNoStr",
                employNo);
        r.put("batch", "0");
        // Codes 2 and 3 both reach the else branch of onSuccess, so adding and removing share the
        // same reply handling.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
                + G.addTopContact, r, this);

    }

    private void sendcancelHttp() {
        RequestParams r = new RequestParams();
        r.put("employeeNo", UserBean.employeeNo);
        r.put("targetEmployeeNo",
                employNo);
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address
                + G.deleteContact, r, this);
    }

    @Override
    public void onSuccess(int c, String s) {
        LogUtil.d("个人信息" + s);
        if (c == 1) {
            JSONArray j = JsonUtil.getJsonArray(s);
            // An empty array leaves the rows with only their labels, but the list is still
            // refreshed below.
            if (j.length() > 0) {
                // Each value passes through getString, so a literal "null" becomes empty text in
                // its row.
                String[] s2 = {getString(JsonUtil.getJsonArraytoString(j, 0, "corpshortname")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "deptName")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "post")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "phone")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "tel")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "email")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "qq")),
                        getString(JsonUtil.getJsonArraytoString(j, 0, "wechat"))
                };
                topContactFlag = JsonUtil.getJsonArraytoString(j, 0, "topContactFlag");
                employNo = JsonUtil.getJsonArraytoString(j, 0, "employeeno");
                name.setText(JsonUtil.getJsonArraytoString(j, 0, "name"));
                // The avatar URL passes the employee number as the username query parameter.
                ImageLoader.getInstance().displayImage(G.address
                        + G.getImageById + "?username=" + employNo, im);
                // Fills all eight rows with their "job" value.
                for (int i = 0; i < s2.length; i++) {
                    data.get(i).put("job", s2[i]);
                }
                // Only "1" changes the button text; any other value leaves the text unchanged, and
                // onClick then sends the add request.
                if (topContactFlag.equals("1")) {
                    add.setText("取消为常用联系人");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (JsonUtil.getJsontoString(s, "msg").equals("success")) {
                // On success, a new BookContactActivity is started and this screen finishes.
                startActivity(new Intent(this, BookContactActivity.class));
                finish();
            } else {
                MyTools.toMSG(this, "操作失败");
            }
        }
    }

    // Maps the literal text "null" from the server to an empty string
    private String getString(String s) {
        // Null or empty input is returned unchanged, so null stays null; "null" becomes "" and
        // "abc" stays "abc".
        if (!TextUtils.isEmpty(s)) {
            if (s.equals("null")) {
                return "";
            } else {
                return s;

            }
        } else {
            return s;
        }
    }


    @Override
    public void onFailure(int c, String s) {

    }

    /**
     * Holds the row index most recently passed to callPhone.
     */
    int choosePos = 0;

    @Override
    public void doOperation() {
        if (data != null && data.size() > 0) {
            return;
        }

    }

    @Override
    public void callPhone(int position) {
        choosePos = position;
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is whatever job text that row holds, such as the phone or office phone row.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + data.get(choosePos).get("job"))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
