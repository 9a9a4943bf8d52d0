/*
 * Lists a user's current-account finance records for one record type, loading them from
 * G.currentList and rebuilding the list on each response. The type comes from the fragment
 * arguments. onActivityCreated makes the first request, and setUserVisibleHint repeats it each
 * later time the page becomes visible. onSuccess turns each JSON row into a map with "loanId",
 * "name", "money" and "time" keys for InvestPeopleAdapter, and tapping a row opens the detail
 * screen for its loanId.
 */
package com.sytalix.finance.mine.active.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AtivityFianceFragment extends Fragment implements HttpTool.HttpResult {
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<Map<String, String>> data;
    TextView tishi, bnApply;
    ListView listView;
    View view;
    private InvestPeopleAdapter adapter;
    /**
     * Default paging values sent with every request: the first 100 rows from offset 0.
     */
    int begin = 0;
    int rows = 100;
    boolean IS_FIRST=true;
    /**
     * Stays false until the first visible hint, so that first call sends no request;
     * onActivityCreated covers the initial load.
     */
    private boolean hasOnCreate = false;
    private int type = 0;
    private String tag = "AtivityFianceFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        // Read after findView, which does not use it; sendListHttp and onSuccess both depend on
        // it.
        type = getArguments().getInt("type");
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);
        tishi.setText("暂无理财记录");
        bnApply = (TextView) view.findViewById(R.id.bnApply);
        bnApply.setVisibility(View.GONE);
        data = new ArrayList<Map<String, String>>();
        adapter = new InvestPeopleAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open the detail screen only while G.DimissionFlag is anything other than
                // "1".
                if (!"1".equals(G.DimissionFlag)){
                    Bundle bundle = new Bundle();
                    bundle.putString("loanId", data.get(position).get("loanId"));
                    ((BaseActivity) getActivity()).setIntent(FinaceActiveDetialActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sendListHttp(begin, rows,null,null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hasOnCreate) {
                sendListHttp(begin, rows,null,null);
            }
            hasOnCreate = true;
        }
    }

    /**
     * Clears the shown rows before the request, so old records vanish while loading. Type 0 sends
     * no type field, and higher types are sent one lower: type 2 is sent as "1". The two times are
     * added only when non-empty. The begin and rows parameters hide the fields of the same name.
     */
    public void sendListHttp(int begin, int rows,String startTime,String endTime) {
        if (data!=null){
            data.clear();
            adapter.notifyDataSetChanged();
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        if (type != 0) {
            builder.add("type", "" + (type - 1));
        }
        if (!TextUtils.isEmpty(startTime)){
            builder.add("startOperateTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            builder.add("endOperateTime", endTime);
        }
        builder.add("begin", "" + begin);
        builder.add("rows", "" + rows);
        HttpTool.sendHttp((BaseActivity) getActivity(), 2, G.address + G.currentList, builder, this);
    }

    @Override
    public void onSuccess(int tag, String json) {
        // The array is read on the calling thread. List changes happen on the UI thread below, and
        // a fragment with no activity drops the result.
        final JSONArray array = GsonTool.getArray(json, "rows");
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared again so that each response replaces the list rather than appending to
                // it.
                if (data != null && data.size() > 0)
                    data.clear();
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("loanId", GsonTool.getValue(array, i, "loanId"));
                    // Types 1 to 3 put the product's showName in the "money" slot and a signed
                    // amount in "name": interest with "+" for type 3, investMoney with "-" for
                    // type 2, and investMoney with "+" for type 1.
                    if (type == 3) {
                        map.put("name", "+" + GsonTool.getValue(array, i, "interest"));
                        map.put("money", GsonTool.getValue(array, i, "showName"));
                    }
                    if (type == 2) {
                        map.put("money", GsonTool.getValue(array, i, "showName"));
                        map.put("name", "-" + GsonTool.getValue(array, i, "investMoney"));
                    }
                    if (type == 1) {
                        map.put("money", GsonTool.getValue(array, i, "showName"));
                        map.put("name", "+" + GsonTool.getValue(array, i, "investMoney"));
                    }
                    if (type == 0) {
                        map.put("name", GsonTool.getValue(array, i, "showName"));
                        map.put("money", GsonTool.getValue(array, i, "investMoney"));
                    }
                    // Type 0 shows the invest rate as a percentage instead of an operate time. A
                    // parsed rate of 0.05 becomes 5.0 and is shown as "5.0%".
                    if (type == 0) {
                        map.put("time", (BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "investRate"))) * 100 + "%");
                    } else {
                        map.put("time", GsonTool.getValue(array, i, "operateTime"));
                    }
                    data.add(map);
                }
                // The empty-list hint is hidden once rows arrive; this method never makes it
                // visible again.
                if (array.length() > 0) {
                    tishi.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFailure() {

    }


}
