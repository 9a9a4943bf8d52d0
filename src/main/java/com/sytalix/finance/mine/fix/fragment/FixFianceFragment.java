/*
 * Shows one list of fixed-term investment records whose field type selects the record kind; the
 * owning activity sets type before the fragment is attached. onCreateView inflates the page and
 * binds MyFixListAdapter to the data list. onActivityCreated sends the first list request, and
 * setUserVisibleHint repeats it each later time the page becomes visible. sendListHttp empties
 * data and posts the query; onSuccess rebuilds data on the UI thread from the reply's rows array
 * and refreshes the adapter. Tapping a row opens FianceDetialActivity with values taken from that
 * row's map.
 */
package com.sytalix.finance.mine.fix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MyFixListAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Fragment  定期记录fragment
 */
public class FixFianceFragment extends Fragment implements HttpTool.HttpResult {
    View v;
    ListView listView;
    TextView tishi;
    TextView bnApply;
    MyFixListAdapter adapter;
    /**
     * Rows given to the adapter. This list is cleared and refilled in place and never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    /**
     * Serves as both the request type and the row-mapping key. The activity sets 0, 1 or 2;
     * onSuccess also maps 3.
     */
    public String type;
    /**
     * Paging values for the default requests: start at row 0 and fetch up to 100 rows.
     */
    int begin = 0;
    int rows = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(v);
        return v;
    }

    private void findView(View v) {
        listView = (ListView) v.findViewById(R.id.listView);
        tishi = (TextView) v.findViewById(R.id.tishi);
        tishi.setText("暂无理财记录");
        bnApply = (TextView) v.findViewById(R.id.bnApply);
        bnApply.setVisibility(View.GONE);
        adapter = new MyFixListAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open the detail screen only when G.DimissionFlag is not 1; while it is 1,
                // taps do nothing.
                if (!"1".equals(G.DimissionFlag)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("type", true);
                    bundle.putString("id", data.get(position).get("id"));
                    bundle.putString("start", data.get(position).get("start"));
                    bundle.putString("end", data.get(position).get("end"));
                    bundle.putString("operateTime", data.get(position).get("operateTime"));

                    // money comes from key two for types 2 and 0 (investMoney) and from key three
                    // for any other type, which for types 1 and 3 is also investMoney. For
                    // example, a type 1 row sends its investMoney, not its investRate.
                    if ("2".equals(type)) {
                        bundle.putString("money", data.get(position).get("two"));
                    } else if ("0".equals(type)) {
                        bundle.putString("money", data.get(position).get("two"));
                    } else {
                        bundle.putString("money", data.get(position).get("three"));
                    }
                    // lastDay is sent only for type 0 and carries the 天 suffix that onSuccess
                    // appended, e.g. 12天.
                    if ("0".equals(type)) {
                        bundle.putString("lastDay", data.get(position).get("four"));
                    }
                    bundle.putString("investId", data.get(position).get("investId"));
                    bundle.putString("index", type);
                    ((BaseActivity) getActivity()).setIntent(FianceDetialActivity.class, bundle);

                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, with no date range; the request carries the type set by the activity.
        sendListHttp(begin, rows, null, null, type);
    }

    /**
     * Stays false until the page first becomes visible, so that visit skips a request
     * onActivityCreated already makes; every later visible event reloads.
     */
    private boolean hasOnCreate = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hasOnCreate) {
                // Reloads use the default begin and rows and no dates, so a range picked in the
                // date dialog is dropped when the page is shown again.
                sendListHttp(begin, rows, null, null, type);
            }
            hasOnCreate = true;
        }
    }

    /**
     * Clears the shown data at once, before the reply arrives, so the list is empty until
     * onSuccess fills it. The type parameter goes only into the request; onSuccess
     * maps rows by the field type.
     */
    public void sendListHttp(int begin, int rows, String start, String end, String type) {
        if (data != null) {
            data.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", ((BaseActivity) getActivity()).app.getToken());
        // type, start and end are sent only when non-empty, so null dates mean the request has no
        // date filter.
        if (!TextUtils.isEmpty(type)) {
            formEncodingBuilder.add("type", type);
        }
        if (!TextUtils.isEmpty(start)) {
            formEncodingBuilder.add("startOperateTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            formEncodingBuilder.add("endOperateTime", end);
        }

        // The numbers are sent as decimal text, e.g. 0 and 100.
        formEncodingBuilder.add("begin", begin + "");
        formEncodingBuilder.add("rows", rows + "");
        // Posted under flag 2; onSuccess does not check the flag.
        HttpTool.sendHttp((BaseActivity) getActivity(), 2, G.address + G.regularList,
                formEncodingBuilder, this);
    }

    @Override
    public void onSuccess(int flag, final String result) {
        // Returns when the fragment is detached, because the reply is applied through the
        // activity's runOnUiThread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears again so the list holds only this reply's rows, even if another reply
                // filled it after sendListHttp cleared it.
                data.clear();
                JSONArray array = GsonTool.getArray(result, "rows");
                // The empty-state text is hidden when at least one row arrives; an empty reply
                // leaves its visibility unchanged.
                if (array.length() > 0) {
                    tishi.setVisibility(View.GONE);
                }
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    // start, end, investId and loanId are stored for every row. Keys one to four,
                    // id and operateTime are stored only for types 0 to 3, so a row of any other
                    // type carries just these four keys.
                    map.put("start", GsonTool.getValue(array, i, "sysTime"));
                    map.put("end", GsonTool.getValue(array, i, "lastTime"));
                    map.put("investId", GsonTool.getValue(array, i, "investId"));//投资id
                    map.put("loanId", GsonTool.getValue(array, i, "loanId"));//产品id
                    // Type 0 puts the amount in two and the expected income in three, and stores
                    // lastDay with 天 appended, e.g. 30 becomes 30天.
                    if ("0".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));// 产品名称
                        map.put("four", GsonTool.getValue(array, i, "lastDay")+"天");// 剩余天数
                        map.put("two", GsonTool.getValue(array, i, "investMoney"));// 投资额度
                        map.put("three", GsonTool.getValue(array, i, "expected"));// 预期收益
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }
                    // Types 1 and 3 map the same fields: the rate goes in two, the amount in
                    // three, and operateTime fills both four and operateTime.
                    if ("1".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));
                        map.put("two", GsonTool.getValue(array, i, "investRate"));
                        map.put("three", GsonTool.getValue(array, i, "investMoney"));
                        map.put("four", GsonTool.getValue(array, i, "operateTime"));
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }
                    // Type 2 maps investMoney, realIncome and completeTime, in the order of the
                    // headers on the activity's page 2.
                    if ("2".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));
                        map.put("two", GsonTool.getValue(array, i, "investMoney"));//投资额度
                        map.put("three", GsonTool.getValue(array, i, "realIncome"));//赚取收益
                        map.put("four", GsonTool.getValue(array, i, "completeTime"));//结清日期
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }
                    if ("3".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));
                        map.put("two", GsonTool.getValue(array, i, "investRate"));
                        map.put("three", GsonTool.getValue(array, i, "investMoney"));
                        map.put("four", GsonTool.getValue(array, i, "operateTime"));
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }

                    data.add(map);
                }
                // The adapter is refreshed once, after the whole loop has filled the list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Failures are ignored, so the list stays as sendListHttp left it, which is cleared.
     */
    @Override
    public void onFailure() {

    }

}
