/*
 * Concrete binding for the bank card detail layout. A static table gives each id-bearing view a
 * slot from 1 to 10, mapBindings fills an 11-slot array from the inflated tree with the root at
 * slot 0, and the private constructor casts the slots into the parent's fields. It keeps one dirty
 * bit and has nothing to apply when executeBindings runs.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlbankcardDetailLayoutBindingImpl extends ActivityFlbankcardDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here drive the casts in the private constructor: R.id.tv_bankcard_status
        // goes to slot 4, which is passed as the eighth view argument, tvBankcardStatus. Changing
        // a slot means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlay_detail, 1);
        sViewsWithIds.put(R.id.rlay_bank, 2);
        sViewsWithIds.put(R.id.tv_bankcard_name, 3);
        sViewsWithIds.put(R.id.tv_bankcard_status, 4);
        sViewsWithIds.put(R.id.tv_bankcard_number, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.bankcardview_cardnumber, 7);
        sViewsWithIds.put(R.id.bankcardview_name, 8);
        sViewsWithIds.put(R.id.bankcardview_phone, 9);
        sViewsWithIds.put(R.id.tv_commit, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFlbankcardDetailLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indexes 0 to 10: the root plus the ten views in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFlbankcardDetailLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; the casts follow the parent's parameter order, not the slot
        // order, so slot 7 comes first and slot 1 is fifth.
        super(bindingComponent, root, 0
            , (com.dralevo.finance_loan_lib.businessview.BankcardDetailItemView) bindings[7]
            , (com.dralevo.finance_loan_lib.businessview.BankcardDetailItemView) bindings[8]
            , (com.dralevo.finance_loan_lib.businessview.BankcardDetailItemView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root LinearLayout, kept private because it is not in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x1 so hasPendingBindings reports true until the next
                // executeBindings.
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
        // Accepts any id without storing a value, as the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock; no expression uses the captured value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
