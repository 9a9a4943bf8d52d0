/*
 * Finds five views by ID in an inflated tree and passes them to the superclass in field order. It
 * also clears the root LinearLayout's plain tag and registers itself on that root. mapBindings
 * fills a 6-slot array: slot 0 is the root, and slots 1–5 come from sViewsWithIds. Construction
 * marks the binding dirty, and each pass only clears the flags.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityFlloanResultLayoutBindingImpl extends ActivityFlloanResultLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers 1–5 follow the layout's view order and must stay below the array size of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_status, 1);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_status, 2);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_money, 3);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_banner, 4);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.banner, 5);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFlloanResultLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus five ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFlloanResultLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order differs from slot order: banner comes first from slot 5, while ivStatus is slot 1;
        // tvMoney and tvStatus share a type, so swapping slots 3 and 2 would compile and run but
        // hand over the wrong views.
        super(bindingComponent, root, 0
            , (com.zenraren.uilibrary.AutoSlideView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Root view from slot 0, whose plain tag is set to null before this binding is attached to
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit is enough, since any nonzero value counts as pending.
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
        // No layout variables exist; every id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock; no view property changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
