/*
 * Shows a pull-to-refresh list of products that the server returns for loanType 0. The list loads
 * ten rows at a time and is filtered by two tab labels. sendHttp builds each request from the
 * offset and tab flag and numbers it with the requests counter. onSuccess keeps only the reply
 * whose number matches the latest request; it moves the offset on by 10 and appends the rows on
 * the UI thread. onFailure stops the refresh spinner. Start, pull-down and tab switches reload
 * from offset 0, and stopping a scroll on the last row loads the next batch.
 */
package com.sytalix.finance.fiance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.FinaceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for its own HTTP requests and as the touch listener of both tab labels.
 */
public class FixListFragment extends Fragment implements HttpTool.HttpResult, View.OnTouchListener {
    //刷新布局
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    TextView tvempty;
    View view;
    //当前行
    int lastItem;
    FinaceAdapter adapter;
    /**
     * Created once in findView and then only cleared and refilled in place, because the adapter
     * holds this same list object.
     */
    List<FinaceBean> data;
    //可购买
    TextView can_buy;
    //全部购买
    TextView all_buy;
    //页面
    private int page = 0;
    /**
     * True while the first tab is selected; sendHttp sends it as userType 0, and false as userType
     * 1.
     */
    private boolean is_show=true;
    // Counts the page requests sent; each is sent with its count as its tag, and only the reply to
    // the latest one is shown, so a reply for an earlier offset or filter is dropped.
    private volatile int requests = 0;

    /**
     * Inflates the layout and wires it up, then marks the first tab selected to match is_show
     * starting as true.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_fix_list, container, false);
        findView(view);
        setBuyColor(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from offset 0; notifying after the clear empties the visible list
        // before the reply arrives.
        page = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        sendHttp(page, 10, false);
    }

    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) view.findViewById(R.id.listview);
        tvempty = (TextView) view.findViewById(R.id.tv_empty);
        data = new ArrayList<FinaceBean>();
        // The adapter gets the same list object that later callbacks fill.
        adapter = new FinaceAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setEmptyView(tvempty);
        can_buy = (TextView) view.findViewById(R.id.can_buy);
        all_buy = (TextView) view.findViewById(R.id.all_buy);
        // The tabs react through touch events; onTouch acts on the finger lift only.
        can_buy.setOnTouchListener(this);
        all_buy.setOnTouchListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the row's id and loan status, with type false, to the detail screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("type", false);
                bundle.putString("id", data.get(position).getId());
                bundle.putString("loanStatus", data.get(position).getLoanStatus());
                ((MainActivity) getActivity()).setIntent(FianceDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with row 5 first and 6 rows visible, lastItem is 10, which is the
                // last index of an 11-row adapter.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑到底部后一行可见  并且滚动状态变为停止滚动
                if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // A request already in flight for the same offset is superseded, so its reply
                    // is not added twice.
                    sendHttp(page, 10, true);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at offset 0; onSuccess or onFailure later stops the spinner.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, false);

            }
        });
    }

    //    请求网络数据
    public void sendHttp(int begin, int rows, boolean showDialog) {
        if (begin == 0) {
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("begin", begin + "");
        // The page size sent is always 10, whatever rows value is passed in.
        builder.add("rows", 10 + "");
        // loanType 0 picks this list's kind of product; the active list sends 1.
        builder.add("loanType", "0");
        if(is_show){
            builder.add("userType","0");
        }else{
            builder.add("userType","1");
        }
        builder.add("orderColumn","show_order");
        builder.add("orderType","desc");
        // The counter goes up before sending, so the tag passed below is this request's own number
        // and every earlier tag becomes stale. Example: a scroll sends request 3, then a tab tap
        // sends 4; the reply tagged 3 fails the check in onSuccess and neither moves the offset
        // nor adds rows.
        requests++;
        if (showDialog) {
            HttpTool.sendHttp((BaseActivity) getActivity(), requests, "加载中", G.address + G.financePro, builder, this);
        } else {
            HttpTool.sendHttp((BaseActivity) getActivity(), requests, G.address + G.financePro, builder, this);
        }
    }

    //=================================================网络回调函数================================

    @Override
    public void onSuccess(final int code, String result) {
        // A stale reply returns before page is touched, so only the latest request moves the
        // offset on.
        if (code != requests) {
            return;
        }
        // After the first batch page is 10, which becomes the begin value of the next scroll
        // request.
        page += 10;
        Gson gson = new Gson();
        final List<FinaceBean> finaceBeen = gson.fromJson(GsonTool.getValue(result, "rows"), new TypeToken<List<FinaceBean>>() {
        }.getType());
        if (finaceBeen != null) {
            // Rows are added and the adapter notified together on the UI thread.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because another request may be sent between the callback and
                    // this run on the UI thread; a reply overtaken in that gap adds no rows.
                    if (code != requests) {
                        return;
                    }
                    data.addAll(finaceBeen);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Failures are not matched against requests: any failed request stops the spinner and leaves
     * the list and offset unchanged.
     */
    @Override
    public void onFailure() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift acts, and returning true consumes every event for both labels.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int id = v.getId();
            // Any lift resets the offset; the chosen tab then reloads from 0, and sendHttp clears
            // the list for that offset.
            page=0;
            if (id == can_buy.getId()) {
                setBuyColor(true);
                is_show=true;
                sendHttp(page, 10, true);
            }
            if (id == all_buy.getId()) {
                setBuyColor(false);
                is_show=false;
                sendHttp(page, 10, true);
            }

        }
        return true;
    }
    /**
     * Colours the selected tab label red and the other grey: true selects can_buy and false
     * selects all_buy.
     */
    private void setBuyColor(boolean type){
        if(type){
            can_buy.setTextColor(Color.rgb(239,79,79));
            all_buy.setTextColor(Color.rgb(102,102,102));
        }else{
            can_buy.setTextColor(Color.rgb(102,102,102));
            all_buy.setTextColor(Color.rgb(239,79,79));
        }
    }
}
