/*
 * Builds the account screen. onCreateView inflates the layout, looks up every widget, sets which
 * buttons respond according to G.DimissionFlag, and registers with EventBus until onDestroy. Each
 * onStart posts the session token to fetch user details. onSuccess copies the returned fields into
 * the application's shared user bean, then fills the balance, name and type labels on the UI
 * thread. A RefreshMoneyEvent triggers a separate GET whose waiting-repayment amount fills
 * noMoney. onClick reads the same user bean to build a Bundle of amounts, then sends each view id
 * to an activity, to a MainActivity page or to the binding-phone dialog.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.broadcast.RefreshMoneyEvent;
import com.sytalix.finance.mine.AccountBalanceActivity;
import com.sytalix.finance.mine.FinanceSelectActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.mine.salary.SalaryActivity;
import com.sytalix.finance.mine.withdraw.WithDrawSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.CircleImageView;
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.okhttp.FormEncodingBuilder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and HttpTool.HttpResult. Every tap arrives in onClick, and every
 * HttpTool response arrives in onSuccess, where the request code tells them apart: 0 for user
 * details, 11 for the head URL.
 */
public class MineFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult{
	View view;
	ImageView im_account;
	TextView back_em, name, type, balance, financeMoney,noMoney;
	TextView bnBuy, bnApply, bnRecharge, bnWithdraw, bnSalary;
	TextView bnAccount, bnBank, bnFinanceRecord, bnLoanRecord, bnRepayment;
	LinearLayout bnBalance, bnFinance,bnNoMoney;
	/**
	 * Filled from the last user-details response and left null until one arrives. They are passed
	 * on to FinanceSelectActivity when bnFinanceRecord is clicked.
	 */
	String totalFixMoney,totalLiveMoney;

