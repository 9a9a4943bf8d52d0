/*
 * Shows one tab of a loan's repayment bill as a list. The public field i chooses which of three
 * row layouts is built from the same loan-info response. The loan id and moneySource come from the
 * hosting BaseActivity's result bundle, and moneySource also picks which of two query endpoints is
 * called. A request goes out only once the view exists and the fragment is visible; onCreateView
 * or setUserVisibleHint sends it, whichever sees both. needLoad blocks further requests after the
 * first success. onSuccess builds a fresh row list, then appends it to data inside runOnUiThread.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapter;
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
import org.json.JSONException;

/**
 * 用户还款账单详情
 */
public class RepaymentBillDetialFragment extends Fragment implements HttpTool.HttpResult {
    View view;
    ListView listView;
    List<Map<String, String>> data;
    RepaymentBillDetialAdapter adapter;
    /**
     * Must be set before onCreateView, because findView passes it by value to the adapter.
     * Changing it later changes how onSuccess parses the response but not the adapter's own copy.
     */
    public int i;// 0：还款明细，2：金额汇总，其他：贷款信息
    /**
     * Stays true until the first successful response. Both load triggers check it, so a page shown
     * again does not reload, while a failed request leaves it true and the next visibility change
     * retries.
     */
    boolean needLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        // In a pager the visibility hint can arrive before the view exists, when
        // setUserVisibleHint skips the request. This check sends it once the view is ready.
        if (getUserVisibleHint() && needLoad) {
            sendHttp();
        }
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter keeps this same list object, so onSuccess only has to add to it and notify.
        data = new ArrayList<Map<String, String>>();
        adapter = new RepaymentBillDetialAdapter(getActivity(), data, i);
        listView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // getView() is null until onCreateView has run, meaning listView and adapter are not
            // built yet.
            if (needLoad && getView() != null) {
                sendHttp();
            }
        }
    }

    private void sendHttp() {
        FormEncodingBuilder formBody = new FormEncodingBuilder();
        // Requires the host activity to be a BaseActivity whose result bundle holds "id" and
        // "moneySource".
        formBody.add("token", ((BaseActivity) getActivity()).app.getToken());
        formBody.add("id", ((BaseActivity) getActivity()).result.getString("id"));
        // moneySource "1" selects the _pt query. Any other value, including "2", uses the _qy
        // query.
        if(((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中",
                    G.address + G.queryUserLoanInfos_pt, formBody, this);
        } else {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中",
                    G.address + G.queryUserLoanInfos_qy, formBody, this);
        }
    }

    @Override
    public void onSuccess(int what, String result) {
        // A response that arrives after the fragment has detached is dropped, since neither the
        // activity nor its result bundle is available.
        if (getActivity() == null) {
            return;
        }
        needLoad = false;
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (i == 0) {
            JSONArray array;
            try {
                // Repayment-detail mode. If detailList is not a parseable JSON array, an empty
                // array is used and zero rows are added.
                array = new JSONArray(GsonTool.getValue(result, "detailList"));
            } catch (JSONException e) {
                array = new JSONArray();
                e.printStackTrace();
            }
            // This loop's i shadows the field i; inside the loop it is the row index.
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("yh", GsonTool.getValue(array, i, "yh"));
                map.put("wh", GsonTool.getValue(array, i, "wh"));
                map.put("loan_money", GsonTool.getValue(array, i, "loan_money"));
                map.put("give_money_time", GsonTool.getValue(array, i, "give_money_time"));
                map.put("repays", GsonTool.getValue(array, i, "repays"));
                rows.add(map);
            }
        } else if(i == 2) {
            String moneySource = "";
            // Money-source label: "1" and "2" map to fixed texts; any other value reads org_name
            // from the nested userLoan object.
            if(((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
                moneySource = "平台发标";
            } else if(((BaseActivity) getActivity()).result.getString("moneySource").equals("2")) {
                moneySource = "核心企业";
            } else {
                moneySource = GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "org_name");
            }
            String [] names = {"放款额度","等待放款","应还总额","已还本金","剩余本金","已还利息","剩余利息","资金来源"};
            String [] contents = {GsonTool.getValue(result, "fked"),GsonTool.getValue(result, "ddfk"),
                    GsonTool.getValue(result, "yhze"),GsonTool.getValue(result, "yhbj"),GsonTool.getValue(result, "sybj"),
                    GsonTool.getValue(result, "yhlx"),GsonTool.getValue(result, "sylx"),moneySource};
            for (int i = 0; i < names.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", names[i]);
                map.put("content", contents[i]);
                rows.add(map);
            }
        } else {
            String moneySource = "";
            if(((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
                moneySource = "平台发标";
            } else if(((BaseActivity) getActivity()).result.getString("moneySource").equals("2")) {
                moneySource = "核心企业";
            } else {
                moneySource = GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "org_name");
            }
            String [] names = {"货款编号","申请时间","贷款期限","贷款利率","还款方式","质押单位","资金来源"};
            // invest_rate is multiplied by 100 before saveTwo and "%" are applied, so 0.085
            // becomes 8.5 before formatting.
            String [] contents = {GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "serial_num"),
                    GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "create_time"),
                    GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "dead_line"),
                    BaseTool.saveTwo(BaseTool.isNumtoDouble(GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "invest_rate")) * 100) + "%",
                    GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "loan_type_name"),
                    GsonTool.getValue(result, "pledgeCompanyName"),moneySource};
            for (int i = 0; i < names.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", names[i]);
                map.put("content", contents[i]);
                rows.add(map);
            }
        }
        // Rows are appended, not swapped in; together with needLoad this fills the list once per
        // view.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                data.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
