/*
 * Builds and shows bottom-anchored selection and six-box entry dialogs, plus one centered confirm
 * dialog, each from a fresh AlertDialog. Each dialog method follows the same steps: create and
 * show the dialog, make its window background transparent, replace the window content with a
 * library layout, and set the width to the full screen. It then attaches an adapter and listeners
 * and returns the dialog already showing. Selection and confirm dialogs report through
 * SingleSelectCallback.select with a list position, -1 for the add-account row, or 1 for confirm.
 * The two six-box dialogs report through DPComplete. Each dialog, with its views and listeners,
 * lives in the locals of one call, so the shared instance carries no state between dialogs.
 */
package com.zenraren.uilibrary.dialogview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.adapter.PawwsordAdapter;
import com.zenraren.uilibrary.adapter.UIReceiveAccountAdapter;
import com.zenraren.uilibrary.adapter.UIRepayWaysAdapter;
import com.zenraren.uilibrary.adapter.UIShareAdapter;
import com.zenraren.uilibrary.adapter.UISingleSelectAdapter;
import com.zenraren.uilibrary.bean.PasswordBean;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.bean.UIShareBean;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.zenraren.uilibrary.utils.MessageUtil;
import com.zenraren.uilibrary.view.MyGridView;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.uilibrary.R;

import java.util.ArrayList;
import java.util.List;

public class UIDialogManager {
    private static UIDialogManager dialogManager;

    /**
     * The instance is created on the first call and reused after that; the manager has no other
     * fields.
     */
    public static UIDialogManager getInstance() {
        if (dialogManager == null) {
            dialogManager = new UIDialogManager();
        }
        return dialogManager;
    }

