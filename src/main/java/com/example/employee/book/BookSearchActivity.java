/*
 * Searches employees by name and lists the matches; a tap on a row opens BookDetialActivity for
 * that employee. A search starts from the keyboard's send or enter action or from the search icon.
 * sendHttp rejects blank input, clears the old results and posts the trimmed text. onSuccess
 * builds each row as a map with the same keys that BookContactActivity builds for ContactAdapter.
 */
package com.example.employee.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.ContactAdapter;
import com.example.employee.app.G;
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

public class BookSearchActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult {

    TitleLayout book_title;
    ListView list;
    EditText search_ed;
    ContactAdapter adapter;
    List<Map<String,String>> data;
    TextView cancel;
    ImageView im_search;
    /**
     * Guards the keyboard submit so repeated enter presses send only one request; it is reset on
     * reply, on failure, or when input is empty.
     */
    boolean one_flag=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        findView();
        intiTitle();
    }

    private void findView() {
        book_title = (TitleLayout) findViewById(R.id.book_title);
        list = (ListView) findViewById(R.id.list);
        search_ed = (EditText) findViewById(R.id.search_ed);
        cancel = (TextView) findViewById(R.id.cancel);
        im_search =(ImageView) findViewById(R.id.im_search);
        cancel.setOnClickListener(this);
        data =new ArrayList<>();
        // Passes null for the delete callback; nothing on this screen deletes rows.
        adapter =new ContactAdapter(this,data,null);
        list.setAdapter(adapter);
        search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles both the IME send action and a hardware enter key; keyEvent can be null
                // for IME actions, so it is checked first. Returning true consumes the event even
                // while a request is already pending.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (one_flag){
                        one_flag=false;
                        sendHttp();
                    }
                    return true;
                }
                return false;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(BookSearchActivity.this,
                        BookDetialActivity.class);
                in.putExtra("employeeNo",
                        data.get(i).get("employeeNo"));
                startActivity(in);
            }
        });
        im_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon calls sendHttp directly without checking or clearing one_flag, so it
                // can start a request while a keyboard search is still pending.
                sendHttp();
            }
        });

    }

    private void intiTitle() {
        book_title.setTitleText(R.string.title_activity_search);
        book_title.setLeftView(this);
        // A right title button is set with this activity as its listener, but onClick has no
        // branch for its id, so pressing it does nothing.
        book_title.setRightView(0,R.string.title_edit,this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == book_title.getLeftId()){
            finish();
        }
        if (id == cancel.getId()) {
            finish();
        }
    }

    private void sendHttp(){
        if (TextUtils.isEmpty(search_ed.getText().toString().trim())){
            one_flag=true;
            MyTools.toMSG(this,"请输入姓名");
            return;
        }
        // Old results are cleared before the request is sent, so a failed search leaves the list
        // empty.
        data.clear();
        adapter.notifyDataSetChanged();
        RequestParams r = new RequestParams();
        r.put("name", search_ed.getText().toString().trim());
        MyHttp.sendHttp(MyDialog.NetDialog(this),this,1, G.address+G.searchEmployee,r,this);
    }

    @Override
    public void onSuccess(int c, String s) {
        // one_flag is reset before the reply is parsed, so a new keyboard search is allowed again.
        // Rows are added after whatever data already holds; sendHttp cleared it, so one reply
        // shows only its own matches.
        one_flag=true;
        LogUtil.d("搜索"+s);
        JSONArray j = JsonUtil.getJsonArray(s,"list");
        for (int i=0,len = j.length();i<len;i++){
            Map<String,String> m = new HashMap<>();
            m.put("name",JsonUtil.getJsonArraytoString(j,i,"name"));
            m.put("employeeNo",JsonUtil.getJsonArraytoString(j,i,"employeeNo"));
            m.put("UNITNAME",JsonUtil.getJsonArraytoString(j,i,"UNITNAME"));
            m.put("select","0");
            m.put("selected","0");
            data.add(m);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int c, String s) {
        // Resets one_flag so the user can search again from the keyboard after the error toast.
        one_flag=true;
        MyTools.toMSG(this,"搜索失败");
    }
}
