/*
 * Employee loan home panel. On every start it posts the token to the employ-info endpoint with
 * request code 0. onSuccess keeps the returned money and, on the UI thread, shows it without
 * commas and rebuilds the record rows under ly_bom from the "loan" array. Any other request code
 * is treated as the monthly bill, and the whole response body becomes the bill amount. Clicks open
 * the record, bill, credit or apply screens through the host BaseActivity, passing money to two of
 * them.
 */
package com.sytalix.finance.loan.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.loan.CreditLoanActivity;
import com.sytalix.finance.loan.EmApplyLoanActivity;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;

/**
 * 自定义的实现功能布局Fragment M 中心服务
 * 全局参数中dimissionFlag“ 1”为离职
 */
public class EmployFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {
    View view;
    TextView moneyTv;
    LinearLayout ly_apply_loan;
    LinearLayout ly_repayment_bill;
    LinearLayout ly_bom;
    LinearLayout ly_credit;

    TextView monthBill;
    Button bn;
    TextView tv_detial;
    /**
     * Empty until the employ-info response arrives, so a click before then passes an empty string.
     */
    String money = "";
    /**
     * Holds the raw response body of the bill request, not a parsed field.
     */
    String currentLoanMoney = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_employ, container, false);
        findView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so returning to the fragment fetches again, and initData rebuilds
        // the rows.
        sendHttp();
    }

    private void findView(View view){
        ly_apply_loan = (LinearLayout) view.findViewById(R.id.ly_apply_loan);
        ly_repayment_bill = (LinearLayout) view.findViewById(R.id.ly_repayment_bill);
        ly_bom = (LinearLayout) view.findViewById(R.id.ly_bom);
        ly_credit = (LinearLayout) view.findViewById(R.id.ly_credit);
        moneyTv = (TextView) view.findViewById(R.id.moneyTv);
        monthBill = (TextView) view.findViewById(R.id.monthBill);
        tv_detial = (TextView) view.findViewById(R.id.tv_detial);
        bn = (Button) view.findViewById(R.id.bn);

        ly_apply_loan.setOnClickListener(this);
        ly_repayment_bill.setOnClickListener(this);

        //离职人员不能贷款
        if("1".equals(G.DimissionFlag)){
            // With the listener cleared, onClick never receives bn, so EmApplyLoanActivity cannot
            // be opened from this button.
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
        }else{
            bn.setOnClickListener(this);
        }

        ly_credit.setOnClickListener(this);
        tv_detial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ly_apply_loan opens the loan record screen with the current money value.
        if(v.getId()==ly_apply_loan.getId()){
            Bundle bundle = new Bundle();
            bundle.putString("money", money);
            ((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class,bundle);
        }
        if(v.getId()==ly_repayment_bill.getId()){
            ((BaseActivity) getActivity()).setIntent(RepaymentBillActivity.class,null);
        }
        if(v.getId()==bn.getId()){
        	Bundle bundle = new Bundle();
            bundle.putString("money", money);
            ((BaseActivity) getActivity()).setIntent(EmApplyLoanActivity.class,bundle);
        }

        if(v.getId()==ly_credit.getId()){
            ((BaseActivity) getActivity()).setIntent(CreditLoanActivity.class,null);
        }
        // The help dialog's text is built from the service phone held by the activity's app
        // object.
        if(v.getId()==tv_detial.getId()){
            View detialView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_know_emoloy_loan_main, null);
            ((TextView)detialView.findViewById(R.id.phone)).setText("有任何问题，请联系："+((BaseActivity) getActivity()).app.getServicePhone());
            DialogTool.KnowDialog(getActivity(), detialView);
        }
        
    }

    private void initData(JSONArray array){
        // Cleared first because each onStart triggers another response; without this the rows
        // would pile up.
        ly_bom.removeAllViews();
        for (int i = 0; i < array.length(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.finance_emp_item_record, null);
            ((TextView)view.findViewById(R.id.name)).setText( BaseTool.getLastStr(GsonTool.getValue(array, i, "name"),1) +"    申请贷款"+ BaseTool.filterStr(GsonTool.getValue(array, i, "money"),",")+"元");
            ((TextView)view.findViewById(R.id.content)).setText(DateTool.getDate(GsonTool.getValue(array, i, "time"),"yyyy-MM-dd mm:ss:ms", "yyyy-MM-dd"));

            ly_bom.addView(view);
        }
    }

    private void sendHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp((BaseActivity)getActivity(),0,"获取中", G.address+G.employInfo, builder,this);
    }

    private void sendReapyHttp(){
        //获取当月账单
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp((BaseActivity)getActivity(),1,"获取中", G.address+ G.getAllRepayMoney, builder,this);

    }

    @Override
    public void onSuccess(final int method, final String result) {
        // The response can arrive after the fragment is detached; getActivity() is then null and
        // nothing is updated.
        if(getActivity()==null){
            return;
        }
        // Code 0 comes from sendHttp and any other code from sendReapyHttp's bill request.
        if(method==0){
            money = GsonTool.getValue(result, "money");

        }else {
            currentLoanMoney = result;
        }

        // Views are touched only inside the posted runnable. The fields are assigned before
        // posting, so the runnable reads the new values.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment can also be detached after this was posted; initData inflates its rows
                // from the activity.
                if(getActivity()==null){
                    return;
                }
                if(method==0){
                	// Commas are stripped from money before it is displayed.
                	moneyTv.setText(BaseTool.getStringOUtWord(money,",",""));
                    // The "loan" array is parsed from the raw result here, on the UI thread, since
                    // initData inflates views.
                    JSONArray array = GsonTool.getArray(result, "loan");
                    initData(array);
                }else {
                    monthBill.setText("本月账单"+currentLoanMoney+"元");
                }
            }
        });
    }

    /**
     * A failure leaves whatever was shown before.
     */
    @Override
    public void onFailure() {

    }

}
