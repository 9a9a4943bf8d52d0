/*
 * Shows a help center with a hot-question list and a paged common-question list, both loaded
 * through FlHelpManager and shown in two adapter-backed lists inside a refresh layout. The
 * activity keeps the current page, the last parsed response and the two backing lists.
 * Pull-to-refresh resets to page 1 and load-more advances the page, and each then reruns initData,
 * whose callback fills the lists and ends the refresh or load indicator. Tapping a row fetches
 * that question, opens a dialog, and sends the user's useful or useless vote back to the server.
 */
package com.dralevo.finance_loan_lib.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.FLHelpAdapter;
import com.dralevo.finance_loan_lib.bean.FlHelpBean;
import com.dralevo.finance_loan_lib.bean.QuestionBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlhelpBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.FlHelpManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh listener is registered in initUI before the first request, so any callback from
 * initData can end the indicators of a layout that is already configured.
 */
public class FLHelpActivity extends BaseActivity<ActivityFlhelpBinding> {

    /**
     * Neither adapter is updated in place: each change to the data builds a new FLHelpAdapter over
     * the same backing list and sets it on the view again.
     */
    FLHelpAdapter hotAdapter,commonAdapter;
    /**
     * The same page size of 10 is sent with every request, for page 1 and for each later page
     * alike.
     */
    int pageSize=10;
    /**
     * The page number is 1-based. Refresh resets it to 1, load-more raises it by one, and a failed
     * request lowers it again when it is above 1.
     */
    int pageNum=1;
    /**
     * hotlist is replaced as a whole on each successful response. commonlist grows page by page
     * until a refresh clears it. The click handlers index both lists by row position, so each must
     * stay the list its adapter displays.
     */
    List<FlHelpBean.CommonQuestionBean.ListQuestionBean> hotlist=new ArrayList<>();
    List<FlHelpBean.CommonQuestionBean.ListQuestionBean> commonlist=new ArrayList<>();
    /**
     * This field stays null until the first successful response. Load-more reads its page count
     * from it.
     */
    FlHelpBean flHelpBean;


    @Override
    protected int setViewId() {
        return R.layout.activity_flhelp;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUI();
        initData();
        initEvent();
    }

    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.setTitle("帮助中心");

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
                // The common list is emptied and an adapter over the empty list is set before
                // fetching. Without this, the new page 1 would be appended below the pages already
                // shown.
                pageNum=1;
                commonlist.clear();
                commonAdapter = new FLHelpAdapter(FLHelpActivity.this,commonlist);
                mPageBinding.list2.setAdapter(commonAdapter);
                initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests a page only while the current page is below the total
                // reported by the last response. For example, with pages=3 and pageNum=3 no
                // request is made and only the footer is closed. Before any successful load,
                // flHelpBean is null and the footer is simply finished.
                if(flHelpBean!=null && pageNum<flHelpBean.getCommonQuestion().getPages()){
                    pageNum++;
                    initData();
                }else mPageBinding.refreshlay.finishLoadMore();
            }
        });
    }

    private void initData() {
        // The request uses whatever pageNum holds when it is called, so callers set the page
        // before calling.
        FlHelpManager.GetHelpList(this, pageNum, pageSize, new ResultsCallback() {
            @Override
            public void callback(boolean status, String result) {
                if(status){
                    flHelpBean = JSON.parseObject(result,FlHelpBean.class);
                    // The hot list is replaced only when the response carries entries. If a later
                    // response has an empty hot list, the entries shown earlier stay on screen.
                    if(flHelpBean.getHotQuestion().size()>0){
                        hotlist.clear();
                        hotlist.addAll(flHelpBean.getHotQuestion());
                        hotAdapter = new FLHelpAdapter(FLHelpActivity.this,hotlist);
                        mPageBinding.list1.setAdapter(hotAdapter);
                    }
                    // Common entries are appended rather than replaced. For example, after page 2
                    // arrives with 10 entries, a list holding 10 grows to 20.
                    if(flHelpBean.getCommonQuestion().getResult().size()>0){
                        commonlist.addAll(flHelpBean.getCommonQuestion().getResult());
                        commonAdapter = new FLHelpAdapter(FLHelpActivity.this,commonlist);
                        mPageBinding.list2.setAdapter(commonAdapter);
                    }
                    // Both indicators are finished because this one callback serves the first
                    // load, pull-to-refresh and load-more.
                    mPageBinding.refreshlay.finishRefresh();
                    mPageBinding.refreshlay.finishLoadMore();
                }else{
                    mPageBinding.refreshlay.finishRefresh();
                    mPageBinding.refreshlay.finishLoadMore();
                    // A failed load-more steps back, so the next one asks for the same page again.
                    if(pageNum>1) pageNum--;
                    ToastUtil.show(FLHelpActivity.this,result);
                }
            }
        });
    }

    private void initEvent() {
        //热门问题条目监听
        mPageBinding.list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight into hotlist, which holds the same items
                // hotAdapter shows.
                FlHelpManager.GetHelpQuestion(FLHelpActivity.this, hotlist.get(position).getId(), new ResultsCallback() {
                    @Override
                    public void callback(boolean status, String result) {
                        if(status){
                            QuestionBean questionBean = JSON.parseObject(result,QuestionBean.class);
                            DialogManager.getInstance().helpDialog(FLHelpActivity.this, questionBean, new SingleSelectCallback() {
                                @Override
                                public void select(int pos) {
                                    // A dialog choice of 1 sends "useful" and any other value
                                    // sends "useless". Only a successful vote shows a thank-you
                                    // toast; a failed vote shows nothing.
                                    if(pos==1){
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useful", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean status, String result) {
                                                if(status){
                                                    ToastUtil.show(FLHelpActivity.this,"感谢您的鼓励，我们会再接再厉");
                                                }
                                            }
                                        });
                                    }else{
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useless", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean status, String result) {
                                                if(status){
                                                    ToastUtil.show(FLHelpActivity.this,"感谢您的反馈，我们会做得更好");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }else ToastUtil.show(FLHelpActivity.this,result);
                    }
                });
            }
        });
        //列表条目监听
        mPageBinding.list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The common list follows the same fetch, dialog and vote flow as the hot list,
                // indexed into commonlist.
                FlHelpManager.GetHelpQuestion(FLHelpActivity.this, commonlist.get(position).getId(), new ResultsCallback() {
                    @Override
                    public void callback(boolean status, String result) {
                        if(status){
                            QuestionBean questionBean = JSON.parseObject(result,QuestionBean.class);
                            DialogManager.getInstance().helpDialog(FLHelpActivity.this, questionBean, new SingleSelectCallback() {
                                @Override
                                public void select(int pos) {
                                    if(pos==1){
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useful", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean status, String result) {
                                                if(status){
                                                    ToastUtil.show(FLHelpActivity.this,"感谢您的鼓励，我们会再接再厉");
                                                }
                                            }
                                        });
                                    }else{
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useless", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean status, String result) {
                                                if(status){
                                                    ToastUtil.show(FLHelpActivity.this,"感谢您的反馈，我们会做得更好");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }else ToastUtil.show(FLHelpActivity.this,result);
                    }
                });
            }
        });
    }
}
