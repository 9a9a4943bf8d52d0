/*
 * Shows a pull-to-refresh list of products that the server returns for loanType 1. The list loads
 * ten rows at a time and is filtered by one of two tab labels. sendHttp builds each request from
 * an offset and the tab flag. Replies reach onSuccess, which moves the offset on by 10 and appends
 * the parsed rows on the UI thread, or onFailure, which only stops the refresh spinner. Opening
 * the screen, pulling down and switching tabs reload from offset 0, and stopping a scroll on the
 * last row asks for the next offset. findView must run before any request, because it creates the
 * list and adapter that every callback uses.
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
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.FinaceActiveAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for its own HTTP requests and as the touch listener of both tab labels.
 */
public class ActiveListFragment extends Fragment implements HttpTool.HttpResult, View.OnTouchListener {
    //刷新布局
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    TextView tvempty;
    View view;
    //当前行
    int lastItem;
    FinaceActiveAdapter adapter;
    /**
     * Created once in findView and then only cleared and refilled in place, never replaced,
     * because the adapter holds this same list object.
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
    private boolean is_show = true;

    /**
     * Inflates the layout shared with the fixed list and wires it up, then marks the first tab
     * selected to match is_show starting as true.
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
        // Each start reloads from offset 0, so returning to the screen replaces the list instead
        // of extending it.
        page = 0;
        data.clear();
        sendHttp(page, 10, false);
    }

    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) view.findViewById(R.id.listview);
        tvempty = (TextView) view.findViewById(R.id.tv_empty);
        data = new ArrayList<FinaceBean>();
        adapter = new FinaceActiveAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        tvempty.setText("暂无活期理财产品，敬请期待");
        // The empty text shows in place of the list whenever the adapter holds no rows.
        listView.setEmptyView(tvempty);
        can_buy = (TextView) view.findViewById(R.id.can_buy);
        all_buy = (TextView) view.findViewById(R.id.all_buy);
        // The tabs react through touch events; onTouch acts on the finger lift only.
        can_buy.setOnTouchListener(this);
        all_buy.setOnTouchListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only a logged-in user reaches the detail screen, otherwise the login screen
                // opens. The row's fields travel as strings, and the real money value is turned
                // into one with + "".
                if (((MainActivity) getActivity()).app.IS_LOGIN()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.get(position).getShowName());
                    bundle.putString("rato", data.get(position).getInvestRate());
                    bundle.putString("startInvestMoney", data.get(position).getStartMoney());
                    bundle.putString("realMoney", data.get(position).getRealMoney() + "");
                    bundle.putString("loanId", data.get(position).getId());
                    ((MainActivity) getActivity()).setIntent(FinaceActiveDetialActivity.class, bundle);
                } else {
                    ((MainActivity) getActivity()).setIntent(LoginActivity.class, null);
                }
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
                    // page has already moved on by 10 for each successful reply, so it is the
                    // offset of the next batch: after the first batch it is 10.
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
                sendHttp(page, 10, false);

            }
        });
    }

    //    请求网络数据
    public void sendHttp(int begin, int rows, boolean showDialog) {
        // An offset of 0 means a fresh list, so old rows are dropped here even when the caller did
        // not clear them first, and the adapter is told right away.
        if (begin == 0) {
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("begin", begin + "");
        builder.add("rows", rows + "");
        // loanType 1 picks this list's kind of product; the fixed list sends 0 with the same other
        // keys.
        builder.add("loanType", "1");
        if (is_show) {
            builder.add("userType", "0");
        } else {
            builder.add("userType", "1");
        }
        // Rows come back ordered by show_order, descending.
        builder.add("orderColumn", "show_order");
        builder.add("orderType", "desc");
        // The branches differ only in the loading text; both send tag 0, and onSuccess does not
        // look at the code it gets back.
        if (showDialog) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, "加载中", G.address + G.financePro, builder, this);
        } else {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.financePro, builder, this);
        }
    }

    //=================================================网络回调函数================================

    @Override
    public void onSuccess(int code, String result) {
        // The offset moves on by 10 for each successful reply, before the rows are parsed.
        page += 10;
        Gson gson = new Gson();
        // Only the rows field of the reply is parsed; when the parse yields null, nothing is added
        // and the spinner is left as it is.
        final List<FinaceBean> finaceBeen = gson.fromJson(GsonTool.getValue(result, "rows"), new TypeToken<List<FinaceBean>>() {
        }.getType());
        if (finaceBeen != null) {
            // The data list is appended and the adapter told in one step on the UI thread.
            Activity activity = getActivity();
            // A reply that arrives after the fragment has been detached from its activity is
            // dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.addAll(finaceBeen);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * A failed request only stops the pull-down spinner; the list and the offset stay as they
     * were.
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
        // Only the finger lift acts, and returning true consumes every event, so the labels get no
        // other touch handling.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int id = v.getId();
            // Any lift resets the offset; the chosen tab then reloads from 0, and sendHttp clears
            // the list for that offset.
            page = 0;
            if (id == can_buy.getId()) {
                setBuyColor(true);
                is_show = true;
                sendHttp(page, 10, true);
            }
            if (id == all_buy.getId()) {
                setBuyColor(false);
                is_show = false;
                sendHttp(page, 10, true);
            }

        }
        return true;
    }

    /**
     * Colours the selected tab label red and the other grey: true selects can_buy and false
     * selects all_buy.
     */
    private void setBuyColor(boolean type) {
        if (type) {
            can_buy.setTextColor(Color.rgb(239, 79, 79));
            all_buy.setTextColor(Color.rgb(102, 102, 102));
        } else {
            can_buy.setTextColor(Color.rgb(102, 102, 102));
            all_buy.setTextColor(Color.rgb(239, 79, 79));
        }
    }
}
