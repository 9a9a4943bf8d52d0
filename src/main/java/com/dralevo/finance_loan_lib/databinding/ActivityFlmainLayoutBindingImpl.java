/*
 * Finds twelve views by ID in an inflated tree, passes them to the superclass and registers itself
 * on the root ScrollView. mapBindings fills a 13-slot array, with slot 0 for the root and slots
 * 1–12 taken from sViewsWithIds. The binding starts dirty, and its passes only clear the flags,
 * because it declares no variables or observed fields.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityFlmainLayoutBindingImpl extends ActivityFlmainLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1–12 follow layout order; a new view needs slot 13 and the array size raised from
        // 13 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.banner, 1);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_notice, 2);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_notice, 3);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_loan_credit, 4);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_loan_amount, 5);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_hint_information, 6);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_loan_money, 7);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_repay_money, 8);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_loan_history, 9);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_repay_history, 10);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_bankcard, 11);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_advertise, 12);
    }
    /**
     * All bits set, so a pass is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityFlmainLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one root slot plus twelve ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFlmainLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order, not slot order: banner is slot 1 but ivAdvertise is slot 12 and
        // layLoanCredit slot 4; several TextView slots share a type, so a swapped index would pass
        // the cast and bind the wrong view.
        super(bindingComponent, root, 0
            , (com.zenraren.uilibrary.banner.Banner) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.dralevo.finance_loan_lib.view.MarqueTextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root ScrollView; its plain tag is set to null before the binding is
        // attached.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Same lock as executeBindings, so this write cannot be lost during its reset.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // No variables exist; any id is reported as set while nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock; no view changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
}
