/*
 * Finds the tab bar and view pager by ID in an inflated tree, passes them to the superclass and
 * registers itself on the root LinearLayout. mapBindings fills a 3-slot array: slot 0 is the root,
 * and slots 1 and 2 come from sViewsWithIds. The binding starts dirty, and its only pass clears
 * the flags, because there are no variables or observed fields.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityFlloanRecordsLayoutBindingImpl extends ActivityFlloanRecordsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay below the array size of 3 given to mapBindings; a third view
        // would need slot 3 and a size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.twotitletabbar, 1);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.viewpager, 2);
    }
    /**
     * All bits set at creation, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFlloanRecordsLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFlloanRecordsLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast types must match the views found at slots 1 and 2; a mismatch throws
        // ClassCastException. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (com.dralevo.finance_loan_lib.businessview.TwoTitleTabBar) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[2]
            );
        // Slot 0 is always the root view, here a LinearLayout, whose plain tag is then set to
        // null.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock that executeBindings uses when it resets the flags.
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
        // Accepts any variableId and reports it as set while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock; no view is updated by this pass.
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
