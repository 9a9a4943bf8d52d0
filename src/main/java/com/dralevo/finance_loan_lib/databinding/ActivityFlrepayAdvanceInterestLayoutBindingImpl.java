/*
 * Concrete binding that finds the widgets of activity_flrepay_advance_interest_layout and hands
 * them to the abstract base. A static table maps each view id to a slot index. The public
 * constructor asks mapBindings to walk the root and fill a 26-slot array, then the private
 * constructor casts slots 1 to 25 into the base fields and keeps slot 0, the root LinearLayout,
 * itself. The layout declares no variables, so setVariable, onFieldChange and executeBindings do
 * no binding work. The only state is mDirtyFlags, read and written under synchronized(this), which
 * records whether a rebind is pending.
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

public class ActivityFlrepayAdvanceInterestLayoutBindingImpl extends ActivityFlrepayAdvanceInterestLayoutBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values 1 to 25 are slot positions in the array mapBindings returns. Slot 0 is kept for
        // the root, so the array size of 26 passed in the constructor is one more than the highest
        // index here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_unit, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.lay_all_money, 4);
        sViewsWithIds.put(R.id.tv_type, 5);
        sViewsWithIds.put(R.id.tv_all_money, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.rl_repay, 8);
        sViewsWithIds.put(R.id.tv_repay, 9);
        sViewsWithIds.put(R.id.tv_repay_txt, 10);
        sViewsWithIds.put(R.id.btn_repay, 11);
        sViewsWithIds.put(R.id.tv_interest, 12);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 13);
        sViewsWithIds.put(R.id.tv_overdue_fee, 14);
        sViewsWithIds.put(R.id.btn_repay_overdue, 15);
        sViewsWithIds.put(R.id.textView2, 16);
        sViewsWithIds.put(R.id.tv_total_money, 17);
        sViewsWithIds.put(R.id.pay_way_rl, 18);
        sViewsWithIds.put(R.id.iv_bankcard, 19);
        sViewsWithIds.put(R.id.tv_title, 20);
        sViewsWithIds.put(R.id.tv_content, 21);
        sViewsWithIds.put(R.id.tv_state, 22);
        sViewsWithIds.put(R.id.iv_select, 23);
        sViewsWithIds.put(R.id.tv_recharge, 24);
        sViewsWithIds.put(R.id.tv_commit, 25);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityFlrepayAdvanceInterestLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the tree under root once and fills the array by the slot numbers in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityFlrepayAdvanceInterestLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the local field count because nothing observable is watched. Each cast reads the
        // slot the static table gave that id; for example R.id.btn_repay was put at 11, so
        // bindings[11] becomes btnRepay.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[15]
            , (EditText) bindings[2]
            , (ImageView) bindings[19]
            , (ImageView) bindings[3]
            , (ImageView) bindings[23]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[25]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[24]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's plain tag once mapping has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Runs last, after every field is set, so the first rebind pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses and means everything must be rebound.
                mDirtyFlags = 0x1L;
        }
        // Asks the base to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; the flags are read under the same lock that
            // invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // Accepts any id and value without storing either, since the layout has no variables to
        // set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every local field id means no field change ever triggers a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock means an invalidateAll that arrives after this
            // point sets a fresh flag instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
