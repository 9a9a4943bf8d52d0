/*
 * Collects the views of an inflated layout into typed references for the superclass and registers
 * itself on the root view. mapBindings walks the view tree and fills an array of 37 slots. Slot 0
 * holds the root FrameLayout, and slots 1–36 hold the views whose IDs appear in sViewsWithIds. The
 * constructor casts each slot, passes the views up, tags the root and marks the binding dirty. No
 * variables or observable fields exist, so a binding pass only clears the dirty flags, and the
 * object serves purely as a holder of view references.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityFlloanDetailLayoutBindingImpl extends ActivityFlloanDetailLayoutBinding {

    /**
     * No included layouts, so mapBindings receives null here and only the ID table decides which
     * views are collected.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource ID to its slot in the bindings array; a view whose ID is missing
     * here is not collected, and every slot number must stay below the array size given to
     * mapBindings (37).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read afterwards, shared by every instance.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.commonstatusbar, 1);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.view_line, 2);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_loan_title, 3);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_fail, 4);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_loan_amount, 5);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_status, 6);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.rl_reason, 7);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_img2, 8);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_content, 9);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_reason, 10);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_should_pay, 11);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_overdue_fee, 12);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_overdue_fee_wait, 13);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_overdue_detail, 14);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_overdue_fee_all, 15);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.rlay_repay_plan, 16);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_meun, 17);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_loan_detail, 18);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_repay_detail, 19);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_loan_detail, 20);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_product_name, 21);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_loan_amount, 22);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_month, 23);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_interest, 24);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_repay_type, 25);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_bankcard, 26);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_organization, 27);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_time, 28);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_see_agreement, 29);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_repay_detail, 30);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_haspay_capital, 31);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_haspay_interest, 32);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_penalty, 33);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_transfer_fee, 34);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.loandetialitemview_see_history, 35);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_commit, 36);
    }
    /**
     * Starts with every bit set (-1L), so hasPendingBindings reports true from construction until
     * the first executeBindings; invalidateAll later sets it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root FrameLayout taken from slot 0 of the bindings array; held only so its tag can be
     * cleared in the constructor.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The count 37 is one root slot plus the 36 ID slots; adding a view as slot 37 in
     * sViewsWithIds requires raising this count to 38.
     */
    public ActivityFlloanDetailLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityFlloanDetailLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first view is slot
        // 1 (commonstatusbar) but the second is slot 4 (iv_fail). A wrong slot either throws
        // ClassCastException at the cast or, where views share a type such as the many
        // LoanDetailItemView slots, silently hands over the wrong view. The 0 means no observable
        // local fields are tracked.
        super(bindingComponent, root, 0
            , (com.zenraren.uilibrary.businessview.CommonStatusBar) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[30]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[26]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[31]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[32]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[24]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[22]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[23]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[27]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[33]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[21]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[25]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[29]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[35]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[28]
            , (com.dralevo.finance_loan_lib.businessview.LoanDetailItemView) bindings[34]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[2]
            );
        // Sets the root view's plain tag to null once mapBindings has finished reading the tree.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Schedules the first pass; with nothing bound, its only effect is to clear the dirty
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with executeBindings, which reads and clears the same flags, so a write
        // here is never lost between its read and its reset.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the framework to run executeBindings on a later pass rather than immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or invalidateAll until executeBindings has cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables: any variableId is reported as set, and the value is not
        // stored anywhere.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so an invalidateAll arriving afterwards leaves
        // a fresh bit for the next pass; no view property is changed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no change is ever
        // reported and no rebind follows.
        return false;
    }
}
