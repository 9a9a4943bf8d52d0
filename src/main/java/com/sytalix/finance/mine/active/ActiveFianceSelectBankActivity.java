/*
 * Lists bank entries for withdrawal, fetched with type "0" and the user's token. A tap hands the
 * chosen entry to WithdrawActivity or BankFragment through their static produceBean fields and
 * then closes the screen. The first entry of each non-null reply is checked by default, and the
 * list is refreshed from doSomethings after that reply is appended.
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
import com.sytalix.finance.adapter.SelectBankStyleBankAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ActiveFianceSelectBankActivity extends BaseActivity implements HttpResult {
    ListView listView;
    List<ProduceBean> data;
    SelectBankStyleBankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance_select);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("选择");

        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<>();
        adapter = new SelectBankStyleBankAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: all checks are cleared, then only the tapped row is set.
                for (int k = 0; k < data.size(); k++) {
                    data.get(k).setCheck(false);
                }
                data.get(i).setCheck(true);
                adapter.notifyDataSetChanged();
                // The default here is true, so if result has no "type" flag the item goes to
                // WithdrawActivity; only an explicit false sends it to BankFragment.
                if (result.getBoolean("type", true)) {
                    WithdrawActivity.produceBean = data.get(i);
                } else {
                    BankFragment.produceBean = data.get(i);
                }
                finish();
            }
        });
    }

    private void sendHttp() {
        FormEncodingBuilder encodingBuilder = new FormEncodingBuilder();
        encodingBuilder.add("token", app.getToken());
        encodingBuilder.add("type", "0");
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.getBankToWithdraw, encodingBuilder, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int reason, String result) {
        // The objects in the parsed list are the same ones added to the field, so checking element
        // 0 of the local list also checks that item in the shown list. On an empty array nothing
        // is checked, but the list still refreshes.
        List<ProduceBean> data = new Gson().fromJson(result, new TypeToken<List<ProduceBean>>() {
        }.getType());
        if (data != null) {
            this.data.addAll(data);
            if (data.size() > 0) {
                data.get(0).setCheck(true);
            }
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
