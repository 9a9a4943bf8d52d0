/*
 * Lists every product passed in the "list" extra as a plain text row in a RecyclerView, colouring
 * the row at "currentSelect" blue. Tapping a row finishes the screen with result code 112 and the
 * row's position under "select". The caller then picks the product from its own copy of the list
 * by that index. Backing out sets no result.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFllallBorrowProductBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部借款产品: all of the "list" extra, "currentSelect" marked; a tap answers result 112 with
 * the chosen "select".
 */
public class FLAllBorrowProductActivity extends BaseActivity<ActivityFllallBorrowProductBinding> {

    private List<ProductListBean> list = new ArrayList<>();
    private int currentSelect;

    @Override
    protected int setViewId() {
        return R.layout.activity_fllall_borrow_product;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("全部借款产品");
        // Without the extra the list stays empty and the screen shows no rows.
        if (getIntent().getSerializableExtra("list") != null) {
            list = (List<ProductListBean>) getIntent().getSerializableExtra("list");
        }
        // The default is 0, so the first row is marked when no selection is passed.
        currentSelect = getIntent().getIntExtra("currentSelect", 0);
        mPageBinding.recycleview.setLayoutManager(new LinearLayoutManager(this));
        mPageBinding.recycleview.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(FLAllBorrowProductActivity.this);
                // 56 density-independent pixels are converted to pixels; on a screen with density
                // 2.0 the row is at least 112 px tall.
                textView.setMinHeight((int) (56 * getResources().getDisplayMetrics().density));
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ProductListBean bean = list.get(position);
                TextView textView = (TextView) holder.itemView;
                // Each row joins the product name, the remaining credit and the daily rate into a
                // single line of text.
                textView.setText(bean.getProductName() + "  可借" + bean.getCreditResidue() + "元  日利率万" + bean.getDayRate());
                textView.setTextColor(getResources().getColor(position == currentSelect ? R.color.blue_bee : R.color.black_333));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The position is captured when the row is bound, and it doubles as the
                        // index into the caller's list.
                        intent.putExtra("select", position);
                        setResult(112, intent);
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }
}
