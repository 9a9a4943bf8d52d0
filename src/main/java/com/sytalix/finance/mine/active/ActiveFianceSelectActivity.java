/*
 * Lists selectable items fetched from the live-loans endpoint. A tap marks the chosen row, stores
 * it in a static field of either BankFragment or BalanceFragment, and closes the screen. The list
 * starts empty and the first page is requested on create. Each reply is appended to the list, and
 * the adapter is then notified from doSomethings.
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleAdapter;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.active.fragment.fg.BalanceFragment;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活钱理财选择卡
 */
public class ActiveFianceSelectActivity extends BaseActivity implements HttpResult {
    ListView listView;
    List<SelectBankStyleBean> data;
    SelectBankStyleAdapter adapter;
    /**
     * Paging offset and page size. Only the first page, offset 0 with 10 rows, is requested here.
     */
    int begin = 0;//默认起始位置
    int rows = 10;//默认每页的记录数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance_select);
        findView();
        sendHttp(begin, rows);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("选择");

        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<>();
        adapter = new SelectBankStyleAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every check mark is cleared before the tapped row is set, so exactly one row
                // ends up checked.
                for (int k = 0; k < data.size(); k++) {
                    data.get(k).setCheck(false);
                }
                data.get(i).setCheck(true);
                adapter.notifyDataSetChanged();
                // The "type" flag in result picks the receiver: false or absent hands the item to
                // BankFragment, and true hands it to BalanceFragment. The item goes through a
                // static field, so the receiving screen can read it after this one finishes.
                if (!result.getBoolean("type", false)) {
                    BankFragment.selectBankStyleBean = data.get(i);
                } else {
                    BalanceFragment.selectBankStyleBean = data.get(i);
                }
                finish();
            }
        });
    }

    private void sendHttp(int begin, int rows) {
        FormEncodingBuilder encodingBuilder = new FormEncodingBuilder();
        encodingBuilder.add("token", app.getToken());
        encodingBuilder.add("begin", begin + "");
        encodingBuilder.add("rows", rows + "");
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.getLiveLoans, encodingBuilder, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int reason, String result) {
        // Parses the body as a JSON array. A null result adds nothing and sends no refresh
        // message. Rows are appended rather than replaced, so repeated replies pile up in the
        // list.
        List<SelectBankStyleBean> data = new Gson().fromJson(result, new TypeToken<List<SelectBankStyleBean>>() {
        }.getType());
        if (data != null) {
            this.data.addAll(data);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            adapter.notifyDataSetChanged();
        }
    }
}
