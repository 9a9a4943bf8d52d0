/*
 * Drives a recycler list of loan products, showing at most the first four, each bound in one of
 * two layouts chosen by the product's credit total. One position is marked selected and gets the
 * select background and white or highlight text colors. Changing it redraws every row. Taps on
 * either layout go to one optional listener with the position.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanProductAdapter extends RecyclerView.Adapter<LoanProductAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Selection is held by position and starts at the first row; setList does not adjust it when
     * the data is swapped.
     */
    private int currentSelect = 0;
    private List<ProductListBean> list = new ArrayList<>();

    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnMyItemClickListener {
        void myClick(View view, int position);
    }


    public LoanProductAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LoanProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.loan_product_layout, parent, false);
        return new LoanProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoanProductAdapter.ViewHolder holder, final int position) {
        TypefaceUtils.setTypeface(activity, holder.tv_money);

        // Prefixing an empty string turns the remaining credit value into its string form whatever
        // its type.
        holder.tv_money.setText("" + list.get(position).getCreditResidue());
        // The day rate is shown after a fixed label prefix, with no formatting of the value.
        holder.tv_interest.setText("日利率万" + list.get(position).getDayRate());

        // Both layouts get the same selected or unselected background, so whichever one is visible
        // reflects the selection.
        holder.rlay_item.setBackground(activity.getResources().getDrawable(currentSelect == position ? R.drawable.product_select : R.drawable.product_unselect));
        holder.lay_item2.setBackground(activity.getResources().getDrawable(currentSelect == position ? R.drawable.product_select : R.drawable.product_unselect));

        holder.tv_product.setText(list.get(position).getProductName());
        holder.tv_product2.setText(list.get(position).getProductName());
        holder.tv_product.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.gray_666));
        holder.tv_product2.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.black_333));
        holder.tv_interest.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.gray_999));
        holder.tv_money.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.black_333));
        holder.tv_money_sign.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.black_333));

        holder.tv_company.setText(list.get(position).getRelatedCompanyName());
        holder.tv_company2.setText(list.get(position).getRelatedCompanyName());
        holder.tv_company.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.blue_bee : R.color.gray_999));
        holder.tv_company2.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.blue_bee : R.color.gray_999));

        // Both layouts report the same position, so the listener cannot tell which one was tapped.
        holder.rlay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });

        holder.lay_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });

        // A credit total of "-1" hides the main layout and shows the alternate one carrying the
        // second name and company views; any other value shows the main layout. The total must not
        // be null, since equals is called on it.
        holder.rlay_item.setVisibility(list.get(position).getCreditTotal().equals("-1")?View.GONE:View.VISIBLE);
        holder.lay_item2.setVisibility(list.get(position).getCreditTotal().equals("-1")?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: with 7 products only positions 0 to 3 are bound, and with 2
        // products both are shown.
        return list.size() <= 4 ? list.size() : 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money, tv_interest, tv_product, tv_company, tv_money_sign, tv_product2, tv_company2;
        RelativeLayout rlay_item;
        LinearLayout lay_item2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_interest = (TextView) itemView.findViewById(R.id.tv_interest);
            tv_product = (TextView) itemView.findViewById(R.id.tv_product);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_money_sign = (TextView) itemView.findViewById(R.id.tv_money_sign);

            tv_product2 = (TextView) itemView.findViewById(R.id.tv_product2);
            tv_company2 = (TextView) itemView.findViewById(R.id.tv_company2);
            rlay_item = (RelativeLayout) itemView.findViewById(R.id.rlay_item);
            lay_item2 = (LinearLayout) itemView.findViewById(R.id.lay_item2);
        }
    }

    /**
     * Replaces the list reference without notifying; the caller refreshes the view.
     */
    public void setList(List<ProductListBean> list) {
        this.list = list;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * Unlike setList, this redraws all rows at once, so the old and the new selected row both
     * restyle.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    public List<ProductListBean> getList(){
        return list;
    }
}
