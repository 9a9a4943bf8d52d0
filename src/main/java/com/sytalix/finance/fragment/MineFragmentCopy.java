/*
 * Builds the "mine" account screen: a list of five menu rows under a header showing the user's
 * balances, avatar and type badges, plus a login/register overlay for signed-out users. Each
 * onStart either resets the screen to its signed-out state or posts the user-info request. A
 * successful user-info reply (request code 0) fills the shared user bean, refreshes the header and
 * then posts the avatar request (code 11), whose reply sets the avatar and badges. Clicks on the
 * header, the overlay and the list rows open other activities through BaseActivity.setIntent,
 * passing a bundle of balance strings read from the user bean.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.login.RegisterActivity;
import com.sytalix.finance.mine.AccountBalanceActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.bill.IncomeBillActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.realname.RealNameActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.mine.salary.SalaryActivity;
import com.sytalix.finance.mine.self.CompanyActivity;
import com.sytalix.finance.mine.self.SelfActivity;
import com.sytalix.finance.mine.withdraw.WithDrawSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragmentCopy extends Fragment implements View.OnClickListener,
		HttpTool.HttpResult {
	// 相关控件
	ListView listView;
	LinearLayout ly_right;
	/**
	 * Header inflated from finance_header_mine and added to the list, so it takes list position 0
	 * and the menu rows start at position 1.
	 */
	View head;
	TextView name;
	CircleImageView im_icon;
	TextView back_em;
	ImageView im_type, im_type_two;
	/**
	 * One map per menu row, built by initListView with the keys "im", "name", "line", "dot" and
	 * "txt" that MineAdapter reads; onStart edits the entries in place and then notifies the
	 * adapter.
	 */
	List<Map<String, Object>> data;
	MineAdapter adapter;
	Button login_bn, register_bn;
	// 标识
	boolean ONE_NET = true;
	/**
	 * login_view is the login/register overlay laid over mine_content; onStart shows it when
	 * signed out and hides it when signed in.
	 */
	View view, login_view;
	RelativeLayout ry_self, ry_recharge, ry_withdraw, zrsy_ry, zhye_ry,
			lczc_ry;
	TextView txt_right, zrsy_txt, zhye_txt, lczc_txt,lczc_txt_noMoney;

	// 消息通知
	ImageView im_account;
	TextView msg_count;
	FrameLayout mine_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, because the fragment
		// returns it and the framework attaches it.
		view = inflater.inflate(R.layout.finance_fragment_mine_copy, container,
				false);
		// findView must run before anything else here, because it creates data, the adapter and
		// every view field that onStart and the HTTP callbacks use.
		findView(view);
		// 引导页
		if (!((BaseActivity) getActivity()).app.getSharedPreferences()
				.getBoolean("guide", false)) {
			// The guide dialog is shown only while the "guide" preference is false. The flag is
			// written right after, so the dialog appears once per install.
			DialogTool.FinanceGuideDialog(getActivity());
			((BaseActivity) getActivity()).app.getSharedPreferences().edit()
					.putBoolean("guide", true).commit();
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every return to the screen. Signed-out users get a blank header and cleared
		// rows; signed-in users trigger a fresh user-info request, so the balances are reloaded
		// each time.
		if (!((BaseActivity) getActivity()).app.IS_LOGIN()) {
			login_view.setVisibility(View.VISIBLE);
			name.setText("");
			im_type.setVisibility(View.GONE);
			im_type_two.setVisibility(View.GONE);
			msg_count.setVisibility(View.GONE);
			// Rows 1 and 3 are the only rows whose "dot" is reset here. Every row's "txt" is then
			// cleared, so no stale values from a previous session stay on the list.
			data.get(1).put("dot", "0");
			data.get(3).put("dot", "0");
			for (Map<String, Object> row : data) {
				row.put("txt", "");
			}
			im_icon.setImageResource(R.mipmap.user_nor);
			adapter.notifyDataSetChanged();
		} else {
			login_view.setVisibility(View.GONE);
			sendUserHttp();
		}
	}

	/**
	 * Wires up all views. The order matters: data is filled before the adapter is built, the
	 * header is added before setAdapter, and msg_count is looked up before setMsgTxt uses it.
	 */
	private void findView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		mine_content = (FrameLayout) view.findViewById(R.id.mine_content);
		ly_right = (LinearLayout) view.findViewById(R.id.ly_right);
		// 填充数据
		data = new ArrayList<Map<String, Object>>();
		// initListView needs data to already exist, because it appends the rows to it and also
		// registers the item click listener on listView.
		initListView();
		adapter = new MineAdapter(getActivity(), data);
		head = LayoutInflater.from(getActivity()).inflate(
				R.layout.finance_header_mine, null, true);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
		im_account = (ImageView) view.findViewById(R.id.im_account);
		ry_self = (RelativeLayout) head.findViewById(R.id.ry_self);
		ry_recharge = (RelativeLayout) head.findViewById(R.id.ry_recharge);
		ry_withdraw = (RelativeLayout) head.findViewById(R.id.ry_withdraw);
		zrsy_ry = (RelativeLayout) head.findViewById(R.id.zrsy_ry);
		zhye_ry = (RelativeLayout) head.findViewById(R.id.zhye_ry);
		lczc_ry = (RelativeLayout) head.findViewById(R.id.lczc_ry);
		zrsy_txt = (TextView) head.findViewById(R.id.zrsy_txt);
		zhye_txt = (TextView) head.findViewById(R.id.zhye_txt);
		lczc_txt = (TextView) head.findViewById(R.id.lczc_txt);
		lczc_txt_noMoney=(TextView) head.findViewById(R.id.lczc_txt_noMoney);
		txt_right = (TextView) head.findViewById(R.id.txt_right);
		name = (TextView) head.findViewById(R.id.name);
		im_icon = (CircleImageView) head.findViewById(R.id.im_icon);
		back_em=(TextView) view.findViewById(R.id.back_em);
		im_type = (ImageView) head.findViewById(R.id.im_type);
		im_type_two = (ImageView) head.findViewById(R.id.im_type_two);
		msg_count = (TextView) view.findViewById(R.id.msg_count);
		// 设置消息
		setMsgTxt(((MainActivity) getActivity()).unread);
		// 没有登录情况设定
		login_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.finance_dialog_login, null);
		// The overlay is stacked inside mine_content above the list and starts visible until
		// onStart decides its visibility.
		mine_content.addView(login_view);
		login_bn = (Button) login_view.findViewById(R.id.login_bn);
		register_bn = (Button) login_view.findViewById(R.id.register_bn);
		login_bn.setOnClickListener(this);
		register_bn.setOnClickListener(this);
		// 设置监听
		im_account.setOnClickListener(this);
		ry_self.setOnClickListener(this);
		ly_right.setOnClickListener(this);
		ry_recharge.setOnClickListener(this);
		ry_withdraw.setOnClickListener(this);
		txt_right.setOnClickListener(this);
		im_icon.setOnClickListener(this);
		zrsy_ry.setOnClickListener(this);
		zhye_ry.setOnClickListener(this);
		lczc_ry.setOnClickListener(this);
		// back_em starts an activity by its fully qualified class name and then finishes the host
		// activity, so this screen is left instead of kept on the back stack.
		back_em.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				it.setClassName(getActivity(), "com.example.employee.MainActivity");
				startActivity(it);
				getActivity().finish();
			}
		});
	}

	/**
	 * Builds five rows from the icons array. The mine_name_copy and mine_line_copy string arrays
	 * must hold at least five entries each, or the loop throws on name[i] or line[i].
	 */
	private void initListView() {
		int[] icons = { R.mipmap.copy_income_icon,
				R.mipmap.copy_huoqi_icon, R.mipmap.copy_regular_icon,
				R.mipmap.copy_real_name_icon, R.mipmap.copy_bank_card_icon };

		String[] name = getActivity().getResources().getStringArray(
				R.array.mine_name_copy);
		String[] line = getActivity().getResources().getStringArray(
				R.array.mine_line_copy);
		String[] dot = { "0", "0", "0", "0" ,"0"};
		String[] txt = { "", "", "", "" ,""};
		for (int i = 0; i < icons.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("im", icons[i]);
			map.put("name", name[i]);
			map.put("line", line[i]);
			map.put("dot", dot[i]);
			map.put("txt", txt[i]);
			data.add(map);
		}
		// Indexed directly by the list position. Because the header sits at position 0, position 1
		// opens SalaryActivity, 2 ActiveFianceActivity, 3 FixFianceActivity, 4 RealNameActivity
		// and 5 BankCardActivity.
		final List<Class<?>> activityClasses = new ArrayList<Class<?>>();
		activityClasses.add(SelfActivity.class);
		activityClasses.add(SalaryActivity.class);
		activityClasses.add(ActiveFianceActivity.class);
		activityClasses.add(FixFianceActivity.class);
		activityClasses.add(RealNameActivity.class);
		activityClasses.add(BankCardActivity.class);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long itemId) {
				// Row taps do nothing while signed out, because the bundle below reads values from
				// the user bean.
				if (!((BaseActivity) getActivity()).app.IS_LOGIN()) {
					return;
				}

				if (pos == 0) {
					// 列表头
					return;
				}
				// 资金总量
				double total = BaseTool
						.isNumtoDouble(((BaseActivity) getActivity()).app
								.getUserBean().getAllAccount())
						+ BaseTool
								.isNumtoDouble(((BaseActivity) getActivity()).app
										.getUserBean().getWalletFinanceMoney());
				Bundle bundle = new Bundle();
				bundle.putString("total",
						BaseTool.getSaveTwo(total) + "元");
				bundle.putString("balance",
						((BaseActivity) getActivity()).app.getUserBean()
								.getBalance() + "元");
				bundle.putString("frozenMoney",
						((BaseActivity) getActivity()).app.getUserBean()
								.getFrozenMoney() + "元");
				bundle.putString("rechargeTotal",
						((BaseActivity) getActivity()).app.getUserBean()
								.getRechargeTotal() + "元");
				bundle.putString("withdrawIng",
						((BaseActivity) getActivity()).app.getUserBean()
								.getWithdrawIng() + "元");
				bundle.putString("financeMoney",
						((BaseActivity) getActivity()).app.getUserBean()
								.getFinanceMoney() + "元");
				bundle.putString("walletFinanceMoney",
						((BaseActivity) getActivity()).app.getUserBean()
								.getWalletFinanceMoney() + "元");
				bundle.putString("withdrawSuccess",
						((BaseActivity) getActivity()).app.getUserBean()
								.getWithdrawSuccess() + "元");
				((BaseActivity) getActivity()).setIntent(
						(Class) activityClasses.get(pos), bundle);
			}
		});
	}

	/**
	 * Handles clicks for the header, the overlay buttons and im_account. The shared bundle is
	 * built before the id is checked, so it is built on every click, including the login and
	 * register buttons.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// 资金总量
		double total = BaseTool
				.isNumtoDouble(((BaseActivity) getActivity()).app.getUserBean()
						.getAllAccount())
				+ BaseTool
						.isNumtoDouble(((BaseActivity) getActivity()).app
								.getUserBean().getWalletFinanceMoney());
		bundle.putString("total", BaseTool.getSaveTwo(total) + "元");
		bundle.putString("balance",
				((BaseActivity) getActivity()).app.getUserBean().getBalance()
						+ "元");
		bundle.putString("frozenMoney",
				((BaseActivity) getActivity()).app.getUserBean()
						.getFrozenMoney() + "元");
		bundle.putString("rechargeTotal",
				((BaseActivity) getActivity()).app.getUserBean()
						.getRechargeTotal() + "元");
		bundle.putString("withdrawIng",
				((BaseActivity) getActivity()).app.getUserBean().getWithdrawIng()
						+ "元");
		bundle.putString("financeMoney",
				((BaseActivity) getActivity()).app.getUserBean()
						.getFinanceMoney() + "元");
		bundle.putString("walletFinanceMoney",
				((BaseActivity) getActivity()).app.getUserBean()
						.getWalletFinanceMoney() + "元");
		bundle.putString("withdrawSuccess",
				((BaseActivity) getActivity()).app.getUserBean()
						.getWithdrawSuccess() + "元");
		int id = v.getId();
		// The login and register checks come before the login gate, so these two buttons work
		// while signed out. Every branch after the gate needs a signed-in user.
		if (id == login_bn.getId()) {
			((BaseActivity) getActivity())
					.setIntent(LoginActivity.class, null);
		}
		if (id == register_bn.getId()) {
			((BaseActivity) getActivity()).setIntent(RegisterActivity.class,
					null);
		}
		if (!((BaseActivity) getActivity()).app.IS_LOGIN()) {
			return;
		}
		// The branches are independent if statements rather than else-if. Each view has its own
		// id, so one click matches at most one branch.
		if (id == zrsy_ry.getId()) {
			// 台账
			((BaseActivity) getActivity()).setIntent(IncomeBillActivity.class,
					bundle);
		}
		if (id == zhye_ry.getId()) {
			// 账户余额
			((BaseActivity) getActivity()).setIntent(
					AccountBalanceActivity.class, bundle);
		}
		// The financial-expense cell opens the same AccountBalanceActivity as the balance cell,
		// with the same bundle.
		if (id == lczc_ry.getId()) {
			// 理财支出
			((BaseActivity) getActivity()).setIntent(
					AccountBalanceActivity.class, bundle);
		}
		if (id == im_account.getId()) {
			// 消息通知
			((BaseActivity) getActivity()).setIntent(MessageActivity.class,
					null);
		}
		// Opens a picker dialog for the avatar. Choice 0 goes to ImageTools.localPhone and any
		// other choice goes to ImageTools.takePhone; where the chosen image ends up is handled
		// outside this method.
		if (id == im_icon.getId()) {
			DialogTool.ImageDialog((BaseActivity) getActivity(),
					new DialogTool.DialogComplete() {
						@Override
						public void sucess(int pos) {
							if (pos == 0) {
								ImageTools
										.localPhone((BaseActivity) getActivity());
							} else {
								ImageTools
										.takePhone((BaseActivity) getActivity());
							}
						}
					});
		}
		if (id == ly_right.getId()) {
			((BaseActivity) getActivity()).setIntent(
					AccountListActivity.class, null);
		}
		if (id == ry_recharge.getId()) {
			// 充值界面
			bundle.putString("money",
					((BaseActivity) getActivity()).app.getUserBean()
							.getBalance());
			((BaseActivity) getActivity()).setIntent(RechargeActivity.class,
					bundle);
		}
		if (id == ry_withdraw.getId()) {
			((BaseActivity) getActivity()).setIntent(
					WithDrawSelectActivity.class, null);
		}
		// Users whose type is "2" go to CompanyActivity; every other type value, including an
		// unset one that is not null, goes to SelfActivity.
		if (id == txt_right.getId()) {
			if (!((BaseActivity) getActivity()).app.getUserBean().getType()
					.equals("2")) {
				((BaseActivity) getActivity()).setIntent(
						SelfActivity.class, null);
			} else {
				((BaseActivity) getActivity()).setIntent(
						CompanyActivity.class, null);
			}
		}

	}

	/**
	 * Shows the unread badge only for a non-empty count other than "0"; null, "" and "0" all hide
	 * it.
	 */
	public void setMsgTxt(String msg) {
		if (!TextUtils.isEmpty(msg) && !"0".equals(msg)) {
			msg_count.setText(msg);
			msg_count.setVisibility(View.VISIBLE);
		} else {
			msg_count.setVisibility(View.GONE);
		}
	}

	/**
	 * Only user type "0" changes anything here: it shows im_type with you_icon. Other types leave
	 * the badge exactly as it was.
	 */
	public void setUser() {
		if (((BaseActivity) getActivity()).app.getUserBean().getType()
				.equals("0")) {
			im_type.setVisibility(View.VISIBLE);
			im_type.setImageResource(R.mipmap.you_icon);
		}
	}

	/**
	 * Posts the token with request code 0. The reply comes back to onSuccess, whose code-0 branch
	 * fills the user bean.
	 */
	private void sendUserHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		HttpTool.sendHttp((BaseActivity) getActivity(), 0,
				G.address + G.user, builder, this);
	}

	/**
	 * Posts the token with request code 11 to fetch the avatar path. It is called only after a
	 * code-0 reply has been handled.
	 */
	private void sendImHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		HttpTool.sendHttp((BaseActivity) getActivity(), 11,
				G.address + G.headUrl, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// A reply that arrives after the fragment left its activity is dropped.
		final BaseActivity activity = (BaseActivity) getActivity();
		if (activity == null) {
			return;
		}
		// Copies each JSON field of the user-info reply into the app-wide user bean, which later
		// clicks read to build their bundles. The "isEmail" key is stored through setEmail.
		// ONE_NET is cleared to mark that the first user reply has arrived.
		if (requestCode == 0) {
			ONE_NET = false;
			((BaseActivity) getActivity()).app.getUserBean().setName(
					GsonTool.getValue(result, "name"));
			((BaseActivity) getActivity()).app.getUserBean().setIsBankCard(
					GsonTool.getValue(result, "isBankCard"));
			((BaseActivity) getActivity()).app.getUserBean().setBalance(
					GsonTool.getValue(result, "balance"));
			((BaseActivity) getActivity()).app.getUserBean().setAllAccount(
					GsonTool.getValue(result, "allAccount"));
			((BaseActivity) getActivity()).app.getUserBean().setSuppType(
					GsonTool.getValue(result, "suppType"));
			((BaseActivity) getActivity()).app.getUserBean().setFrozenMoney(
					GsonTool.getValue(result, "frozenMoney"));
			((BaseActivity) getActivity()).app.getUserBean().setWithdrawIng(
					GsonTool.getValue(result, "withdrawIng"));
			((BaseActivity) getActivity()).app.getUserBean().setYesterdayIncome(
					GsonTool.getValue(result, "yesterdayIncome"));
			((BaseActivity) getActivity()).app.getUserBean().setRechargeTotal(
					GsonTool.getValue(result, "rechargeTotal"));
			((BaseActivity) getActivity()).app.getUserBean().setIsPayPwd(
					GsonTool.getValue(result, "isPayPwd"));
			((BaseActivity) getActivity()).app.getUserBean().setEmail(
					GsonTool.getValue(result, "isEmail"));
			((BaseActivity) getActivity()).app.getUserBean().setIsCard(
					GsonTool.getValue(result, "isCard"));
			((BaseActivity) getActivity()).app.getUserBean().setIsInfo(
					GsonTool.getValue(result, "isInfo"));
			((BaseActivity) getActivity()).app.getUserBean().setIsBuyHand(
					GsonTool.getValue(result, "isBuyHand"));
			((BaseActivity) getActivity()).app.getUserBean().setTotalIncome(
					GsonTool.getValue(result, "totalIncome"));
			((BaseActivity) getActivity()).app.getUserBean().setIsWagesChange(
					GsonTool.getValue(result, "isWagesChange"));
			((BaseActivity) getActivity()).app.getUserBean()
					.setIsRegularChange(
							GsonTool.getValue(result, "isRegularChange"));
			((BaseActivity) getActivity()).app.getUserBean().setFinanceMoney(
					GsonTool.getValue(result, "financeMoney"));
			((BaseActivity) getActivity()).app
					.getUserBean()
					.setWalletFinanceMoney(
							GsonTool.getValue(result, "walletFinanceMoney"));
			((BaseActivity) getActivity()).app.getUserBean()
					.setWithdrawSuccess(
							GsonTool.getValue(result, "withdrawSuccess"));
			((BaseActivity) getActivity()).app
					.getUserBean()
					.setTotalFinanceMoney(
							GsonTool.getValue(result, "totalFinanceMoney"));
			((BaseActivity) getActivity()).app.getUserBean().setNoLoanMoney(
					GsonTool.getValue(result, "noLoanMoney"));
			// The view updates are posted through runOnUiThread. The activity is checked again
			// inside the runnable because the fragment may detach between posting and running.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					// 昨日收益
					zrsy_txt.setText(((BaseActivity) getActivity()).app
							.getUserBean().getYesterdayIncome());
					// 账户余额
					zhye_txt.setText(((BaseActivity) getActivity()).app
							.getUserBean().getBalance());
					// 理财支出
					lczc_txt.setText(((BaseActivity) getActivity()).app
							.getUserBean().getTotalFinanceMoney());
					//设置理财中的未出借的本金
					lczc_txt_noMoney.setText(((BaseActivity) getActivity()).app
							.getUserBean().getNoLoanMoney());
					// Clears any warning icon left from an earlier reply first, so a later normal
					// value does not keep the icon.
					lczc_txt.setCompoundDrawables(null,null, null, null);
					// A totalFinanceMoney of "-1" is treated as an error marker: the cell gets the
					// yichang_icon drawable, with bounds set to its minimum size so
					// setCompoundDrawables can draw it, and the text is replaced with the error
					// message.
					if("-1".equals(((BaseActivity) getActivity()).app
							.getUserBean().getTotalFinanceMoney())){
						Drawable leftDrawable=getResources().getDrawable(R.mipmap.yichang_icon);
						leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
						lczc_txt.setCompoundDrawables(leftDrawable, null, null, null);
						lczc_txt.setText("系统异常");
					}
					
					name.setText(((BaseActivity) getActivity()).app
							.getUserBean().getName());
					// Chaining the avatar request here makes the header image always load after
					// the user fields, so the code-11 handler can read type and suppType from a
					// filled bean.
					sendImHttp();
				}

			});
		}
		if (requestCode == 11) {
			// The avatar path is kept in the global G.headUrl_str and joined to G.address_im with
			// "/" to form the image URL. user_nor is the placeholder shown while loading or on
			// error.
			G.headUrl_str = GsonTool.getValue(result, "headUrl");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					ImageLoader.getInstance().displayImage(
							G.address_im+"/"+
							G.headUrl_str, im_icon,
							ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
					im_type.setVisibility(View.VISIBLE);
					if (((BaseActivity) getActivity()).app.getUserBean()
							.getType().equals("0")) {
						im_type.setImageResource(R.mipmap.yuan_icon);
						im_type_two.setVisibility(View.GONE);
					} else if (((BaseActivity) getActivity()).app.getUserBean()
							.getType().equals("0")) {
						im_type.setImageResource(R.mipmap.you_icon);
						im_type_two.setVisibility(View.GONE);
					} else {
						// For types other than "0", suppType chooses the badges: "0" shows
						// gong_icon alone, "1" shows xiao_icon alone, and any other value shows
						// gong_icon with xiao_icon in the second slot.
						if (((BaseActivity) getActivity()).app.getUserBean()
								.getSuppType().equals("0")) {
							im_type.setImageResource(R.mipmap.gong_icon);
							im_type_two.setVisibility(View.GONE);
						} else if (((BaseActivity) getActivity()).app
								.getUserBean().getSuppType().equals("1")) {
							im_type.setImageResource(R.mipmap.xiao_icon);
							im_type_two.setVisibility(View.GONE);
						} else {
							im_type.setImageResource(R.mipmap.gong_icon);
							im_type_two.setImageResource(R.mipmap.xiao_icon);
							im_type_two.setVisibility(View.VISIBLE);
						}
					}

				}
			});

		}
	}

	@Override
	public void onFailure() {
	}

	/**
	 * Returns the avatar view found in findView. It is null until onCreateView has run.
	 */
	public CircleImageView getIm_icon() {
		return im_icon;
	}
}
