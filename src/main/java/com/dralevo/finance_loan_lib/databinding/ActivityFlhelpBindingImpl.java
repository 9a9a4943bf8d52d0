/*
 * Implements the help binding. The id table gives list1 slot 1 and list2 slot 2, and mapBindings
 * fills a 3-slot array whose slot 0, the SmartRefreshLayout root, becomes refreshlay. A dirty-flag
 * long under the object lock tracks a pending rebind: the constructor's invalidateAll sets it and
 * executeBindings clears it, with no expressions to apply.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlhelpBindingImpl extends ActivityFlhelpBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, so listed ids start at 1 and must stay below the 3
        // passed to mapBindings.
        sViewsWithIds.put(R.id.list1, 1);
        sViewsWithIds.put(R.id.list2, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFlhelpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFlhelpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenraren.uilibrary.view.MyListView) bindings[1]
            , (com.zenraren.uilibrary.view.MyListView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            );
        // The root is a public field in this binding, so its tag is cleared through refreshlay
        // rather than through a private field.
        this.refreshlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
            // Reading and zeroing under the lock means an invalidateAll arriving mid-pass leaves
            // flags set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
