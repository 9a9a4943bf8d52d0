/*
 * Shows the user's repayment records as a paged list with pull-to-refresh. initView wires the list
 * and refresh listeners, then loads page 1. A pull-down resets currentPage to 1 and a load-more
 * raises it before queryRepayFlowRecord runs. On success the rows replace the adapter contents for
 * page 1 or are appended; load-more stops once the adapter holds the server's total; on failure
 * the page steps back. Tapping a row opens FLRepayHistoryDetailActivity, and returning from it
 * reloads from page 1.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseFragment;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayRecordsAdapter;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayHistoryDetailActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 还款记录
 */

public class FLRepayRecordsFragment extends BaseFragment<FragmentFlloanRecordsLayoutBinding> {

    /**
     * Endpoint that queryRepayFlowRecord queries with GET, passing pageSize and pageNum.
     */
    private final String queryRepayFlowRecord = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/queryRepayFlowRecord";

    private RepayRecordsAdapter adapter;
    private RepayRecordsListBean bean; //还款记录列表bean
    /**
     * 1-based page number shared by the listeners, the request and finishLoading. It is raised
     * before a load-more and lowered again if that load fails.
     */
    private int currentPage = 1;

    @Override
    protected int setViewId() {
        return R.layout.fragment_flloan_records_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter must exist before the first request's success callback fills it.
        initEvent();
        initUI();
        queryRepayFlowRecord();
    }

    private void initUI() {
        // Hides the parent page's shared header, so no title bar shows above the list.
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
    }

    private void initEvent() {
        //ListView
        adapter = new RepayRecordsAdapter(getActivity());
        mPageBinding.lvLoanRecord.setAdapter(adapter);
        mPageBinding.lvLoanRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FLRepayRecordsFragment.this.getActivity(), FLRepayHistoryDetailActivity.class);
                // The id is turned into a String by concatenation, so the detail screen receives a
                // string extra.
                intent.putExtra("id", adapter.getResult().get(position).getId() + "");
                // Request code 1. onActivityResult reloads for any result and never checks the
                // code.
                startActivityForResult(intent, 1);

            }
        });

        //下拉刷新
        mPageBinding.refreshlay.setEnableLoadMore(true);//开启加载更多功能
        mPageBinding.refreshlay.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPageBinding.refreshlay.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPageBinding.refreshlay.setEnableOverScrollBounce(true);//是否启用越界回弹
        mPageBinding.refreshlay.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        // 自动加载更多
        mPageBinding.refreshlay.setEnableAutoLoadMore(true);
        // 滑动到没有更多数据时，底部加载栏是否随着滑动而进入视野
        mPageBinding.refreshlay.setEnableFooterFollowWhenNoMoreData(true);
        mPageBinding.refreshlay.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always returns to page 1, which makes the success callback clear the
                // old rows.
                currentPage = 1;
                queryRepayFlowRecord();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, page 2 becomes 3 here. If that request fails, the error callbacks
                // bring it back to 2.
                currentPage = currentPage + 1;
                queryRepayFlowRecord();
            }
        });
    }

    /**
     * 查询还款列表
     */
    private void queryRepayFlowRecord() {
        // Each request asks for 20 rows of the page in currentPage.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 20);
        map.put("pageNum", currentPage);
        HttpManager.getInstance().doGet(getActivity(), queryRepayFlowRecord, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                finishLoading();
                // Unlike the loan list, this bean's rows come from getList().
                bean = JSON.parseObject(response, RepayRecordsListBean.class);
                // Page 1 replaces the rows; any later page appends to them.
                if (currentPage == 1) {
                    adapter.cleanList();
                }
                adapter.addList(bean.getList());
                adapter.notifyDataSetChanged();
                // Once the adapter holds at least the server's total, for example 20 of 20, the
                // footer shows no-more-data and load-more stops.
                if (adapter.getCount() >= bean.getTotal()) {
                    mPageBinding.refreshlay.finishLoadMoreWithNoMoreData();
                }
                // The empty placeholder appears only when the whole list is still empty after this
                // response.
                if (adapter.getResult().size() == 0) {
                    switchToEmptyView(new CommonEmptyView(getActivity(), CommonEmptyView.ViewStatus.empty_loanhistory));
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                finishLoading();
                // A failed load-more steps currentPage back by one, so the next attempt asks for
                // the same page. Page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                // Only this transport-exception path shows a toast; the message-only path just
                // ends the spinner.
                ToastUtil.show(getActivity(), exception.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                finishLoading();
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                }
            }
        });
    }

    /**
     * Page 1 ends the pull-down refresh state; any later page ends the load-more footer.
     */
    private void finishLoading() {
        if (currentPage == 1) {
            mPageBinding.refreshlay.finishRefresh();
        } else {
            mPageBinding.refreshlay.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen triggers a pull-down refresh, which runs onRefresh and
        // reloads page 1.
        mPageBinding.refreshlay.autoRefresh();
    }
}
