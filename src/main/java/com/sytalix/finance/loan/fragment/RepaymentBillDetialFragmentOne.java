/*
 * First page of a repayment-bill pager, loaded lazily. A request goes out once the page is visible
 * and its view exists. It posts the token and the host's "id" to one of two endpoints, chosen by
 * moneySource. The response fills three summary texts and a table: one header row, then one row
 * per "repays" item with period, due, paid, outstanding and date. needsLoad turns false after a
 * success, so later visibility changes send nothing. Touching hk_bn toggles the plan list.
 */
package com.sytalix.finance.loan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapterOne;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 第一个viewpager还款
 */
public class RepaymentBillDetialFragmentOne extends Fragment implements HttpTool.HttpResult {
    View view;
    ListView listView;
    TextView yh_money,yih_money,sy_money,hk_bn;

    RepaymentBillDetialAdapterOne adapter;
    List<Map<String, String>> data;
    /**
     * Cleared only after a successful response, so a page shown again before that sends another
     * request.
     */
    boolean needsLoad = true;//控制刷新
    /**
     * True while the plan list is visible; IsShowList flips it together with the visibility and
     * the arrow text.
     */
    boolean IS_SHOW_FLAG = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager_one,null);
        findView(view);
        // This covers a pager that marked the page visible before the view existed, when
        // setUserVisibleHint skipped the request.
        if(getUserVisibleHint()&&needsLoad){
            sendHttp();
        }
        return view;
    }

    private void findView(View view){
        listView = (ListView) view.findViewById(R.id.listView);
        yh_money = (TextView) view.findViewById(R.id.yh_money);
        hk_bn = (TextView) view.findViewById(R.id.hk_bn);
        yih_money = (TextView) view.findViewById(R.id.yih_money);
        sy_money = (TextView) view.findViewById(R.id.sy_money);

        data = new ArrayList<Map<String, String>>();
		adapter = new RepaymentBillDetialAdapterOne(getActivity(),data);
        listView.setAdapter(adapter);

        hk_bn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // 松开时
                    IsShowList();
                }
                // Every event is consumed, including ACTION_DOWN, which is needed to receive the
                // ACTION_UP of the same gesture.
                return true;
            }
        });
    }

    /**
     * Starting from true, the first release hides the list and shows V; the next release shows the
     * list again with Λ.
     */
    private void IsShowList(){
        if(IS_SHOW_FLAG){
            hk_bn.setText("还款计划 V");
            listView.setVisibility(View.GONE);
            IS_SHOW_FLAG = false;
        }else {
            hk_bn.setText("还款计划 Λ");
            listView.setVisibility(View.VISIBLE);
            IS_SHOW_FLAG = true;
        }
    }

    /**
     * Loading is lazy. The request goes out only when the pager makes this page visible; if that
     * happens before onCreateView, onCreateView sends it instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView returns, which is why onCreateView repeats this
        // check.
        if(isVisibleToUser&&needsLoad&&getView()!=null){
            sendHttp();
        }
    }

    private void sendHttp(){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity)getActivity()).app.getToken());
        builder.add("id", ((BaseActivity)getActivity()).result.getString("id"));
        // moneySource "1" selects the _pt endpoint; any other value selects the _qy one.
        if(((BaseActivity)getActivity()).result.getString("moneySource").equals("1")){
            HttpTool.sendHttp((BaseActivity)getActivity(), 1, "获取中", G.address+G.queryUserLoanInfos_pt, builder,this);
        }else{
            HttpTool.sendHttp((BaseActivity)getActivity(), 1, "获取中", G.address+G.queryUserLoanInfos_qy, builder,this);
        }
    }
    @Override
    public void onSuccess(int method, final String result) {
        if(getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set first, on the UI thread, so a later setUserVisibleHint does not fetch again.
                needsLoad = false;
                yh_money.setText(GsonTool.getValue(result, "yhze"));
                // yhbj and yhlx are added as doubles, then turned to text: 1000 and 50.5 give
                // "1050.5".
                yih_money.setText(BaseTool.isNumtoDouble(GsonTool.getValue(result, "yhbj"))+
                		BaseTool.isNumtoDouble(GsonTool.getValue(result, "yhlx"))+"");
                sy_money.setText(GsonTool.getValue(result, "syhk"));

                // The header row uses the same five keys as the data rows, so it is stored like
                // any other row.
                Map map = new HashMap<String, String>();
                map.put("one", "期数");
                map.put("two", "应还");
                map.put("three", "已还");
                map.put("four", "待还");
                map.put("five", "还款日");
                // Rows are appended to data, never replacing what is already there.
                data.add(map);
                JSONArray array = GsonTool.getArray(result, "repays");
                for (int i = 0; i < array.length(); i++) {
                    map = new HashMap<String, String>();
                    // Periods are numbered by array position: i + 1 is computed before the
                    // concatenation, so i = 0 gives "1".
                    map.put("one", i + 1+"");
                    // The "two" column (应还) is filled from corpus+interest+txInterest, and "three"
                    // (已还) from the actual_* fields. The arithmetic finishes before "元" is
                    // appended.
                    map.put("two", BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "corpus"))+
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "interest"))+
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "txInterest"))+"元");
                    map.put("three", BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_money"))+
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_txInterest"))+
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_interest"))+"元");
                    // Outstanding is due minus paid, in doubles: 1000 + 50 + 0 - 500 - 0 - 25
                    // gives "525.0元".
                    map.put("four",  BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "corpus"))+
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "interest"))+
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "txInterest"))-
                    		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_money"))-
                            		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_txInterest"))-
                            		BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_interest"))+"元");
                    // The repayment date is shown as the server returns it.
                    map.put("five", GsonTool.getValue(array, i, "repay_date"));
                    data.add(map);
                }
				// A single notify after all rows are added refreshes the list once.
				adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * A failure leaves needsLoad true, so the next time the page becomes visible it asks again.
     */
    @Override
    public void onFailure() {

    }
}
