/*
 * Wires the views of the borrow-money layout into typed fields. A static table maps each view id
 * to a slot. mapBindings fills a 24-slot array from the inflated tree, and the constructor passes
 * those views up to the parent's public fields. The root ScrollView stays private here. A
 * dirty-flag long, guarded by this object's lock, marks a pending rebind: invalidateAll sets it,
 * requestRebind schedules executeBindings, and executeBindings only clears it because nothing is
 * bound.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlborrowMoneyLayoutBindingImpl extends ActivityFlborrowMoneyLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 hold the root ScrollView and the SwipeLeftView, and neither is listed by
        // id here. Slots 2 to 23 must each be unique and stay below the 24 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_product, 2);
        sViewsWithIds.put(R.id.recycleview_product, 3);
        sViewsWithIds.put(R.id.et_money, 4);
        sViewsWithIds.put(R.id.loanmoneyview_term, 5);
        sViewsWithIds.put(R.id.loanmoneyview_type, 6);
        sViewsWithIds.put(R.id.loanmoneyview_interest, 7);
        sViewsWithIds.put(R.id.loanmoneyview_deadline, 8);
        sViewsWithIds.put(R.id.loanmoneyview_organization, 9);
        sViewsWithIds.put(R.id.loanmoneyview_firstpay, 10);
        sViewsWithIds.put(R.id.loanmoneyview_loan_explain, 11);
        sViewsWithIds.put(R.id.loanmoneyview_inf_operator, 12);
        sViewsWithIds.put(R.id.lay_operator_add, 13);
        sViewsWithIds.put(R.id.lay_add_operator, 14);
        sViewsWithIds.put(R.id.lay_operator_list, 15);
        sViewsWithIds.put(R.id.recycleview_operator, 16);
        sViewsWithIds.put(R.id.view_line, 17);
        sViewsWithIds.put(R.id.loanmoneyview_operator, 18);
        sViewsWithIds.put(R.id.loanmoneyview_account, 19);
        sViewsWithIds.put(R.id.bankcardview, 20);
        sViewsWithIds.put(R.id.iv_agreement, 21);
        sViewsWithIds.put(R.id.tv_agreement, 22);
        sViewsWithIds.put(R.id.tv_commit, 23);
    }
    /**
     * Every bit starts set, so a rebind is already pending before the constructor's invalidateAll
     * narrows the flags to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityFlborrowMoneyLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length, one more than the highest slot, 23. A slot whose view isn't
        // found stays null, and the casts below pass null through.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityFlborrowMoneyLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, matching the empty switch in
        // onFieldChange. The views follow the parent constructor's parameter order, not slot
        // order, so the bank card view in slot 20 is passed first.
        super(bindingComponent, root, 0
            , (com.dralevo.finance_loan_lib.businessview.BankcardItemView) bindings[20]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[8]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[7]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[11]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[18]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[9]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[5]
            , (com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[16]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (com.dralevo.finance_loan_lib.view.SwipeLeftView) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[17]
            );
        // Slot 0 is the root, kept in a private field instead of a public one.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshableView.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can later find it from the
        // view. invalidateAll runs last, once every field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the pass is never scheduled while this object's
        // monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so any id is reported as accepted and the value is
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one locked step, so an invalidateAll during the pass
            // sets fresh flags for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