    /**
     * Endpoint that repayFirstPage queries with a GET and no parameters.
     */
    private final String repayFirstPage = "http://203.0.113.14:4455/api/loan/mobile/repayDetail/repayFirstPage";
    private TextView txtLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_mine, container, false);
		// Widgets are looked up before registering with EventBus, because the event handler writes
		// to noMoney.
		findView(view);

		// The isRegistered check keeps a second onCreateView from registering the same instance
		// twice, which EventBus rejects with an exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		return view;
	}

	public CircleImageView getIm_icon() {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the labels refresh each time the fragment becomes visible
		// again, not only on first creation.
		sendUserHttp();
	}


	/**
	 * EventBus delivers this on the main thread, so repayFirstPage can show its loading dialog
	 * directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Refresh(RefreshMoneyEvent event) {
		repayFirstPage();
	}

	private void findView(View view) {
	    txtLoading = (TextView) view.findViewById(R.id.loading);
		back_em = (TextView) view.findViewById(R.id.back_em);
		msg_count = (TextView) view.findViewById(R.id.msg_count);
		
		name = (TextView) view.findViewById(R.id.name);
		type = (TextView) view.findViewById(R.id.type);
		balance = (TextView) view.findViewById(R.id.balance);
		financeMoney = (TextView) view.findViewById(R.id.financeMoney);
		noMoney = (TextView) view.findViewById(R.id.noMoney);
		
		im_account = (ImageView) view.findViewById(R.id.im_account);
		
		bnBuy = (TextView) view.findViewById(R.id.bnBuy);
		bnApply = (TextView) view.findViewById(R.id.bnApply);
		bnRecharge = (TextView) view.findViewById(R.id.bnRecharge);
		bnWithdraw = (TextView) view.findViewById(R.id.bnWithdraw);
		bnSalary = (TextView) view.findViewById(R.id.bnSalary);
		bnAccount = (TextView) view.findViewById(R.id.bnAccount);
		bnBank = (TextView) view.findViewById(R.id.bnBank);
		bnFinanceRecord = (TextView) view.findViewById(R.id.bnFinanceRecord);
		bnLoanRecord = (TextView) view.findViewById(R.id.bnLoanRecord);
		bnRepayment = (TextView) view.findViewById(R.id.bnRepayment);

		bnBalance = (LinearLayout) view.findViewById(R.id.bnBalance);
		bnFinance = (LinearLayout) view.findViewById(R.id.bnFinance);
        bnNoMoney = (LinearLayout) view.findViewById(R.id.bnNoMoney);
		
		// Click wiring follows the value of G.DimissionFlag at view creation. A later change to
		// the flag has no effect until the view is created again.
		setLeaveLayout(G.DimissionFlag);
	}

	/**
	 * With flag "1", only the message icon, withdraw, bank, finance record, repayment and the
	 * balance, finance and noMoney areas get a listener. Buy, apply, recharge, salary, account and
	 * loan record get none, turn grey and get swapped icons. Any other value, including null,
	 * enables every button, since "1".equals(null) is false.
	 */
	private void setLeaveLayout(String dimissionFlag){
		back_em.setOnClickListener(this);
		if("1".equals(dimissionFlag)){
			im_account.setOnClickListener(this);

			
			bnWithdraw.setOnClickListener(this);			
			bnBank.setOnClickListener(this);
			bnFinanceRecord.setOnClickListener(this);
			bnRepayment.setOnClickListener(this);
			bnBalance.setOnClickListener(this);
			bnFinance.setOnClickListener(this);
            bnNoMoney.setOnClickListener(this);

			// Passing null clears any listener set by an earlier call, so taps on these buttons do
			// nothing.
			bnBuy.setOnClickListener(null);
			bnApply.setOnClickListener(null);
			bnRecharge.setOnClickListener(null);
			bnSalary.setOnClickListener(null);
			bnAccount.setOnClickListener(null);
			bnLoanRecord.setOnClickListener(null);

			
			bnBuy.setTextColor(Color.rgb(204, 204, 204));
			bnApply.setTextColor(Color.rgb(204, 204, 204));
			bnRecharge.setTextColor(Color.rgb(204, 204, 204));
			bnSalary.setTextColor(Color.rgb(204, 204, 204));
			bnAccount.setTextColor(Color.rgb(204, 204, 204));
			bnLoanRecord.setTextColor(Color.rgb(204, 204, 204));

			setTextDrawable(R.mipmap.mine_icon_buy_financial_unclick, bnBuy);
			setTextDrawable(R.mipmap.mine_icon_loan_unclick, bnApply);
			setTextDrawable(R.mipmap.mine_icon_recharge_unclick, bnRecharge);
			setTextDrawable(R.mipmap.mine_icon_income_unclick, bnSalary);
			setTextDrawable(R.mipmap.mine_icon_bill_unclick, bnAccount);
			setTextDrawable(R.mipmap.mine_icon_loan_record_click, bnLoanRecord);
		}else{
			im_account.setOnClickListener(this);
			bnBalance.setOnClickListener(this);
			bnFinance.setOnClickListener(this);
            bnNoMoney.setOnClickListener(this);

			bnBuy.setOnClickListener(this);
			bnApply.setOnClickListener(this);
			bnRecharge.setOnClickListener(this);
			bnWithdraw.setOnClickListener(this);
			bnSalary.setOnClickListener(this);
			bnAccount.setOnClickListener(this);
			bnBank.setOnClickListener(this);
			bnFinanceRecord.setOnClickListener(this);
			bnLoanRecord.setOnClickListener(this);
			bnRepayment.setOnClickListener(this);
		}
	}

	/**
	 * setCompoundDrawables draws nothing useful without bounds. The bounds are set to the
	 * drawable's minimum size, and the icon is placed above the text.
	 */
	private void setTextDrawable(int id, TextView textView){
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void onClick(View v) {
		// The bundle is built on every click, whatever view was tapped, from the application's
		// shared user bean.
		Bundle bundle = new Bundle();
		// total is allAccount plus walletFinanceMoney, each converted by BaseTool.isNumtoDouble.
		// The sum is formatted by BaseTool.getSaveTwo and suffixed with 元.
		String total = BaseTool.getSaveTwo(""
				+ (BaseTool.isNumtoDouble(((BaseActivity) getActivity()).app.getUserBean().getAllAccount())
				+ BaseTool.isNumtoDouble(((BaseActivity) getActivity()).app.getUserBean().getWalletFinanceMoney())))
				+ "元";
		bundle.putString("total", total);
		bundle.putString("balance", ((BaseActivity) getActivity()).app.getUserBean().getBalance() + "元");
		bundle.putString("frozenMoney", ((BaseActivity) getActivity()).app.getUserBean().getFrozenMoney() + "元");
		bundle.putString("rechargeTotal", ((BaseActivity) getActivity()).app.getUserBean().getRechargeTotal() + "元");
		bundle.putString("withdrawIng", ((BaseActivity) getActivity()).app.getUserBean().getWithdrawIng() + "元");
		bundle.putString("financeMoney", ((BaseActivity) getActivity()).app.getUserBean().getFinanceMoney() + "元");
		bundle.putString("walletFinanceMoney",((BaseActivity) getActivity()).app.getUserBean().getWalletFinanceMoney() + "元");
		bundle.putString("withdrawSuccess", ((BaseActivity) getActivity()).app.getUserBean().getWithdrawSuccess() + "元");
		// The checks below are separate ifs rather than else-ifs, so all of them are evaluated,
		// but a given view id matches only one.
		int itemId = v.getId();
		if (itemId == back_em.getId()) {
			getActivity().finish();
		}
		if (itemId == im_account.getId()) {
			((BaseActivity) getActivity()).setIntent(MessageActivity.class, null);
		}
		if (itemId == bnBalance.getId()) {
			// Even though the listener is set, the balance and finance areas open nothing while
			// G.DimissionFlag is "1".
			if (!"1".equals(G.DimissionFlag)) {
				((BaseActivity) getActivity()).setIntent(AccountBalanceActivity.class, bundle);
			}
		}
		if (itemId == bnFinance.getId()) {
			if (!"1".equals(G.DimissionFlag)) {
				((BaseActivity) getActivity()).setIntent(AccountBalanceActivity.class, bundle);
			}
		}
		// Buy switches the host MainActivity to page 2 instead of starting an activity.
		if (itemId == bnBuy.getId())

			((MainActivity) getActivity()).setPage(2, true);

		// Apply, loan record, repayment and noMoney all check needBindingPhone first. If it is
		// set, they show the dialog, and return skips both the launch and the remaining checks.
		if (itemId == bnApply.getId()){
			if (((MainActivity)getActivity()).needBindingPhone){
				((MainActivity)getActivity()).showBindingPhoneDialog();
				return;
			}
			// Sends userType 0 and the login name from the application instance. The repayment
			// branch starts FLMainActivity with the same extras.
			Intent intent = new Intent(getActivity(), FLMainActivity.class);
			intent.putExtra("userType", 0);
			intent.putExtra("userName", HSSNApplication.getInstance(getActivity()).getUserBean().getLoginName());
			startActivity(intent);
		}
		if (itemId == bnRecharge.getId()) {
			// money carries the raw balance string, without the 元 suffix added to the other bundle
			// entries.
			bundle.putString("money", ((BaseActivity) getActivity()).app.getUserBean().getBalance());
			((BaseActivity) getActivity()).setIntent(RechargeActivity.class, bundle);
		}
		if (itemId == bnWithdraw.getId())
			((BaseActivity) getActivity()).setIntent(WithDrawSelectActivity.class, null);
		if (itemId == bnSalary.getId())
			((BaseActivity) getActivity()).setIntent(SalaryActivity.class, null);
		if (itemId == bnAccount.getId())
			((BaseActivity) getActivity()).setIntent(AccountListActivity.class, null);
		if (itemId == bnBank.getId())
			((BaseActivity) getActivity()).setIntent(BankCardActivity.class, null);
		if (itemId == bnFinanceRecord.getId()){
			// Both values are null if no user-details response has arrived yet.
			bundle.putString("totalFixMoney", totalFixMoney);
			bundle.putString("totalLiveMoney", totalLiveMoney);
			((BaseActivity) getActivity()).setIntent(FinanceSelectActivity.class, bundle);
		}
		if (itemId == bnLoanRecord.getId()) {
			if (((MainActivity)getActivity()).needBindingPhone){
				((MainActivity)getActivity()).showBindingPhoneDialog();
				return;
			}
			// Launched for a result with request code 1. The noMoney branch starts the same
			// activity with the same extra and code.
			Intent intent = new Intent(getActivity(), FLLoanRecordsActivity.class);
			intent.putExtra("selectLoanRecords", true);
			startActivityForResult(intent, 1);
		}
		if (itemId == bnRepayment.getId()){
			if (((MainActivity)getActivity()).needBindingPhone){
				((MainActivity)getActivity()).showBindingPhoneDialog();
				return;
			}
			Intent intent = new Intent(getActivity(), FLMainActivity.class);
			intent.putExtra("userType", 0);
			intent.putExtra("userName", HSSNApplication.getInstance(getActivity()).getUserBean().getLoginName());
			startActivity(intent);
		}
        if (itemId == bnNoMoney.getId()){
            if (((MainActivity)getActivity()).needBindingPhone){
                ((MainActivity)getActivity()).showBindingPhoneDialog();
                return;
            }
            Intent intent = new Intent(getActivity(), FLLoanRecordsActivity.class);
            intent.putExtra("selectLoanRecords", true);
            startActivityForResult(intent, 1);
        }
    }

	/**
	 * Assigned in findView along with the other widgets.
	 */
	TextView msg_count;
	
	/**
	 * Shows the badge only for non-empty values other than "0". For example, "3" displays 3, while
	 * null, "" and "0" hide the badge with GONE.
	 */
	public void setMsgTxt(String value){
		if(!TextUtils.isEmpty(value) && !"0".equals(value)){
			msg_count.setText(value);
			msg_count.setVisibility(View.VISIBLE);
		}else{
			msg_count.setVisibility(View.GONE);
		}
	}

	//获取用户信息
	private void sendUserHttp() {
		// The token comes from the application object held by the host activity. Request code 0
		// tells onSuccess to parse a user-details response.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.user, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		if (requestCode == 0) {// 0获取用户信息
			final BaseActivity activity = (BaseActivity) getActivity();
			// getActivity is null once the fragment is detached, so a late response is dropped
			// before anything reads the activity.
			if (activity == null) {
				return;
			}
			// Writes into the application-wide user bean, so other screens reading it see the
			// refreshed values. The isEmail key is stored through setEmail.
			activity.app.getUserBean().setName(GsonTool.getValue(result, "name"));
			activity.app.getUserBean().setIsBankCard(GsonTool.getValue(result, "isBankCard"));
			activity.app.getUserBean().setBalance(GsonTool.getValue(result, "balance"));
			activity.app.getUserBean().setAllAccount(GsonTool.getValue(result, "allAccount"));
			activity.app.getUserBean().setSuppType(GsonTool.getValue(result, "suppType"));
			activity.app.getUserBean().setFrozenMoney(GsonTool.getValue(result, "frozenMoney"));
			activity.app.getUserBean().setWithdrawIng(GsonTool.getValue(result, "withdrawIng"));
			activity.app.getUserBean()
					.setYesterdayIncome(GsonTool.getValue(result, "yesterdayIncome"));
			activity.app.getUserBean()
					.setRechargeTotal(GsonTool.getValue(result, "rechargeTotal"));
			activity.app.getUserBean().setIsPayPwd(GsonTool.getValue(result, "isPayPwd"));
			activity.app.getUserBean().setEmail(GsonTool.getValue(result, "isEmail"));
			activity.app.getUserBean().setIsCard(GsonTool.getValue(result, "isCard"));
			activity.app.getUserBean().setIsInfo(GsonTool.getValue(result, "isInfo"));
			activity.app.getUserBean().setIsBuyHand(GsonTool.getValue(result, "isBuyHand"));
			activity.app.getUserBean().setTotalIncome(GsonTool.getValue(result, "totalIncome"));
			activity.app.getUserBean()
					.setIsWagesChange(GsonTool.getValue(result, "isWagesChange"));
			activity.app.getUserBean()
					.setIsRegularChange(GsonTool.getValue(result, "isRegularChange"));
			activity.app.getUserBean()
					.setFinanceMoney(GsonTool.getValue(result, "financeMoney"));
			activity.app.getUserBean()
					.setWalletFinanceMoney(GsonTool.getValue(result, "walletFinanceMoney"));
			activity.app.getUserBean()
					.setWithdrawSuccess(GsonTool.getValue(result, "withdrawSuccess"));
			activity.app.getUserBean()
					.setTotalFinanceMoney(GsonTool.getValue(result, "totalFinanceMoney"));

			// Kept on the fragment, not the user bean, and read later only by the bnFinanceRecord
			// click.
			totalFixMoney = GsonTool.getValue(result, "totalFixMoney");
			totalLiveMoney = GsonTool.getValue(result, "totalLiveMoney");

			// Posting to the UI thread lets the widget updates work whatever thread HttpTool calls
			// back on.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				    // Hiding the loading text here means it stays visible until the first
				    // successful user-details response.
				    txtLoading.setVisibility(View.GONE);
					balance.setText(activity.app.getUserBean().getBalance());
					financeMoney.setText(activity.app.getUserBean().getFinanceMoney());
					name.setText(activity.app.getUserBean().getName());

					// A type of "0" selects the employee label. Otherwise suppType picks a label:
					// "0" for supplier, "1" for dealer, and any other value for the combined one.
					if (activity.app.getUserBean().getType().equals("0")) {
						type.setText("(员工)");
					} else {
						if (activity.app.getUserBean().getSuppType().equals("0")) {
							type.setText("(供应商)");
						} else if (activity.app.getUserBean().getSuppType().equals("1")) {
							type.setText("(经销商)");
						} else {
							type.setText("(供应商&经销商)");
						}
					}
				}
			});
		}
		// Request code 11 stores the head URL in the shared G.headUrl_str. This fragment itself
		// only sends request 0.
		if (requestCode == 11) {// 头像地址
			G.headUrl_str = GsonTool.getValue(result, "headUrl");
		}
	}

	@Override
	public void onFailure() {
	}

	public void setUser() {
		((BaseActivity) getActivity()).app.getUserBean().getType().equals("0");
	}


	public void repayFirstPage() {
		// The dialog is hidden on every callback path below (success and both error variants), so
		// each request shows it once and clears it once.
		LoadingDialogManager.getInstance().showDialog(getActivity(), "还款查询中");
		HttpManager.getInstance().doRestFulGet(getActivity(), repayFirstPage, null, new RequestCallback() {
			@Override
			public void success(String data) {
				super.success(data);
				LoadingDialogManager.getInstance().hideDialog();
                // fastjson maps the response into RepayFirstPageBean. waitRepayMoney is converted
                // with Integer.valueOf and shown with comma grouping from
                // StringUtils.getCommaNumber.
                RepayFirstPageBean bean = JSON.parseObject(data, RepayFirstPageBean.class);
				noMoney.setText(StringUtils.getCommaNumber(Integer.valueOf(bean.getWaitRepayMoney())));
			}

			@Override
			public void onError(Call call, Exception e) {
				super.onError(call, e);
				LoadingDialogManager.getInstance().hideDialog();
				// Network failures also show the exception text in a toast. The string-message
				// error path below only hides the dialog.
				ToastUtil.show(getActivity(), e.toString());
			}

			@Override
			public void onError(String msg) {
				super.onError(msg);
				LoadingDialogManager.getInstance().hideDialog();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView. The isRegistered check matters because
		// unregistering an instance that is not registered is not treated as a no-op.
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
}
