/*
 * Concrete binding for the activity repay advance principal layout, which has the largest view set
 * here. The static table assigns 26 ids to slots 1 to 26. mapBindings collects them, with the root
 * LinearLayout at slot 0, into a 27-element array, and the constructor passes slots 1 to 26 to the
 * parent in its own parameter order. The layout declares no variables or observed fields, so the
 * dirty flags hold only the invalidate-all bit, and executeBindings updates none of these views.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlrepayAdvancePrincipalLayoutBindingImpl extends ActivityFlrepayAdvancePrincipalLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot order follows the listing order of the ids here, not the parent's field order. Slot
        // 0 is the root, so the highest slot is 26 and the array size below is 26 + 1 = 27. Adding
        // a view means appending a slot and raising that size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_unit, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.lay_all_money, 4);
        sViewsWithIds.put(R.id.tv_type, 5);
        sViewsWithIds.put(R.id.tv_all_money, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.tv_capital, 8);
        sViewsWithIds.put(R.id.tv_interest, 9);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 10);
        sViewsWithIds.put(R.id.tv_overdue_fee, 11);
        sViewsWithIds.put(R.id.btn_repay_overdue, 12);
        sViewsWithIds.put(R.id.rlay_service_fee, 13);
        sViewsWithIds.put(R.id.tv_pre_repay_fee, 14);
        sViewsWithIds.put(R.id.iv_pre_repay_fee, 15);
        sViewsWithIds.put(R.id.rlay_more_fee, 16);
        sViewsWithIds.put(R.id.tv_more_fee, 17);
        sViewsWithIds.put(R.id.tv_total_money, 18);
        sViewsWithIds.put(R.id.pay_way_rl, 19);
        sViewsWithIds.put(R.id.iv_bankcard, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
        sViewsWithIds.put(R.id.tv_content, 22);
        sViewsWithIds.put(R.id.tv_state, 23);
        sViewsWithIds.put(R.id.iv_select, 24);
        sViewsWithIds.put(R.id.tv_recharge, 25);
        sViewsWithIds.put(R.id.tv_commit, 26);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityFlrepayAdvancePrincipalLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the view array once; every cast in the private constructor reads from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityFlrepayAdvancePrincipalLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, the Button comes from slot
        // 12 (btn_repay_overdue), the EditText from slot 2 (et_money), and the ImageViews from
        // slots 20, 3, 15, 24 and 1. Then come the LinearLayout from 4, the RelativeLayouts from
        // 19, 16, 10 and 13, and the fourteen TextViews. A wrong slot here gives a
        // ClassCastException or a field bound to the wrong view.
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (EditText) bindings[2]
            , (ImageView) bindings[20]
            , (ImageView) bindings[3]
            , (ImageView) bindings[15]
            , (ImageView) bindings[24]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[26]
            , (TextView) bindings[22]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[25]
            , (TextView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's inflater marker tag; setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag defined, so invalidating sets it and requestRebind queues
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any flag bit is set, which includes the all-ones starting
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any variableId is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields means no case to handle, so the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock that invalidateAll uses. The copy is unused
        // because nothing is bound to these views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
