/*
 * Builds and shows the loan app's modal dialogs, each from one method that takes the host Activity
 * and returns a Dialog that is already on screen. Every method follows the same sequence: create
 * an AlertDialog, show it, replace its window content with a layout, size and place the window,
 * bind views from that layout, then wire clicks that close the dialog and, for some, report a
 * choice through SingleSelectCallback or ResultsCallback. Callers get the choice only through
 * those callbacks. Most dialogs keep no state between calls. The trade-password dialog is the
 * exception: it shares the canClick field with changeTradePasswordUI, which sets the flag as the
 * user types and which the commit click reads. The loan-credit dialog relies on setting() to
 * configure its WebView before HTML is loaded into it.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.adapter.UIShareAdapter;
import com.zenraren.uilibrary.bean.Timelinebean;
import com.zenraren.uilibrary.bean.UIShareBean;
import com.zenraren.uilibrary.businessview.CommonPasswordInputItemView;
import com.zenraren.uilibrary.listview.TimelineView;
import com.zenraren.uilibrary.utils.MessageUtil;
import com.zenraren.uilibrary.view.EasyPickerView;
import com.zenraren.uilibrary.view.MyGridView;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.OverdueFeeAdapter;
import com.dralevo.finance_loan_lib.bean.DialogInformationBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.QuestionBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.utils.PhoneFunctionUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
    /**
     * Holds the one shared instance that getInstance returns. Because canClick is an instance
     * field, every trade-password dialog opened through this instance reads and writes the same
     * flag.
     */
    private static DialogManager dialogManager;

    public static DialogManager getInstance() {
        // Creates the instance lazily on the first call. Later calls return that same object.
        if (null == dialogManager) {
            dialogManager = new DialogManager();
        }
        return dialogManager;
    }

    /**
    * 描述:新人礼金弹出框
    */
    public Dialog newpeopleGiftDialog(final Activity activity, String imageUrl, final SingleSelectCallback callback) {
        // The dialog shows a promotional image loaded from imageUrl. Tapping the image reports 1
        // to the callback, and tapping the close icon only closes the dialog. The callback is
        // dereferenced on the image click, so it must not be null.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        // show() runs before window.setContentView on purpose. AlertDialog installs its own
        // content when it is first created during show(), so a layout set earlier would be
        // replaced.
        dlg.show();
        // A transparent window background lets the custom layout's own background and corners form
        // the visible edge.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not close the dialog. The back key still cancels it, because
        // setCancelable is left at its default.
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_newpeople_gift);
        window.setGravity(Gravity.CENTER);
        // Width changes on the attributes take effect only once they are passed back through
        // setAttributes on the next lines.
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        ImageView ivImage = (ImageView) window.findViewById(R.id.iv_image);
        // The image is loaded only for a non-empty URL; otherwise the ImageView keeps whatever the
        // layout gives it. If the load fails, Picasso shows load_fail instead.
        if (StringUtils.isNotEmptyString(imageUrl)) {
            Picasso.with(activity).load(imageUrl).error(R.drawable.load_fail).into(ivImage);
        }


        ivClose.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        ivImage.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The callback runs before cancel(), so it fires while the dialog is still
                // showing.
                callback.select(1);
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 描述:预计还款弹出框
     */
    public Dialog repayPlanDialog2(final Activity activity, ExpectRepayPlanBean bean) {
        // Shows the expected repayment schedule as a bottom sheet, built the same way as
        // repayPlanDialog. It differs in one respect: the hint is filled from repayCapital and
        // repayInterest rather than the waiting amounts.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_repay_plan);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        // The sheet's enter and exit animations come from the R.style.dialog window animation
        // style.
        window.setWindowAnimations(R.style.dialog);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_total_money = (TextView) window.findViewById(R.id.tv_total_money);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        TimelineView timelineview = (TimelineView) window.findViewById(R.id.timelineview);
        Timelinebean timelinebean = new Timelinebean();
        List<Timelinebean.Item> dataList = new ArrayList<>();
        // Amounts pass through StringUtils.getCommaNumber before display, for both the total here
        // and each timeline row below.
        tv_total_money.setText(StringUtils.getCommaNumber(bean.getRepayTotal()));
        // The repay_plan resource is used as a format string; its placeholders are filled in order
        // with capital first, then interest.
        tv_hint.setText(String.format(activity.getResources().getString(R.string.repay_plan), StringUtils.getCommaNumber(bean.getRepayCapital()), StringUtils.getCommaNumber(bean.getRepayInterest())));
        // Builds one timeline item per plan entry, keeping the order of getPlanVoList(). Each item
        // holds the day, the period total, and a "本金X+利息Y" breakdown of capital plus interest. An
        // empty list gives an empty timeline. A null list throws on size().
        for (int i = 0; i < bean.getPlanVoList().size(); i++) {
            ExpectRepayPlanBean.PlanVoListBean planVoListBean = bean.getPlanVoList().get(i);
            dataList.add(new Timelinebean.Item(planVoListBean.getCurRepayDay(), StringUtils.getCommaNumber(planVoListBean.getCurRepayTotal()), "本金" + StringUtils.getCommaNumber(planVoListBean.getCurRepayCapital()) + "+利息" + StringUtils.getCommaNumber(planVoListBean.getCurRepayInterest())));
        }
        // The timeline gets its data only after the list is complete, so it renders every entry at
        // once.
        timelinebean.setDataList(dataList);
        timelineview.setTimelinebean(timelinebean);
        // The close icon is the only control that ends this dialog.
        ivClose.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        ivClose.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 描述:预计还款弹出框
     */
    public Dialog repayPlanDialog(final Activity activity, ExpectRepayPlanBean bean) {
        // Shows the expected repayment schedule as a full-width bottom sheet with a total, a
        // capital/interest hint and a per-period timeline. Its hint uses the still-to-repay
        // capital and interest (getWaitRepayCapital and getWaitRepayInterest).
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_repay_plan);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_total_money = (TextView) window.findViewById(R.id.tv_total_money);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        TimelineView timelineview = (TimelineView) window.findViewById(R.id.timelineview);
        Timelinebean timelinebean = new Timelinebean();
        List<Timelinebean.Item> dataList = new ArrayList<>();
        tv_total_money.setText(StringUtils.getCommaNumber(bean.getRepayTotal()));
        // Example: with waiting capital 10000 and interest 350, the hint receives the
        // comma-formatted forms of 10000 and 350 in that order.
        tv_hint.setText(String.format(activity.getResources().getString(R.string.repay_plan),
                StringUtils.getCommaNumber(bean.getWaitRepayCapital()),
                StringUtils.getCommaNumber(bean.getWaitRepayInterest())));
        for (int i = 0; i < bean.getPlanVoList().size(); i++) {
            ExpectRepayPlanBean.PlanVoListBean planVoListBean = bean.getPlanVoList().get(i);
            // Each row is keyed by getCurRepayDay, showing that period's total and its
            // capital-plus-interest split.
            dataList.add(new Timelinebean.Item(planVoListBean.getCurRepayDay(),
                    StringUtils.getCommaNumber(planVoListBean.getCurRepayTotal()),
                    "本金" + StringUtils.getCommaNumber(planVoListBean.getCurRepayCapital()) +
                            "+利息" +StringUtils.getCommaNumber(planVoListBean.getCurRepayInterest())));
        }
        timelinebean.setDataList(dataList);
        timelineview.setTimelinebean(timelinebean);

        // Tapping the close icon cancels the dialog; there is no other exit button.
        ivClose.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        ivClose.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * True only while both password fields hold the same six characters. changeTradePasswordUI
     * writes it and the commit click reads it.
     */
    private boolean canClick = false;

    /**
     * Shows a bottom sheet where the user enters a new trade password twice. On a valid commit,
     * the callback receives true and the processed first entry. Cancel closes the sheet without
     * calling the callback.
     */
    public Dialog setTradePasswordDialog(final Activity activity, final ResultsCallback callback) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no editable view, which
        // keeps the soft keyboard from appearing. Clearing the flag lets the password fields open
        // the keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        // Resets the shared flag for each new dialog, so a match left over from an earlier dialog
        // cannot enable commit here.
        canClick = false;
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_trade_password);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        final TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        final CommonPasswordInputItemView passwordview1 = (CommonPasswordInputItemView) window.findViewById(R.id.passwordview1);
        final CommonPasswordInputItemView passwordview2 = (CommonPasswordInputItemView) window.findViewById(R.id.passwordview2);
        // Both fields rerun the same check after every edit, so typing in either one updates
        // canClick, the hint and the commit colour.
        passwordview1.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                changeTradePasswordUI(activity, passwordview1, passwordview2, tv_commit, tv_hint);
            }
        });

        passwordview2.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                changeTradePasswordUI(activity, passwordview1, passwordview2, tv_commit, tv_hint);
            }
        });
        tv_cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // A tap while canClick is false does nothing and leaves the dialog open.
                if (canClick) {
                    // Only the first field's text is sent, after MessageUtil.getMessageCode. Using
                    // it is valid because canClick guarantees the two fields are equal.
                    String msg = MessageUtil.getMessageCode(passwordview1.getEt_password().getText().toString());
                    callback.callback(true, msg);
                    dlg.cancel();
                }
            }
        });
        return dlg;
    }

    /**
     * Recomputes canClick from the two fields and updates the UI. For example, "123456" and
     * "123456" set canClick true and colour commit gray_666. "123456" and "123457" set it false
     * and put the mismatch message in the hint. "12345" with anything sets it false and leaves the
     * hint untouched.
     */
    private void changeTradePasswordUI(Activity activity, CommonPasswordInputItemView passwordview1, CommonPasswordInputItemView passwordview2, TextView tv_commit, TextView tv_hint) {
        String password1 = passwordview1.getEt_password().getText().toString();
        String password2 = passwordview2.getEt_password().getText().toString();
        canClick = password1.length() == 6 && password2.length() == 6 && password1.equals(password2);
        // The mismatch hint appears only once both entries are complete, so a half-typed second
        // entry shows no warning. This method only ever sets the hint; it never clears it.
        if (password1.length() == 6 && password2.length() == 6 && !password1.equals(password2)) {
            tv_hint.setText("两次密码不一致");
        }
        // The commit colour is the only visible sign of whether a tap will be accepted.
        tv_commit.setTextColor(activity.getResources().getColor(canClick ? R.color.gray_666 : R.color.gray_ccc));
    }

    /**
     * Shows a centered list of overdue-fee lines, each string rendered by OverdueFeeAdapter. The
     * confirm button only closes the dialog.
     */
    public Dialog showOverdueFeeDailog(final Activity activity, List<String> list) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_show_overdue_fee);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ListView listview = (ListView) window.findViewById(R.id.listview);
        listview.setAdapter(new OverdueFeeAdapter(activity, list));
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * Shows a bottom-sheet wheel picker over the bank card labels in list. Commit reports the
     * chosen index to the callback, and cancel closes without reporting.
     */
    public Dialog selectBankcardDialog(final Activity activity, ArrayList<String> list, final SingleSelectCallback callback) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_select_bankcard);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
       final EasyPickerView easypickview = (EasyPickerView) window.findViewById(R.id.easypickview);
        easypickview.setDataList(list);
        tv_cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // getCurIndex is the picker's current position, which indexes the same list passed
                // to setDataList. For example, 0 means list.get(0).
                callback.select(easypickview.getCurIndex());
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * Shows a share board with three targets. Picking one closes the board and shares a web link
     * through the Umeng ShareAction. A ProgressDialog is shown while the share runs, and a toast
     * reports success, failure or cancellation.
     */
    public Dialog shareDialog(final Activity activity) {
        // The progress dialog is only created here. shareListener shows it when a share starts and
        // closes it on result, error or cancel, using the SocializeUtils safe helpers.
        final ProgressDialog dialog = new ProgressDialog(activity);
        final UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();
                SocializeUtils.safeCloseDialog(dialog);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                SocializeUtils.safeCloseDialog(dialog);
                Toast.makeText(activity, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                SocializeUtils.safeCloseDialog(dialog);
                Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
            }
        };

        // The order of these three entries must match the order of platformList in the click
        // handler, because the grid position indexes both lists.
        List<UIShareBean> shareList = new ArrayList<>();
        shareList.add(new UIShareBean(R.drawable.wechat, "微信"));
        shareList.add(new UIShareBean(R.drawable.friend_share, "朋友圈"));
        shareList.add(new UIShareBean(R.drawable.qq, "QQ朋友"));

        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        // The layout, ids and animation style for this dialog come from the uilibrary's R class,
        // not this library's.
        window.setContentView(com.dralevo.uilibrary.R.layout.dialog_share);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(com.dralevo.uilibrary.R.style.dialog);
        MyGridView gridview = (MyGridView) window.findViewById(com.dralevo.uilibrary.R.id.gridview);
        gridview.setAdapter(new UIShareAdapter(activity, shareList));
        // The board is cancelled before the share starts, so only the progress dialog and the
        // platform's own screen remain.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dlg.cancel();
                // Turns on the Umeng library's debug mode before each share.
                Config.DEBUG = true;
                UMWeb web = new UMWeb("http://www.baidu.com/");
                web.setTitle("金融借款");//标题
                web.setThumb(new UMImage(activity, R.drawable.bankcard));  //缩略图
                // platformList is rebuilt on every tap with the same three platforms. Position 0
                // maps to WEIXIN, 1 to WEIXIN_CIRCLE and 2 to QQ, mirroring shareList.
                List<SnsPlatform> platformList = new ArrayList<>();
                platformList.clear();
                platformList.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
                platformList.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
                platformList.add(SHARE_MEDIA.QQ.toSnsPlatform());
                web.setDescription("金融借款详细信息");//描述
                // The share carries fixed text and the web link, goes to the one platform chosen
                // by position, and reports back through shareListener.
                new ShareAction(activity).withText("欢迎使用Example Corp推出的金融借款app")
                        .withMedia(web)
                        .setPlatform(platformList.get(position).mPlatform)
                        .setCallback(shareListener)
                        .share();
            }
        });
        ImageView iv_close = (ImageView) window.findViewById(com.dralevo.uilibrary.R.id.iv_close);
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        return dlg;
    }

    /**
     * Shows message in a centered dialog that closes only through its confirm button.
     */
    public Dialog showToast(final Activity activity, String message) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_show_toast);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setText(message);
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 帮助-弹框
     */
    public Dialog helpDialog(final Activity activity, QuestionBean questionBean, final SingleSelectCallback dialogCallback) {
        // Shows one help question as a bottom sheet with its title, answer and a useful/useless
        // vote. Voting reports 1 (useful) or 2 (useless) to dialogCallback and then locks both
        // choices.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_flhelp);
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor view's default padding lets the sheet reach both screen edges, so the
        // MATCH_PARENT width actually fills the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);

        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        tv_title.setText(questionBean.getTitle());
        TextView web_content = (TextView) window.findViewById(R.id.web_content);
        // The answer is set as plain text on a TextView, so any markup in it is shown as written
        // rather than rendered.
        web_content.setText(questionBean.getAnswer());
        final TextView tv_useful = (TextView) window.findViewById(R.id.tv_useful);
        final TextView tv_useless = (TextView) window.findViewById(R.id.tv_useless);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() closes the sheet without triggering an OnCancelListener, unlike the
                // cancel() used by most other dialogs here.
                dlg.dismiss();
            }
        });

        final ImageView iv_useful = (ImageView) window.findViewById(R.id.iv_useful);
        final ImageView iv_useless = (ImageView) window.findViewById(R.id.iv_no_useless);
        final LinearLayout ll_useful = (LinearLayout) window.findViewById(R.id.ll_useful);
        final LinearLayout ll_useless = (LinearLayout) window.findViewById(R.id.ll_no_useless);
        // A useful vote reports 1, highlights the useful icon and label, and greys the other one.
        // It then makes both rows unclickable, so each dialog accepts at most one vote.
        ll_useful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有用_有围绕_修改图片
                dialogCallback.select(1);
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_selected_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_blank_2x));
                //点击反馈
                ll_useful.setClickable(false);
                ll_useless.setClickable(false);
                //修改反馈语字体颜色
                tv_useful.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_useless.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            }
        });
        // A useless vote mirrors the useful one: it reports 2, highlights the useless side and
        // locks both rows.
        ll_useless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无用_有围绕_修改图片
                dialogCallback.select(2);
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_blank_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_selected_2x));
                //点击反馈
                ll_useless.setClickable(false);
                ll_useful.setClickable(false);
                //修改反馈语字体颜色
                tv_useless.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_useful.setTextColor(activity.getResources().getColor(R.color.gray_ccc));

            }
        });
        // A question that already carries a type shows its earlier vote, locked, without calling
        // the callback. "useful" selects the useful side, and any other non-empty value selects
        // the useless side. A null or empty type leaves both rows clickable.
        if (!TextUtils.isEmpty(questionBean.getType())) {
            //已经评价修改对应图片并显示反馈
            if (questionBean.getType().equals("useful")) {
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_selected_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_blank_2x));
                ll_useless.setClickable(false);
                ll_useful.setClickable(false);
                //修改反馈语字体颜色
                tv_useful.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_useless.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            } else {
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_blank_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_selected_2x));
                ll_useless.setClickable(false);
                ll_useful.setClickable(false);
                //修改反馈语字体颜色
                tv_useless.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_useful.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            }
        }
        return dlg;

    }

    /**
     * Shows a centered notice that closes on the confirm row or on a touch outside. Tapping the
     * phone text starts PhoneFunctionUtils.callPhone and leaves the dialog open.
     */
    public Dialog shareTotalAmountDialog(final Activity activity) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_share_total_amount);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);

        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity);
            }
        });
        return dlg;
    }

    /**
     * Shows the dialog_equipment_loan notice with the 设备贷 title and the equipment_loan text. It
     * closes on confirm or an outside touch, and the phone text starts a call.
     */
    public Dialog equipmentLoanDialog(final Activity activity) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_equipment_loan);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        TextView tv_title =  (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content =  (TextView) window.findViewById(R.id.tv_content);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);
        tv_title.setText("设备贷");
        tv_content.setText(activity.getString(R.string.equipment_loan));
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity);
            }
        });
        return dlg;
    }


    /**
     * Reuses the same layout as equipmentLoanDialog, filling it with the 五金贷 title and the
     * hardware_loan text. Confirm, outside touch and phone behave the same way.
     */
    public Dialog hardwareLoanDialog(final Activity activity) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_equipment_loan);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        TextView tv_title =  (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content =  (TextView) window.findViewById(R.id.tv_content);
        WebView webview = (WebView) window.findViewById(R.id.webview);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);
        tv_title.setText("五金贷");
        tv_content.setText(activity.getString(R.string.hardware_loan));
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity);
            }
        });
        return dlg;
    }

    /**
    * 描述:打开相机或者图片
    */
    public Dialog takePhotoDialog(Activity activity, final SingleSelectCallback callback) {
        // Bottom sheet for choosing an image source. Taking a photo reports 0 and picking from the
        // album reports 1; cancel reports nothing.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_take_photo);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        TextView tv_take_photo = (TextView) window.findViewById(R.id.tv_take_photo);
        TextView tv_select_album = (TextView) window.findViewById(R.id.tv_select_album);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the callback runs, so any screen the callback
                // opens does not appear behind the sheet.
                dlg.cancel();
                callback.select(0);
            }
        });
        tv_select_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                callback.select(1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * Shows a centered notice whose body is HTML from bean.getContent() in a WebView, titled from
     * bean.getTitle(). A phone line dials bean.getPhone() and is hidden when the number is empty.
     */
    public Dialog loanCreditCommonDialog(final Activity activity, final DialogInformationBean bean) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_common_loancredit);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        TextView tv_title =  (TextView) window.findViewById(R.id.tv_title);
        WebView webview = (WebView) window.findViewById(R.id.webview);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);
        LinearLayout lay_phone = (LinearLayout) window.findViewById(R.id.lay_phone);
        // The WebView settings must be applied before content is loaded, or JavaScript and layout
        // options would not affect this page.
        setting(webview);
        // A null base URL loads the HTML as a standalone document with text/html and utf-8.
        webview.loadDataWithBaseURL(null, bean.getContent(),"text/html","utf-8", null);
        SpannableString spannableString = new SpannableString("有任何问题，请拨打"+bean.getPhone());
        // The span dials the number when the number part of the text is tapped, and draws that
        // part in blue_108 without an underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PhoneFunctionUtils.callPhone(activity,bean.getPhone()+"");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.blue_108));
                ds.setUnderlineText(false);
            }
        };
        // the clickable part starts after the 9-character prompt text
        spannableString.setSpan(clickableSpan, 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_phone.setText(spannableString);
        // The phone row is shown only for a non-empty number, so the dialing handlers are
        // reachable only when a number exists.
        lay_phone.setVisibility(StringUtils.isEmptyString(bean.getPhone()) ? View.GONE : View.VISIBLE);
        tv_title.setText(bean.getTitle());
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        // Tapping anywhere on the phone text also dials, so the call does not depend only on the
        // span receiving the touch.
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity,bean.getPhone()+"");
            }
        });
        return dlg;
    }

    /**
     * Configures the WebView for short in-dialog content: JavaScript on, single-column layout,
     * overview mode on, zoom off. The wide viewport is off, so pages lay out at the view's own
     * width.
     */
    private void setting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // With this client set, links tapped in the content navigate inside this WebView rather
        // than opening another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Like showToast, but with a title above the message; only the confirm button closes it.
     */
    public Dialog showToast2(final Activity activity, String title,  String message) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_show_toast2);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_titile = (TextView) window.findViewById(R.id.tv_titile);
        tv_titile.setText(title);
        tv_content.setText(message);
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }
}
