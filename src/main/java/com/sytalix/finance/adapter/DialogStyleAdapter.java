/*
 * Shows DialogStyleBean titles with check marks from isSelect; a tap rewrites every bean's flag so
 * only the tapped one is set, redraws, then reports the position to doing.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.DialogStyleBean;

import java.util.List;

/**
 * Single choice among titles: a tap marks the tapped bean selected, clears the others and tells
 * doing (when given) the position.
 */
public class DialogStyleAdapter extends ListAdapter<DialogStyleBean> {

	Doing doing;

	public DialogStyleAdapter(Context context, List<DialogStyleBean> list, Doing doing) {
		super(context, list);
		this.doing = doing;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		text(v, R.id.name, list.get(position).getTitle());
		check(v, list.get(position).isSelect());
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping position 1 of 3 beans sets false, true, false, clearing any earlier
				// choice.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setSelect(i == position);
				}
				// The redraw reruns getView, so the check marks follow the new flags.
				notifyDataSetChanged();
				if (doing != null) {
					doing.listener(position);
				}
			}
		});
		return v;
	}

	public interface Doing {
		void listener(int position);
	}
}
