/*
 * Shows one submitted "other" application to an approver and posts the approver's decision.
 * Applicant name, time, reason, status and ids come from Intent extras, while approvers and
 * attachments are read from lists held on MyApplication. Agree and disagree each open a
 * confirmation dialog whose callback calls sendHttp with status "1" or "2", and the reply's
 * message is shown before the screen closes on "ok".
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.ImageBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyDialog.DiaComplete;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OtherApprovalDetialActivity extends Activity implements OnClickListener, MyHttp.HttpResult {
    TitleLayout self_title;
    /**
     * Text views filled from Intent extras in findView; disagree and agree are the two decision
     * buttons.
     */
    TextView title, name, start, disagree, agree, reason;
    LinearLayout app_ly, fj_ly;
    /**
     * Shared application object holding approver and attachment lists; must be assigned before
     * selectPepple reads from it.
     */
    MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_approval_detial);
        findView();
        initTitle();
        // Assigned before selectPepple on the next line, which reads its lists.
        app = (MyApplication) getApplication();
        selectPepple();
        // The status extra is required here: a missing one would make equals fail. "1" or "2"
        // means already decided, so the buttons are turned into a read-only label.
        if (getIntent().getStringExtra("status").equals("1")) {
            disagree.setVisibility(View.GONE);
            agree.setOnClickListener(null);
            agree.setText("已同意");
            agree.setBackgroundResource(R.drawable.back_unbn_bk);
        }
        if (getIntent().getStringExtra("status").equals("2")) {
            disagree.setVisibility(View.GONE);
            agree.setOnClickListener(null);
            agree.setText("不同意");
            agree.setBackgroundResource(R.drawable.back_unbn_bk);
        }

    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        start = (TextView) findViewById(R.id.start);
        disagree = (TextView) findViewById(R.id.disagree);
        agree = (TextView) findViewById(R.id.agree);
        reason = (TextView) findViewById(R.id.reason);
        app_ly = (LinearLayout) findViewById(R.id.app_ly);
        fj_ly = (LinearLayout) findViewById(R.id.fj_ly);
        title.setText("其他申请");
        name.setText(getIntent().getStringExtra("name"));
        start.setText(getIntent().getStringExtra("applyTime"));
        reason.setText(getIntent().getStringExtra("reason"));
        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);
    }

    private void initTitle() {
        self_title.setTitleText(getIntent().getStringExtra("name") + "申请详情");
        self_title.setRightView(View.GONE);
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == self_title.getLeftId()) {// 返回
            finish();
        }
        //不同意
        if (id == disagree.getId()) {
            // Type 0 dialog returns the refusal reason through the three-argument callback; the
            // no-argument one is unused here.
            MyDialog.RefuseDialog(OtherApprovalDetialActivity.this, getString(R.string.title_cancel), 0, new DiaComplete() {
                @Override
                public void sucess(String name, String type, String reason) {
                    sendHttp("2", reason);
                }

                @Override
                public void sucess() {

                }
            });
        }
        //同意
        if (id == agree.getId()) {
            // Type 8 dialog confirms through the no-argument callback, sending agree with an empty
            // opinion.
            MyDialog.RefuseDialog(OtherApprovalDetialActivity.this, getString(R.string.title_ok), 8, new DiaComplete() {
                @Override
                public void sucess() {
                    sendHttp("1", "");
                }

                @Override
                public void sucess(String name, String type, String reason) {

                }
            });
        }

    }

    //展示审批人员及附件
    private void selectPepple() {
        // Approver statuses map "0" to pending, "1" to agreed and "2" to refused; any other value
        // keeps the item's default label.
        List<ChildBean> app_l = app.getApp_l();
        app.getSen_l();
        for (int i = 0; i < app_l.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.leavea_approval_inner_item, null);
            CircleImageView im_one = (CircleImageView) view.findViewById(R.id.im_one);
            TextView name_one = (TextView) view.findViewById(R.id.name_one);
            TextView style_one = (TextView) view.findViewById(R.id.style_one);
            name_one.setText(app_l.get(i).getName());
            if (app_l.get(i).getStatus().equals("0")) {
                style_one.setText("待审");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
            }
            if (app_l.get(i).getStatus().equals("1")) {
                style_one.setText("同意");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
            }
            if (app_l.get(i).getStatus().equals("2")) {
                style_one.setText("拒绝");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
            }
            ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + app_l.get(i).getUsername(),
                    im_one, ((MyApplication) getApplication()).options);
            app_ly.addView(view);
        }
        List<ImageBean> im_list = app.getIm_list();
        for (int i = 0; i < im_list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.leavea_approval_inner_item, null);
            CircleImageView im_one = (CircleImageView) view.findViewById(R.id.im_one);
            ImageLoader.getInstance().displayImage(
                    G.address + G.attend_getImageById + "?id=" + im_list.get(i).getId(), im_one,
                    ((MyApplication) getApplicationContext()).options);
            fj_ly.addView(view);
            // The same id-based URL used for the thumbnail is captured so a tap opens the full
            // image in a dialog.
            final String url = G.address + G.attend_getImageById + "?id=" + im_list.get(i).getId();
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyDialog.ImageerDialog(OtherApprovalDetialActivity.this, url);
                }
            });
        }
    }


    // employeeno: 职工号
    // auditId: 审核主键
    // status: 审核状态：1:同意，2：不同意
    // opinion: 审核意见
    private void sendHttp(String status, String opinion) {
        // auditId comes from the fsrn_id extra and seat from the seat extra, both passed in by the
        // opening screen.
        RequestParams params = new RequestParams();
        params.put("employeeno", UserBean.employeeNo);
        params.put("auditId", getIntent().getStringExtra("fsrn_id"));
        params.put("status", status);
        params.put("opinion", opinion);
        params.put("seat", getIntent().getStringExtra("seat"));
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.requestAudit, params, this);
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        // The server message is shown for every reply; only status "ok" closes the screen.
        if (requestCode == 0) {
            MyTools.toMSG(OtherApprovalDetialActivity.this, JsonUtil.getJsontoString(string, "msg"));
            if (JsonUtil.getJsontoString(string, "status").equals("ok")) {
                finish();
            }

        }
    }

    /**
     * Failures are ignored, so the screen stays open with no message.
     */
    @Override
    public void onFailure(int requestCode, String string) {

    }
}
