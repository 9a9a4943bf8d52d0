/*
 * Shows the account total and a two-row breakdown, all read from the extras. Each row is a map
 * whose keys (im, name, zhye, frozen, walletFinanceMoney, withdrawIng, line, arrow) must match the
 * ones AccountBalanceAdapter reads. Nothing is loaded from the network here.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.AccountBalanceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account balance: the total and the balance breakdown passed in by the "mine" tab.
 */
public class AccountBalanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_balance);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("账户余额");
		((TextView) findViewById(R.id.total)).setText(result.getString("total"));
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// First row: balance icon, label and the "balance" extra as its value, with line "1".
		data.add(row(R.mipmap.recharge_card_icon, "账户余额", result.getString("balance"), "1"));
		// Second row puts the financeMoney amount into its label and leaves the value empty, with
		// line "0".
		data.add(row(R.mipmap.licai_icon, "理财资产 " + result.getString("financeMoney"), "", "0"));
		((ListView) findViewById(R.id.listView)).setAdapter(new AccountBalanceAdapter(this, data));
	}

	/**
	 * Every row gets the same frozenMoney, walletFinanceMoney and withdrawIng extras; only icon,
	 * name, value and line differ. arrow is always "0".
	 */
	private Map<String, Object> row(int im, String name, String zhye, String line) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("im", im);
		map.put("name", name);
		map.put("zhye", zhye);
		map.put("frozen", result.getString("frozenMoney"));
		map.put("walletFinanceMoney", result.getString("walletFinanceMoney"));
		map.put("withdrawIng", result.getString("withdrawIng"));
		map.put("line", line);
		map.put("arrow", "0");
		return map;
	}
}
