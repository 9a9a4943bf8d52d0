/*
 * Shows a paged list of classroom articles under an auto-scrolling banner header, with
 * pull-to-refresh and loading of more rows at the bottom. page is the row offset sent as "begin";
 * each successful response adds 10 to it and appends the returned rows to data, which the adapter
 * displays. onStart and pull-to-refresh both clear the list and fetch again from offset 0, the
 * first with a loading dialog and the second with only the refresh spinner. A background thread
 * advances the banner every scrollTimeOffset milliseconds until onDestroy sets isStop.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.ClassRoomAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomFragment extends Fragment implements HttpTool.HttpResult{
    View view, header;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    List<ClassRoomBean> data;
    ClassRoomAdapter adapter;
    CircleViewPager circleViewPager;
    private LinearLayout llDotGroup;
    private ViewPager viewPager;
    /**
     * Read by the banner thread on each loop pass and set in onDestroy; the thread stops only
     * after its current sleep ends.
     */
    private boolean isStop = false;
    /**
     * Milliseconds between banner advances.
     */
    private long scrollTimeOffset = 5000;
    int lastItem;//ListView最后一个可见item的位置
    /**
     * Row offset of the next request: 0, then 10, then 20 after each successful response.
     */
    int page=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.finance_fragment_list,null);
        findView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
       // Clearing first keeps rows from a previous visit from appearing twice when offset 0 is
       // fetched again.
       if (data!=null){data.clear();adapter.notifyDataSetChanged();}
        page=0;
        sendHttp(page,10,true);
    }



    private void findView(View view) {
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView= (ListView) view.findViewById(R.id.listView);
        header = LayoutInflater.from(getActivity()).inflate(R.layout.finance_item_grallery, null);
        initView(header);
        // The header occupies list position 0, so every data row sits one position later than its
        // index in data.
        listView.addHeaderView(header);
        data=new ArrayList<ClassRoomBean>();
        adapter=new ClassRoomAdapter(getActivity(),data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // position - 1 undoes the header shift: tapping the first row, position 1, opens
                // data.get(0).
                bundle.putString("id",""+data.get(position-1).getId());
                ((BaseActivity)getActivity()).setIntent(ClassRoomDetialActivity.class,bundle);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles with lastItem equal to adapter.getCount() (the header
                // shifts positions by one), the next rows are requested from the current offset.
                if(lastItem==adapter.getCount()&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    BaseTool.toMSG(getActivity(),"上拉加载更多");
                    sendHttp(page,10,true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position of the last visible row counting the header; with 11 positions visible
                // from 0 this gives 10.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The offset and list are reset together so the first response of the refresh
                // refills the list from row 0.
                page=0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page,10,false);
            }
        });
    }




    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
        circleViewPager = new CircleViewPager();
        // ImageUrlBean.kt_banner supplies the banner's images; the dots are placed in llDotGroup.
        circleViewPager.initView(((BaseActivity)getActivity()), viewPager, llDotGroup, ImageUrlBean.kt_banner);
        startBannerScrollThread();
    }

    private void startBannerScrollThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(!isStop){
                    SystemClock.sleep(scrollTimeOffset);
                    // Once the fragment is detached there is no activity to post to, so the thread
                    // ends.
                    if(getActivity()==null){
                        return;
                    }
                    // The banner is a view, so each advance is posted to the UI thread instead of
                    // running on this thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleViewPager.startBannerScrollThread(viewPager);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        isStop=true;
        super.onDestroy();
    }

    /**
     * page is sent as "begin" and num as "rows"; programaId 1 and userType "0" are fixed for this
     * list.
     */
    private void sendHttp(int page, int num, boolean showDialog){
        FormEncodingBuilder builder=new FormEncodingBuilder();
        builder.add("token",((BaseActivity)getActivity()).app.getToken());
        builder.add("begin",page+"");
        builder.add("rows",num+"");
        builder.add("programaId",1+"");
        builder.add("userType","0");
        // The overload with the "加载中" text shows a loading dialog; refresh uses the other one
        // because the spinner already shows progress.
        if (showDialog){
            HttpTool.sendHttp(((BaseActivity)getActivity()),0,"加载中",G.address+ G.getList,builder,this);
        }else {
            HttpTool.sendHttp(((BaseActivity)getActivity()),0,G.address+ G.getList,builder,this);
        }

    }


    @Override
    public void onSuccess(int requestCode, String json) {
        // The offset grows by 10 before the response is parsed, so it also grows when s is null or
        // the activity is gone.
        page+=10;
        // Only the "rows" field of the response is parsed, as a list of ClassRoomBean.
        final List<ClassRoomBean> s = new Gson().fromJson(GsonTool.getValue(json, "rows"), new TypeToken<List<ClassRoomBean>>() {}.getType());
        FragmentActivity activity = getActivity();
        if(s!=null&&activity!=null){
            // The list change, spinner stop and adapter notify all happen together on the UI
            // thread, so the adapter never sees data change without a notify.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.addAll(s);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onFailure() {
        // HttpTool shows the failure message; only the refresh spinner is stopped here.
        FragmentActivity activity = getActivity();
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
}
