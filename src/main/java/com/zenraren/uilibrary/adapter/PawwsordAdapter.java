package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.PasswordBean;
import com.dralevo.uilibrary.R;

import java.util.List;

/**
 * Keypad of the password dialogs. A digit key adds the digit to getStr and fills the next of the
 * given boxes with a dot; any other key with a name (the delete key) takes the last digit back;
 * the key without a name does nothing. The digits are stored before their box is filled, so a
 * listener on the last box reads the whole entry.
 */
public class PawwsordAdapter extends BaseAdapter {
    private Context mContext;
    private List<? extends PasswordBean> list;
    private List<TextView> pwlist;
    /**
     * Holds the digits typed so far; its length is also the number of filled boxes.
     */
    private StringBuilder str = new StringBuilder();

    public PawwsordAdapter(Context mContext, List<? extends PasswordBean> list, List<TextView> pwlist) {
        this.mContext = mContext;
        this.list = list;
        this.pwlist = pwlist;
    }

    /**
     * Hands out the builder itself, so a caller that clears it resets the digit count but leaves
     * the boxes' dots.
     */
    public StringBuilder getStr() {
        return str;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ui_password_item, null);
        }
        final String name = list.get(position).getName();
        TextView tvKey = convertView.findViewById(R.id.tv_key);
        tvKey.setText(name);
        // Set on every bind, so a recycled row presses the key it now shows, not the one it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(name);
            }
        });
        return convertView;
    }

    private void press(String name) {
        if (name == null || name.length() == 0) {
            return;
        }
        // Only a single digit counts as a digit key. Once every box is filled, further digits are
        // dropped: with six boxes, a seventh digit changes nothing.
        if (name.matches("\\d")) {
            if (str.length() < pwlist.size()) {
                str.append(name);
                // The box of the digit just added: the first digit fills box 0, the sixth fills
                // box 5.
                pwlist.get(str.length() - 1).setText("●");
            }
        } else if (str.length() > 0) {
            str.deleteCharAt(str.length() - 1);
            // After the delete the length is the index of the box just emptied: going from 3
            // digits to 2 clears box 2.
            pwlist.get(str.length()).setText("");
        }
    }
}
