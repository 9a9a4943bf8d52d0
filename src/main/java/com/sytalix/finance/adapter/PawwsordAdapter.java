package com.sytalix.finance.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sytalix.finance.bean.PasswordBean;

import java.util.List;

/** Keypad of the trade password: the shared keypad (getStr holds the digits entered). */
public class PawwsordAdapter extends com.zenraren.uilibrary.adapter.PawwsordAdapter {

	public PawwsordAdapter(Context context, List<PasswordBean> list, List<TextView> boxes) {
		// Nothing is added to the shared keypad; list and boxes go to it as they are.
		super(context, list, boxes);
	}
}
