/*
 * Shows a paged message list from MessageBusinessManager, with the unread count in the title, an
 * empty view when there are no messages, and a two-tap mark-all-read action. currentPage is shared
 * by pull-to-refresh, which sets it to 1, load-more, which raises it, and the response handler,
 * which clears the adapter on page 1. unreadMessage comes from each response and is lowered when
 * the adapter reports that a message was read. refleshUI redraws the title, the clean button and
 * the empty state from the fields after each change.
 */
package com.dralevo.finance_loan_lib.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.MessageAdapter;
import com.dralevo.finance_loan_lib.bean.MessageBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.ActivityMessageLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ReduceCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.MessageBusinessManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class FLMessageActivity extends BaseActivity<ActivityMessageLayoutBinding> implements View.OnClickListener{

    /**
     * Drives the title text. It is taken from each successful response and lowered by the adapter
     * callback, never below 0.
     */
    private int unreadMessage = 0;                    // 未读消息数
    private int currentPage = 1;                   // 分页
    private MessageAdapter messageAdapter;          // 消息列表适配器
    /**
     * Flipped by each tap on layClean, and it decides whether tvClean is visible.
     */
    private boolean isReadAllStatus = false;     // 是否处于全部标为已读状态(显示清除按钮)
    /**
     * Computed from the adapter's whole list after each successful response.
     */
    private boolean isEmpty = false;          // 是否无消息

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must run first because it creates messageAdapter, which the list request's
        // callback uses.
        initEvent();
        refleshUI();
        loadDatas();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_message_layout;
    }
    /**
     * 获取消息列表
     */
    private void loadDatas() {
        getMessageList();
    }

    /**
     * 消息列表接口
     */
    private void getMessageList() {
        MessageBusinessManager.messageList(this,currentPage,new ResultsCallback(){
            @Override
            public void callback(boolean isSuccess, String result) {
                // The indicator is ended before the success check, so it stops whether the request
                // succeeded or failed.
                finishLoading();
                if(isSuccess){
                    MessageBean bean = JSON.parseObject(result,MessageBean.class);
                    if (StringUtils.isNotEmptyString(bean)){
                        unreadMessage = bean.getUnRead();
                        refleshUI();

                        // Page 1 replaces the list and later pages are appended.
                        if (currentPage == 1){         //第一页时清除数据源
                            messageAdapter.cleanList();
                        }
                        messageAdapter.addList(bean.getPageInfo().getResult());
                        messageAdapter.notifyDataSetChanged();
                    }
                    //已加载完所有消息
                    if(StringUtils.isEmptyString(bean.getPageInfo().getResult()) || bean.getPageInfo().getResult().size() < 20){
                        mPageBinding.refreshlay.getLayout().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPageBinding.refreshlay.finishLoadMoreWithNoMoreData();
                            }
                        }, 1000);
                    }

                    // Using the adapter's total means an empty later page does not switch the
                    // screen to the empty view.
                    isEmpty = messageAdapter.getList().size() == 0? true:false;

                    refleshUI();
                }else {
                    ToastUtil.show(FLMessageActivity.this,result);
                    // A failed load-more steps back, so the next one asks for the same page again.
                    if (currentPage > 1){
                        currentPage = currentPage - 1;
                    }

                }
            }
        });
    }

    /**
     * 请求完列表接口时判断是下拉刷新还是上拉加载
     */
    private void finishLoading() {
        if (currentPage == 1){
            mPageBinding.refreshlay.finishRefresh();
        }else{
            mPageBinding.refreshlay.finishLoadMore();
        }
    }

    /**
     * 设置消息title文本
     */
    private String titleStr() {
        // For example, 3 unread messages give the title "消息(3)".
        if (unreadMessage == 0){
            return "消息";
        }else {
            return "消息(" + unreadMessage +")";
        }
    }

    /*******************************************      Refresh UI      *******************************************/

    /**
     * 刷新UI
     */
    private void refleshUI() {
        // The shared header is hidden because this page draws its own title bar in tvTitle.
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        mPageBinding.tvTitle.setText(titleStr());
        mPageBinding.tvClean.setVisibility(isReadAllStatus == true? View.VISIBLE:View.GONE);
        mPageBinding.commonEmptyView.setVisibility(isEmpty == true? View.VISIBLE:View.GONE);
        mPageBinding.lvMessage.setVisibility(isEmpty == true? View.GONE:View.VISIBLE);
    }

    /*******************************************     Others      *******************************************/
    /**
     * 事件触发
     */
    private void initEvent() {
        mPageBinding.layBack.setOnClickListener(this);
        mPageBinding.layClean.setOnClickListener(this);

        messageAdapter = new MessageAdapter(this);
        mPageBinding.lvMessage.setAdapter(messageAdapter);
        // The adapter calls reduce when a message becomes read, which lowers the title count by
        // one while it is above 0.
        messageAdapter.setCallback(new ReduceCallback() {
            @Override
            public void reduce() {
                if (unreadMessage > 0){
                    unreadMessage = unreadMessage - 1;
                    refleshUI();
                }
            }
        });
        mPageBinding.refreshlay.setEnableLoadMore(true);
        mPageBinding.refreshlay.setRefreshHeader(new ClassicsHeader(this));
        mPageBinding.refreshlay.setRefreshFooter(new ClassicsFooter(this));
        mPageBinding.refreshlay.setEnableOverScrollBounce(true);
        mPageBinding.refreshlay.setEnableOverScrollDrag(true);
        mPageBinding.refreshlay.setEnableAutoLoadMore(true);
        mPageBinding.refreshlay.setEnableFooterFollowWhenNoMoreData(true);
        mPageBinding.refreshlay.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                getMessageList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. A failure lowers it again so the same
                // page is requested next time.
                currentPage = currentPage + 1;
                getMessageList();
            }
        });
        mPageBinding.commonEmptyView.setType(CommonEmptyView.ViewStatus.empty_message);
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.layBack){
            finish();
        }
        if (v == mPageBinding.layClean){

            // The first tap shows the clean button. The second tap hides it and calls readAll.
            // refleshUI below hides the button at once, whatever the request's outcome.
            if (isReadAllStatus == true){
                isReadAllStatus = false;
                MessageBusinessManager.readAll(FLMessageActivity.this,new ResultsCallback(){
                    @Override
                    public void callback(boolean isSuccess, String result) {
                        if (isSuccess){
                            // After marking everything read, page 1 is reloaded so that the list
                            // and the unread count come fresh from the server.
                            currentPage = 1;
                            loadDatas();
                            ToastUtil.show(FLMessageActivity.this,"已全部标为已读");
                        }else {
                            ToastUtil.show(FLMessageActivity.this,result);
                        }
                    }
                });
            }else {
                isReadAllStatus = true;
            }
            refleshUI();
        }
    }
}
