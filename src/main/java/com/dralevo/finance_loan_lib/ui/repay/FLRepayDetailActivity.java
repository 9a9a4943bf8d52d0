/*
 * Shows what is due on the current repay day from the serialized bean in the "data" extra, without
 * any network call. The header gets the day and the total, passed through getCommaNumber. Each
 * detail entry becomes one two-line text row in a plain list adapter.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayDetailLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 本期应还明细: the loans due on the current repay day, from FLRepayActivity's "data".
 */
public class FLRepayDetailActivity extends BaseActivity<ActivityFlrepayDetailLayoutBinding> {

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("本期应还");
        RepayFirstPageBean bean = (RepayFirstPageBean) getIntent().getSerializableExtra("data");
        // A missing extra stops here after the title and back button are set, so the amount and
        // list stay as the layout defines them.
        if (bean == null) {
            return;
        }
        mPageBinding.tvRepayTime.setText(bean.getCurRepayDay() + "日应还(元)");
        mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(Double.valueOf(bean.getRepayTotal())));
        List<String> items = new ArrayList<>();
        // A null detail list leaves items empty, so the list shows no rows instead of failing in
        // the loop.
        if (bean.getDetailVoList() != null) {
            for (RepayFirstPageBean.DetailVoListBean item : bean.getDetailVoList()) {
                // Period 3 of 12 gives a first line ending in 第3/12期. After the line break, the
                // total, principal and interest each pass through getCommaNumber and are joined as
                // 应还…元（本金…+利息…）.
                items.add(StringUtils.getNotNullStr(item.getLoanProductName()) + " 第" + item.getCurPeriod() + "/" + item.getMaxPeriod() + "期"
                        + "\n应还" + StringUtils.getCommaNumber(item.getCurRepayTotal()) + "元（本金" + StringUtils.getCommaNumber(item.getCurRepayCapital())
                        + "+利息" + StringUtils.getCommaNumber(item.getCurRepayInterest()) + "）");
            }
        }
        // simple_list_item_1 puts each string in one TextView, so the embedded "\n" shows as the
        // row's second line.
        mPageBinding.listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
