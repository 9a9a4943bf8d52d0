/*
 * Shows the user's contact list and lets contacts be removed one at a time or in a batch. onCreate
 * wires the views, then sendHttp fetches the list for UserBean.employeeNo. onSuccess turns each
 * returned row into a map holding UNITNAME, employeeNo, name and two flags, appends it to data,
 * and records the employeeNo in G.employ_list. A tap on a row opens BookDetialActivity for that
 * employee, unless f is true, in which case the tap toggles the row's "selected" flag. The title's
 * right button turns f on at its first press; at the next press it sends every selected employeeNo
 * for deletion.
 */
package com.example.employee.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.BookActivity;
import com.example.employee.R;
import com.example.employee.adapter.ContactAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BookContactActivity extends Activity implements View.OnClickListener,
        MyHttp.HttpResult {

    TitleLayout book_title;
    ListView list;
    TextView add;
    List<Map<String, String>> data;
    ContactAdapter adapter;
    // true while the list is in multi-select delete mode
    public boolean f = false;
    /**
     * Rebuilt by each batch delete from the selected rows; for example, selected rows 1001 and
     * 1003 give "1001,1003".
     */
    private String targetEmployeeNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_contact);
        findView();
        intiTitle();
        sendHttp();
    }

    private void findView() {
        book_title = (TitleLayout) findViewById(R.id.book_title);
        list = (ListView) findViewById(R.id.list);
        add = (TextView) findViewById(R.id.add);
        data = new ArrayList<>();
        // The adapter's Deldoing callback deletes one row by its position through the request
        // coded 33, whatever the multi-select state is.
        adapter = new ContactAdapter(this, data, new ContactAdapter.Deldoing() {
            @Override
            public void doing(int position) {
                sendcancelHttp(position);
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                if (f) {
                    // Rows built in onSuccess start with selected "0", so the first tap sets "1"
                    // and a second tap clears it again.
                    if (data.get(i).get("selected").equals("0")) {
                        data.get(i).put("selected", "1");
                    }else {
                        data.get(i).put("selected", "0");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Intent in = new Intent(BookContactActivity.this,
                            BookDetialActivity.class);
                    in.putExtra("employeeNo",
                            data.get(i).get("employeeNo"));
                    startActivity(in);
                }

            }
        });
        add.setOnClickListener(this);
    }

    private void intiTitle() {
        book_title.setTitleText(R.string.title_activity_contract);
        book_title.setLeftView(this);
        book_title.setRightView(0, R.string.title_edit, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == book_title.getLeftId()) {
            finish();
        }
        if (id == book_title.getRightId()) {
            if (f) {
                sendcancelHttp();
            } else {
                int size = data.size();
                // Entering edit mode sets each row's "select" key to "1". This key is separate
                // from the "selected" flag, which taps toggle and the batch delete reads.
                book_title.setRightTextContentView("删除");
                for (int i = 0; i < size; i++) {
                    data.get(i).put("select", "1");
                }
                f = true;
                adapter.notifyDataSetChanged();
            }

        }
        if (id == add.getId()) {
            // Closes this screen with BookActivity.ADD_F set to 1 instead of starting a new
            // activity.
            BookActivity.ADD_F = 1;
            finish();
        }
    }

    private void sendHttp() {
        RequestParams r = new RequestParams();
        r.put("employeeNo", UserBean.employeeNo);
        // Request code 1 sends the reply to the branch of onSuccess that builds the list.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
                + G.getTopContact, r, this);
    }

    private void sendcancelHttp() {
        targetEmployeeNo = "";
        int size = data.size();
        // Joins the selected employee numbers with commas and puts no comma before the first one;
        // for example, selecting 1001 and 1003 out of 1001, 1002, 1003 gives "1001,1003".
        for (int i = 0; i < size; i++) {
            if (data.get(i).get("selected").equals("1")) {
                if (targetEmployeeNo.equals("")) {
                    targetEmployeeNo = targetEmployeeNo + data.get(i).get("employeeNo");
                } else {
                    targetEmployeeNo = targetEmployeeNo + "," + data.get(i).get("employeeNo");
                }
            }
        }
        // With no row selected, a toast is shown and no request is sent.
        if (targetEmployeeNo.equals("")) {
            MyTools.toMSG(this, "请选择联系人");
            return;
        }
        RequestParams r = new RequestParams();
        r.put("employeeNo", UserBean.employeeNo);
        r.put("targetEmployeeNo",
                targetEmployeeNo);
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address
                + G.deleteContact, r, this);
    }

    @Override
    public void onSuccess(int c, String s) {
        LogUtil.d("联系人" + s);
        if (c == 1) {
            // G.employ_list is cleared on each fetch but data is not; only the single-delete
            // branch clears data before it fetches again.
            G.employ_list.clear();
            JSONArray j = JsonUtil.getJsonArray(s, "list");
            for (int i = 0, len = j.length(); i < len; i++) {
                Map<String, String> m = new HashMap<>();
                m.put("UNITNAME", JsonUtil.getJsonArraytoString(j, i, "UNITNAME"));
                m.put("employeeNo", JsonUtil.getJsonArraytoString(j, i, "employeeNo"));
                m.put("name", JsonUtil.getJsonArraytoString(j, i, "name"));
                m.put("select", "0");
                m.put("selected", "0");
                data.add(m);
                G.employ_list.add(JsonUtil.getJsonArraytoString(j, i, "employeeNo"));
            }
            adapter.notifyDataSetChanged();
        } else if (c == 33) {
            // After a single-row delete succeeds, data is emptied before sendHttp, so the fetched
            // list replaces the old rows instead of being added after them.
            if (JsonUtil.getJsontoString(s, "msg").equals("success")) {
                data.clear();
                sendHttp();
            } else {
                MyTools.toMSG(this, "操作失败");
            }
        } else {
            // Any other code, including 3 from the batch delete, closes the screen when msg is
            // "success" instead of reloading the list.
            if (JsonUtil.getJsontoString(s, "msg").equals("success")) {
                finish();
            } else {
                MyTools.toMSG(this, "操作失败，请稍后再试");
            }
        }
    }

    @Override
    public void onFailure(int c, String s) {

    }

    /**
     * Unlike the batch version, this sends only this row's employeeNo with code 33 and does not
     * look at f or the selected flags.
     */
    private void sendcancelHttp(int position) {
        RequestParams r = new RequestParams();
        r.put("employeeNo", UserBean.employeeNo);
        r.put("targetEmployeeNo", data.get(position).get("employeeNo"));
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 33,
                G.address + G.deleteContact, r, this);
    }
}
