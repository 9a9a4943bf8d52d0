/*
 * Concrete binding for the password layout: the public constructor finds the root LinearLayout and
 * the six id-bearing views in one pass and passes them up. The layout declares no variables or
 * observed fields, so setVariable, onFieldChange and executeBindings touch no views. The only
 * state is mDirtyFlags: invalidateAll sets it, executeBindings clears it under the object's lock,
 * and hasPendingBindings reads it.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.businessview.CommonPasswordInputItemView;
import com.zenraren.uilibrary.businessview.VertifyCodeInputView;
import com.dralevo.finance_loan_lib.R;

public class ActivityFltradePasswordLayoutBindingImpl extends ActivityFltradePasswordLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the array that mapBindings fills; slot 0 holds
        // the root view, so these run 1 to 6 and the casts below must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.verificationCodeInput, 3);
        sViewsWithIds.put(R.id.passwordview1, 4);
        sViewsWithIds.put(R.id.passwordview2, 5);
        sViewsWithIds.put(R.id.tv_commit, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityFltradePasswordLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length, the root plus six views; adding a view id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFltradePasswordLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: passwordview1 comes from slot
        // 4 and tvPhone from slot 1.
        super(bindingComponent, root, 0
            , (CommonPasswordInputItemView) bindings[4]
            , (CommonPasswordInputItemView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (VertifyCodeInputView) bindings[3]
            , (View) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