    /**
     * Shows a grid of share targets built from list. Tapping cell i cancels the sheet and reports
     * i, while the close icon cancels without any callback.
     */
    public Dialog shareDialog(Activity activity, List<UIShareBean> list, SingleSelectCallback callback) {
        final Dialog dlg = new AlertDialog.Builder(activity).create();
        // show() runs first so the alert dialog has already installed its own content. The
        // window.setContentView below then replaces that content instead of being overwritten by
        // it.
        dlg.show();
        // With a transparent window background, only the layout's own drawing shows, not the
        // default dialog frame.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部不消失
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_share);
        // Bottom gravity plus MATCH_PARENT width makes a full-width sheet on the bottom edge. The
        // changed attributes only take effect once they are written back with setAttributes.
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialog);
        MyGridView gridView = ((MyGridView) window.findViewById(R.id.gridview));
        UIShareAdapter adapter = new UIShareAdapter(activity, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is cancelled before the callback, so a callback that opens another
                // dialog does so while this one is already closing.
                dlg.cancel();
                callback.select(position);
            }
        });
        ((ImageView) window.findViewById(R.id.iv_close)).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        // The dialog is returned already showing, so the caller can keep it to dismiss it or to
        // add listeners.
        return dlg;
    }

    /**
     * Lists the options from bean. The title row is hidden when StringUtils reports the title
     * empty, so an untitled list shows no blank header.
     */
    public Dialog singleSelectDialog(Activity activity, SingleSelectBean bean, SingleSelectCallback callback) {
        final Dialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部不消失
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.ui_dialog_select_loanterm);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialog);
        MyListView listView = window.findViewById(R.id.mlv_list);
        UISingleSelectAdapter adapter = new UISingleSelectAdapter(activity, bean);
        listView.setAdapter(adapter);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setVisibility(StringUtils.isNotEmptyString(bean.getTitle()) ? View.VISIBLE : View.GONE);
        tvTitle.setText(StringUtils.getNotNullString(bean.getTitle()));
        tvCancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reported position is the row index, counted from 0.
                dlg.cancel();
                callback.select(position);
            }
        });

        return dlg;
    }

    /**
     * Uses the same layout and flow as singleSelectDialog. Only the adapter differs, so reported
     * positions index the RepayWaysBean's options.
     */
    public Dialog selectRepayWays(Activity activity, RepayWaysBean bean, SingleSelectCallback callback) {
        final Dialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部不消失
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.ui_dialog_select_loanterm);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialog);
        MyListView listView = window.findViewById(R.id.mlv_list);
        UIRepayWaysAdapter adapter = new UIRepayWaysAdapter(activity, bean);
        listView.setAdapter(adapter);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setVisibility(StringUtils.isNotEmptyString(bean.getTitle()) ? View.VISIBLE : View.GONE);
        tvTitle.setText(StringUtils.getNotNullString(bean.getTitle()));
        tvCancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dlg.cancel();
                callback.select(position);
            }
        });

        return dlg;
    }

    public Dialog selectReceiveAccount(Activity activity, ReceiveAccountBean bean, SingleSelectCallback callback) {
        final Dialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部不消失
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.ui_dialog_select_receive_account);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialog);
        MyListView listView = window.findViewById(R.id.mlv_list);
        UIReceiveAccountAdapter adapter = new UIReceiveAccountAdapter(activity, bean);

        listView.setAdapter(adapter);
        ImageView ivClose = window.findViewById(R.id.iv_close);
        ImageView ivMenu = window.findViewById(R.id.iv_menu);
        TextView tvTitle = window.findViewById(R.id.tv_title);
        RelativeLayout relayAdd = window.findViewById(R.id.rlay_add);
        tvTitle.setText(StringUtils.getNotNullString(bean.getTitle()));
        // The menu icon shows only when the bean holds a nonzero image resource id; 0 means there
        // is no icon.
        ivMenu.setVisibility(bean.getTitleRightImage() != 0 ? View.VISIBLE : View.GONE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the bean at tap time, so one set after the dialog
                // opens is still used. With none set, the tap does nothing and the dialog stays
                // open.
                if (bean.getTitleRightImageClickListener() != null) {
                    bean.getTitleRightImageClickListener().onClick(v);
                }
            }
        });
        ivClose.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        relayAdd.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // -1 marks the add row. List positions start at 0, so this value can never be
                // mistaken for an account.
                dlg.cancel();
                callback.select(-1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into getDataList(), so rows and list
                // entries must match one to one. Rows whose entry is not clickable are ignored,
                // leaving the dialog open with nothing reported.
                if (bean.getDataList().get(position).isClickable()) {
                    dlg.cancel();
                    callback.select(position);
                }
            }
        });

        return dlg;
    }

    public Dialog PasswordDialog(Context context, boolean showtop, String name, String money, final DPComplete dcCallback) {
        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部消失
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.ui_finance_dialog_password);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height wraps the content, so the sheet is only as tall as the keypad layout.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialog);

        // Each string in R.array.pw_str becomes one keypad key in array order, so the array's
        // length sets the key count.
        String[] mName = context.getResources().getStringArray(R.array.pw_str);

        final List<PasswordBean> list = new ArrayList<PasswordBean>();
        for (int i = 0; i < mName.length; i++) {
            PasswordBean str = new PasswordBean();
            str.setName(mName[i]);
            list.add(str);
        }

        GridView gridView = (GridView) window.findViewById(R.id.gridView);
        ImageView close = (ImageView) window.findViewById(R.id.im_cancel);
        TextView title = (TextView) window.findViewById(R.id.title);
        TextView moneyTextView = (TextView) window.findViewById(R.id.tv_money);
        TextView forgetView = (TextView) window.findViewById(R.id.forget_pw);
        title.setText(name);
        moneyTextView.setText(money);
        final TextView txt_one = (TextView) window.findViewById(R.id.txt_one);
        final TextView txt_two = (TextView) window.findViewById(R.id.txt_two);
        final TextView txt_three = (TextView) window.findViewById(R.id.txt_three);
        final TextView txt_four = (TextView) window.findViewById(R.id.txt_four);
        final TextView txt_five = (TextView) window.findViewById(R.id.txt_five);
        final TextView txt_six = (TextView) window.findViewById(R.id.txt_six);
        // The six boxes go to the adapter in order from one to six. The completion check below
        // listens only to the sixth.
        final List<TextView> pwlist = new ArrayList<TextView>();
        pwlist.add(txt_one);
        pwlist.add(txt_two);
        pwlist.add(txt_three);
        pwlist.add(txt_four);
        pwlist.add(txt_five);
        pwlist.add(txt_six);
        LinearLayout linearLayout = window.findViewById(R.id.ly_top);
        // showtop only shows or hides the row holding the title and amount; their texts are set
        // either way.
        if (showtop) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // The adapter is final because the watcher below reads its getStr() result when input
        // completes.
        final PawwsordAdapter adapter = new PawwsordAdapter(context, list, pwlist);
        gridView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        txt_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any change that leaves the sixth box non-blank counts as a finished entry, while
                // clearing it triggers nothing. The dialog is cancelled first. Then the adapter's
                // getStr() text, converted by MessageUtil.getMessageCode, goes to sucess.
                if (!TextUtils.isEmpty(txt_six.getText().toString().trim())) {
                    //输入完毕
                    dlg.cancel();
                    dcCallback.sucess(MessageUtil.getMessageCode(adapter.getStr().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //忘记密码
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password leaves the dialog open; closing it is left to the callback or
                // the user.
                dcCallback.forgetPassword();
            }
        });
        return dlg;
    }

    /**
     * Follows the same six-box flow as PasswordDialog, but with its own layout. The header shows
     * the phone number formatted by StringUtils instead of an amount, and the keypad still comes
     * from R.array.pw_str.
     */
    public Dialog vertifyCodeInputDialog(Context context, boolean showtop, String name, String phone, final DPComplete dcCallback) {
        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部消失
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.ui_vertifycode_input_layout);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialog);

        String[] mName = context.getResources().getStringArray(R.array.pw_str);

        final List<PasswordBean> list = new ArrayList<PasswordBean>();
        for (int i = 0; i < mName.length; i++) {
            PasswordBean str = new PasswordBean();
            str.setName(mName[i]);
            list.add(str);
        }

        GridView gridView = (GridView) window.findViewById(R.id.gridView);
        ImageView close = (ImageView) window.findViewById(R.id.im_cancel);
        TextView title = (TextView) window.findViewById(R.id.title);
        TextView forgetView = (TextView) window.findViewById(R.id.forget_pw);
        TextView phoneView = (TextView) window.findViewById(R.id.tv_phone);
        title.setText(name);
        phoneView.setText(StringUtils.getPhoneFormatString(phone));
        final TextView txt_one = (TextView) window.findViewById(R.id.txt_one);
        final TextView txt_two = (TextView) window.findViewById(R.id.txt_two);
        final TextView txt_three = (TextView) window.findViewById(R.id.txt_three);
        final TextView txt_four = (TextView) window.findViewById(R.id.txt_four);
        final TextView txt_five = (TextView) window.findViewById(R.id.txt_five);
        final TextView txt_six = (TextView) window.findViewById(R.id.txt_six);
        final List<TextView> pwlist = new ArrayList<TextView>();
        pwlist.add(txt_one);
        pwlist.add(txt_two);
        pwlist.add(txt_three);
        pwlist.add(txt_four);
        pwlist.add(txt_five);
        pwlist.add(txt_six);
        LinearLayout linearLayout = window.findViewById(R.id.ly_top);
        if (showtop) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        final PawwsordAdapter adapter = new PawwsordAdapter(context, list, pwlist);
        gridView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        txt_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // As in PasswordDialog, a non-blank sixth box cancels the dialog and then reports
                // the converted code.
                if (!TextUtils.isEmpty(txt_six.getText().toString().trim())) {
                    //输入完毕
                    dlg.cancel();
                    dcCallback.sucess(MessageUtil.getMessageCode(adapter.getStr().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //忘记密码
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in PasswordDialog, this callback leaves the dialog open.
                dcCallback.forgetPassword();
            }
        });
        return dlg;
    }

    /**
     * Shows a centered dialog with a title, cancel and confirm. Unlike the bottom sheets, it sets
     * no window animation.
     */
    public Dialog commonConfirmDialog(Activity activity, String title, final SingleSelectCallback callback) {
        final Dialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部不消失
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_common_confirm);
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        TextView tvTitle = window.findViewById(R.id.tv_title);

        tvTitle.setText(title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss rather than cancel, so an OnCancelListener a caller adds to the
                // returned dialog runs for neither button.
                dlg.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Confirm always reports 1, while cancel makes no callback at all.
                callback.select(1);
            }
        });

        return dlg;
    }
}
