/*
 * Fills a general row per map: name, total money as is, the used and frozen amounts joined into
 * content, and the remaining amount in state.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Supplier credit: "name", "total_money", "use_money", "freezon_money" and "remain_money".
 */
public class SupplyMoneyAdapter extends ListAdapter<Map<String, String>> {

	public SupplyMoneyAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		Map<String, String> bean = list.get(position);
		text(v, R.id.name, bean.get("name"));
		text(v, R.id.money, bean.get("total_money"));
		// With "use_money" "100" and "freezon_money" "50", content reads "已用100元 冻结50元".
		text(v, R.id.content, "已用" + bean.get("use_money") + "元 冻结" + bean.get("freezon_money") + "元");
		// A remaining money of "850" reads "剩余850元".
		text(v, R.id.state, "剩余" + bean.get("remain_money") + "元");
		return v;
	}
}
