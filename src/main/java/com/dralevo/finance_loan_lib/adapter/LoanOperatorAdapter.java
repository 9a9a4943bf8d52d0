/*
 * Drives a recycler list of contact entries followed by one extra row for adding a new entry. Rows
 * are bound from a list the caller supplies, and the selected entry is tracked by its id rather
 * than its position, so the highlight follows the entry when the list is replaced. Clicks on a
 * row, on its modify label and on the add row all go to one optional listener, with the bound
 * position where there is one.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;

import java.util.ArrayList;
import java.util.List;

public class LoanOperatorAdapter extends RecyclerView.Adapter<LoanOperatorAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Id of the highlighted entry, compared with equals against each bound entry's id; it changes
     * only through setCurrentSelect.
     */
    private String currentSelectId = "";
    private List<ListCompanyContractBean> list = new ArrayList<>();

    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The two row callbacks receive the adapter position; add takes no position because the add
     * row is always the last one.
     */
    public interface OnMyItemClickListener {
        void itemClick(View v, int position);//item内部点击事件
        void modifyButtonClick(View v, int position);//修改按钮点击事件
        void add();//add
    }


    public LoanOperatorAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LoanOperatorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.loan_operator_layout, parent, false);
        return new LoanOperatorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoanOperatorAdapter.ViewHolder holder, final int position) {


        // The position one past the data is the add row: with 3 entries, positions 0 to 2 are
        // entries and position 3 is the add row.
        boolean isAddItem = position == list.size();


        holder.lay_item.setVisibility(isAddItem ? View.GONE : View.VISIBLE);
        holder.lay_item_add.setVisibility(isAddItem ? View.VISIBLE : View.GONE);

        //设置item内部点击事件
        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(v, position);
                }
            }
        });

        //add item 点击事件
        holder.lay_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.add();
                }
            }
        });

        // Entry views are bound only for data rows; on the add row they stay hidden and keep
        // whatever they last showed.
        if (!isAddItem) {
            ListCompanyContractBean item= list.get(position);
            // Only the entry whose id matches the stored id gets the highlighted background and
            // white text; every other entry gets the plain styling.
            boolean isSelect = currentSelectId.equals(item.getId());
            holder.lay_item.setBackground(activity.getResources().getDrawable(isSelect ? R.drawable.borrow_money_agent_bg : R.drawable.borrow_money_agent_2));
            holder.tv_name.setTextColor(activity.getResources().getColor(isSelect ? R.color.white : R.color.black_333));
            holder.tv_phone.setTextColor(activity.getResources().getColor(isSelect ? R.color.white : R.color.gray_666));
            holder.tv_modify.setTextColor(activity.getResources().getColor(isSelect ? R.color.white : R.color.gray_666));
            holder.tv_modify.setBackgroundResource(isSelect ? R.drawable.half_oval_white4d_left :
                    R.drawable.half_oval_gray59_left);

            holder.tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.modifyButtonClick(v, position);
                    }
                }
            });

            holder.tv_name.setText(StringUtils.getNotNullStr(list.get(position).getName()));
            holder.tv_phone.setText(getPhoneFormatStr(list.get(position).getPhone()));
        }
    }


    /*
   手机号中间增加四个*
    */
    private String getPhoneFormatStr(Object phone) {
        // Only an 11-character string is masked, keeping the first three and last four characters:
        // "13812345678" becomes "138 **** 5678", and any other length is returned as getNotNullStr
        // gave it.
        String newPhone = StringUtils.getNotNullStr(phone);
        if (newPhone.length() == 11) {
            newPhone = newPhone.substring(0, 3) + " **** " + newPhone.substring(newPhone.length() - 4, newPhone.length());
        }
        return newPhone;
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the trailing add row, so an empty list still shows that
        // single row.
        return list.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_modify;
        LinearLayout lay_item, lay_item_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_modify = (TextView) itemView.findViewById(R.id.tv_modify);
            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            lay_item_add = (LinearLayout) itemView.findViewById(R.id.lay_item_add);
        }
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller refreshes the view;
     * the list must not be null because getItemCount calls size on it.
     */
    public void setList(List<ListCompanyContractBean> list) {
        this.list = list;
    }

    /**
     * Maps the stored id back to a position by linear search, returning the first match, or -1
     * when no entry has that id, for example after a new list without it is set.
     */
    public int getCurrentSelect() {
        for (int i = 0; i < list.size(); i++) {

            if (currentSelectId.equals(list.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stores the id of the entry at position i, which must be a valid data index; nothing is
     * notified, so the new highlight appears on the next bind.
     */
    public void setCurrentSelect(int i) {
        ListCompanyContractBean item= list.get(i);

         this.currentSelectId = item.getId();
    }

    public List<ListCompanyContractBean> getList(){
        return list;
    }
}
