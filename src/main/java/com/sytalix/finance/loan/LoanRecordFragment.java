/*
 * Lists one status group of the user's loans inside a ViewPager page. The host sets i before the
 * view is created; findView hands i to the adapter, and onStart calls sendHttp with i each time
 * the fragment starts, so the list reloads on each return. onSuccess parses the "rows" array into
 * LoanRecordBean objects and swaps them into data on the UI thread. Tapping a row opens
 * EmApplyResultActivity with that record's id. The apply button opens EmApplyLoanActivity and
 * finishes the host activity.
 */
package com.sytalix.finance.loan;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.LoanRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.LoanRecordBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordFragment extends Fragment implements HttpTool.HttpResult {
    View view;
    TextView tishi;
    ListView listView;//借款记录列表
    List<LoanRecordBean> data;
    LoanRecordAdapter adapter;
    /*
    0 --申请中
    1 --待放款
    2 --还款中
    3 --已拒绝
     */
    public int i;

    TextView bnApply;
    boolean firstLoad = true;//第一次加载
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager,null);
        findView(view);
        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void findView(View view){
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);
        bnApply = (TextView) view.findViewById(R.id.bnApply);

        data = new ArrayList<>();
        // i is read here only once, so changing it after the view is built affects later requests
        // but not the adapter.
        adapter = new LoanRecordAdapter(getActivity(),data,i);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle result = new Bundle();
                // The id comes from the bean at the clicked position and is stored under "id", the
                // key EmApplyResultActivity's sendHttp reads from its result bundle.
                result.putString("id",data.get(position).getId());
                ((BaseActivity)getActivity()).setIntent(EmApplyResultActivity.class,result);
            }
        });

        if ("1".equals(G.DimissionFlag)){
            //即将离职人员，隐藏申请按钮
            bnApply.setVisibility(View.GONE);
        }
        bnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去申请借款
                Bundle result = new Bundle();
                ((BaseActivity)getActivity()).setIntent(EmApplyLoanActivity.class,result);
                // The host activity is finished after the apply screen is started, so going back
                // from that screen does not return to this record list.
                getActivity().finish();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        sendHttp(i);
    }


    private void sendHttp(int type){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token",((BaseActivity)getActivity()).app.getToken());
        // Every request asks for up to 100 records starting at offset 0; records beyond the first
        // 100 are never requested.
        builder.add("begin","0");
        builder.add("rows","100");

        // The type selects the loanStatusFront filter; a type outside 0 to 3 sends no filter at
        // all.
        if (type==0){
            //申请中
            builder.add("loanStatusFront","applying");
        }
        if (type==1){
            //待放款
            builder.add("loanStatusFront","waiting_give_money");
        }
        if (type==2){
            //还款中
            builder.add("loanStatusFront","repaying");
        }
        if (type==3){
            //已拒绝
            builder.add("loanStatusFront","apply_failure");
        }
        // Unlike the activities' requests, this call passes no loading text.
        HttpTool.sendHttp((BaseActivity)getActivity(),1,G.address+G.queryUserLoans,builder,LoanRecordFragment.this);
    }

    @Override
    public void onSuccess(int requestId, String json) {

        firstLoad = false;
        Gson gson = new Gson();
        final List<LoanRecordBean> object = gson.fromJson(GsonTool.getValue(json,"rows"),
                new TypeToken<List<LoanRecordBean>>() {}.getType());
        // When parsing yields null the current list is left untouched, and if the fragment is no
        // longer attached to an activity the result is dropped.
        if (object!=null){
            Activity activity = getActivity();
            if (activity == null) return;
            // The data list is changed on the UI thread right before notifyDataSetChanged runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onStart reloads the whole list, so drop the previous rows first
                    data.clear();
                    data.addAll(object);
                    // The hint and the apply button are hidden only when rows arrive; an empty
                    // result leaves them as they were.
                    if (data.size()>0){
                        tishi.setVisibility(View.GONE);
                        bnApply.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            });


        }
    }

    @Override
    public void onFailure() {
    }
}
