/*
 * Lists the user's bank cards from BankcardBusinessManager in a ListView and puts an add button in
 * the header that opens FLAddBankcardActivity. The list loads once when the screen opens and again
 * whenever the adding screen returns RESULT_OK. Each load replaces the list field that the inner
 * adapter reads, then tells the adapter to redraw.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.businessview.BankcardItemView;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardListLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class FLBankcardListActivity extends BaseActivity<ActivityFlbankcardListLayoutBinding> implements View.OnClickListener {

    /**
     * Starts empty so the adapter can report zero rows before the first answer arrives.
     */
    private List<BankcardListBean> list = new ArrayList<>();
    private BankcardAdapter adapter = new BankcardAdapter();

    @Override
    protected int setViewId() {
        return R.layout.activity_flbankcard_list_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我的银行卡");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("添加");
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(View.VISIBLE);
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
        mPageBinding.lvBankcard.setAdapter(adapter);
        getBankcardList();
    }

    private void getBankcardList() {
        BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    // The field is replaced rather than refilled, which works because the adapter
                    // reads the field on every call. A failed request keeps the previous cards on
                    // screen.
                    list = JSON.parseArray(result, BankcardListBean.class);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_two()) {
            // The request code 1 is not checked on return; any RESULT_OK that reaches this screen
            // triggers a reload.
            startActivityForResult(new Intent(this, FLAddBankcardActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getBankcardList();
        }
    }

    private class BankcardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as BankcardItemView, and every field is set again below, so
            // no value from an earlier card remains.
            BankcardItemView view = convertView == null ? new BankcardItemView(FLBankcardListActivity.this, null) : (BankcardItemView) convertView;
            BankcardListBean bean = list.get(position);
            String number = StringUtils.getNotNullStr(bean.getCardNumber());
            // Only the last four digits are shown when the number is longer than four. For
            // 6222020200112233 the title ends in (尾号2233); a shorter number, or the empty string a
            // null becomes, is shown whole.
            view.setTitle(StringUtils.getNotNullStr(bean.getIssueBankName()) + "(尾号" + (number.length() > 4 ? number.substring(number.length() - 4) : number) + ")");
            // A canUse of 0 shows why the card can't be used; any other value clears the line.
            view.setContent(bean.getCanUse() == 0 ? StringUtils.getNotNullStr(bean.getReason()) : "");
            if (StringUtils.isNotEmptyString(bean.getImgUrl())) {
                // The default card image serves as Picasso's placeholder while the logo loads, and
                // is set directly when there is no image address.
                Picasso.with(FLBankcardListActivity.this).load(bean.getImgUrl()).placeholder(R.drawable.bank_card_default).into(view.getIv_img());
            } else {
                view.getIv_img().setImageResource(R.drawable.bank_card_default);
            }
            return view;
        }
    }
}
