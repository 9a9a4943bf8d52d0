/*
 * Shows the user's bank cards and lets them open, unbind or add one. On every onStart the list is
 * emptied and reloaded from the card-list request (type 1); each JSON entry becomes a map of
 * string fields appended to the list the adapter draws. A tap on a card whose flag is "1" opens
 * BanKCardEnableActivity with that card's details. A long-press on a flag "0" card asks for
 * confirmation and sends the unbind request (type 2), remembering the row so a successful reply
 * removes it; any other flag only shows a dialog. A guide dialog appears once, tracked by a
 * SharedPreferences value.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.BankCardAdapter;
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

public class BankCardActivity extends Activity implements View.OnClickListener,
        MyHttp.HttpResult {

    TitleLayout self_title;
    ListView list;
    BankCardAdapter adapter;
    List<Map<String, String>> data;

    /**
     * Row index of the card awaiting unbind, or -1 if none has been confirmed yet. It is set by
     * the confirmation dialog and read by the type 2 success branch. Only one slot exists, so it
     * always holds the latest confirmed row.
     */
    int pendingPosition = -1;// 解绑的下标

    /**
     * "guid" preferences; the key "F_B" records whether the guide dialog has been shown.
     */
    private SharedPreferences sp_guid;
    private SharedPreferences.Editor editor;
    int firstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_card);
        sp_guid = getSharedPreferences("guid", Context.MODE_PRIVATE);
        editor = sp_guid.edit();
        // Defaults to 0 when the key is absent, so a fresh install shows the dialog.
        firstOpen = sp_guid.getInt("F_B", 0);

        findView();
        initTitle();

        //设置弹框
        if (firstOpen == 0) {
            MyDialog.FloatBankDialog(BankCardActivity.this);
            // commit() writes synchronously, so the next opening already reads 1 and skips the
            // dialog.
            editor.putInt("F_B", 1).commit();
        }

    }

    /**
     * Clearing before the request keeps the list from holding duplicates when the user comes back
     * from the add or enable screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        data.clear();
        adapter.notifyDataSetChanged();
        sendHttp();
    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);

        list = (ListView) findViewById(R.id.list);
        // The adapter keeps this same list instance. Code elsewhere changes it in place and then
        // calls notifyDataSetChanged; assigning a new list to data would leave the adapter showing
        // the old one.
        data = new ArrayList<Map<String, String>>();
        adapter = new BankCardAdapter(BankCardActivity.this, data);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAdapterView,
                                    View paramView, int paramInt, long paramLong) {

                // Only rows with flag "1" react to a tap; every other flag value does nothing
                // here.
                if (data.get(paramInt).get("flag").equals("1")) {

                    Intent intent = new Intent(BankCardActivity.this,
                            BanKCardEnableActivity.class);
                    intent.putExtra("bankcard", data.get(paramInt)
                            .get("bankcard"));// 卡号
                    intent.putExtra("bankcardname", data.get(paramInt).get(
                            "bankcardname"));// 用户姓名
                    intent.putExtra("bankcardbank", data.get(paramInt).get(
                            "bankcardbank"));// 开户行
                    // The map's "tel" value is passed under the key "banktel"; the other extras
                    // keep the map's key names.
                    intent.putExtra("banktel", data.get(paramInt).get("tel"));
                    intent.putExtra("usercard", data.get(paramInt).get("usercard"));// 身份证号
                    startActivity(intent);

                }

            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> paramAdapterView,
                                           View paramView, final int position, long paramLong) {

                // Flag "0" rows can be unbound; any other flag gets the informational dialog
                // instead.
                if (data.get(position).get("flag").equals("0")) {
                    MyDialog.ComDialog(BankCardActivity.this, "是否解绑银行卡", "确定",
                            new MyDialog.DiaComplete() {

                                @Override
                                public void sucess(String content, String ranking,
                                                   String avatar) {

                                }

                                @Override
                                public void sucess() {

                                    // position is the final long-press argument, captured here for
                                    // both the request and pendingPosition.
                                    sendUnbankHttp(position);
                                    pendingPosition = position;

                                }
                            });
                } else {
                    MyDialog.AutoBidDialog(BankCardActivity.this, "提示",
                            "工资卡不能解绑", "确定", new MyDialog.ShareComplete() {
                                @Override
                                public void sucess(int mark) {

                                }
                            });

                }

                // Returning true consumes the long-press, so the ordinary item click does not also
                // fire for the same gesture.
                return true;
            }
        });

    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_bankcard);
        self_title.setRightView(View.VISIBLE, R.string.title_activity_add, this);
        self_title.setRightTextView(30);
        self_title.setLeftView(this);
    }

    private void sendHttp() {

        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("mark", "0");

        MyHttp.sendHttp(MyDialog.NetDialog(this), BankCardActivity.this, 1,
                G.address + G.cardlist, params, this);
    }

    private void sendUnbankHttp(int position) {

        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        // The card number is read from the row at the moment the user confirms.
        params.put("bankcard", data.get(position).get("bankcard"));

        MyHttp.sendHttp(MyDialog.NetDialog(this), BankCardActivity.this, 2,
                G.address + G.unbind, params, this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == self_title.getLeftId()) {

            finish();

        }
        if (id == self_title.getRightId()) {

            startActivity(new Intent(this, AddBankCardActivity.class));

        }
    }

    /**
     * Type 1 fills the list and type 2 handles the unbind result. A type 1 reply whose flag is not
     * YES leaves the list empty, because onStart already cleared it.
     */
    @Override
    public void onSuccess(int requestType, String sucess) {

        LogUtil.d("银行卡" + sucess);
        if (requestType == 1) {
            if (JsonUtil.getJsontoString(sucess, "flag").equals("YES")) {
                JSONArray arr = JsonUtil.getJsonArray(sucess, "cardList");
                // Every field is stored as a string. The adapter and the click listeners read
                // these same keys.
                for (int i = 0; i < arr.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("flag",
                            JsonUtil.getJsonArraytoString(arr, i, "flag"));
                    map.put("tel", JsonUtil.getJsonArraytoString(arr, i, "tel"));
                    map.put("usercard",
                            JsonUtil.getJsonArraytoString(arr, i, "usercard"));
                    map.put("bankcardbank",
                            JsonUtil.getJsonArraytoString(arr, i,
                                    "bankcardbank"));
                    map.put("bankcardname",
                            JsonUtil.getJsonArraytoString(arr, i,
                                    "bankcardname"));
                    map.put("bankcard",
                            JsonUtil.getJsonArraytoString(arr, i, "bankcard"));
                    map.put(
                            "bankcardtype",
                            JsonUtil.getJsonArraytoString(arr, i,
                                    "bankcardtype"));
                    map.put("signType",
                            JsonUtil.getJsonArraytoString(arr, i, "signType"));
                    map.put("type", JsonUtil.getJsonArraytoString(arr, i, "type"));
                    data.add(map);
                }
                adapter.notifyDataSetChanged();

            }

        }
        if (requestType == 2) {
            LogUtil.d("解绑银行卡" + sucess);
            if (JsonUtil.getJsontoString(sucess, "flag").equals("YES")) {
                MyTools.toMSG(this, "解绑成功");
                // List.remove(int) drops the remembered index locally, so the list updates without
                // another card-list request.
                data.remove(pendingPosition);
                adapter.notifyDataSetChanged();
            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(sucess, "msg"));
            }

        }

    }

    @Override
    public void onFailure(int requestType, String failure) {

    }
}
