/*
 * Supply-chain loan panel that routes clicks to other screens. Four views open a screen each
 * through the host BaseActivity's setIntent, with no extras; ly_ed leads to SupplyMoneyActivity's
 * credit list. It implements HttpTool.HttpResult with empty callbacks. Its credit request posts
 * only the token, with request code 1.
 */
package com.sytalix.finance.loan.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.loan.ApplyLoanActivity;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.loan.SupplyMoneyActivity;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 自定义的实现功能布局Fragment M 中心服务
 */
public class SupplyFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {
    View view;

    LinearLayout ly_apply_loan;
    LinearLayout ly_repayment_bill;
    LinearLayout ly_ed;
    Button apply_bn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching; the fragment manager adds the returned
        // view.
        view = inflater.inflate(R.layout.finance_fragment_supply, container, false);
        findView(view);
        return view;
    }


    private void findView(View view){

        ly_ed = (LinearLayout) view.findViewById(R.id.ly_ed);
        apply_bn = (Button) view.findViewById(R.id.apply_bn);
        ly_apply_loan = (LinearLayout) view.findViewById(R.id.ly_apply_loan);
        ly_repayment_bill = (LinearLayout) view.findViewById(R.id.ly_repayment_bill);

        // All four views share this fragment as listener, and onClick tells them apart by id.
        ly_apply_loan.setOnClickListener(this);
        ly_repayment_bill.setOnClickListener(this);
        ly_ed.setOnClickListener(this);
        apply_bn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch casts the host to BaseActivity, so the fragment must sit in a BaseActivity
        // subclass.
        if(v.getId()==ly_apply_loan.getId()){
            ((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class,null);

        }
        if(v.getId()==ly_repayment_bill.getId()){
            ((BaseActivity) getActivity()).setIntent(RepaymentBillActivity.class,null);
        }
        if(v.getId()==ly_ed.getId()){
            ((BaseActivity) getActivity()).setIntent(SupplyMoneyActivity.class,null);
        }
        if(v.getId()==apply_bn.getId()){
            ((BaseActivity) getActivity()).setIntent(ApplyLoanActivity.class,null);
        }
    }

   

    /**
     * A response reaches onSuccess, which does nothing with it.
     */
    private void sendHttp(){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity)getActivity()).app.getToken());
        HttpTool.sendHttp((BaseActivity)getActivity(), 1, G.address+G.getUserCredit, builder,this);

    }

    @Override
    public void onSuccess(int method, String result) {


    }

    @Override
    public void onFailure() {

    }
}
