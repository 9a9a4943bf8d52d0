/*
 * Shows the logged-in user's profile screen: it fills the account rows from the app's user bean,
 * fetches the avatar URL from the server when created, and routes row taps to other screens or to
 * logout. Changing the avatar is a chain of calls: the dialog picks gallery or camera,
 * onActivityResult sends that image to cropping, and the cropped result is shown and uploaded on a
 * new thread. Server replies arrive in onSuccess by request tag (1 for the avatar fetch, 0 for the
 * upload). Tag 1 stores headUrl and posts handler message 1, so doSomethings loads the image
 * through ImageLoader.
 */
package com.sytalix.finance.mine.self;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.self.more.PersonalMoreActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.HashMap;

/**
 * 个人信息界面
 */
public class SelfActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    RelativeLayout ry_im, ry_name, ry_more, ry_sys;
    CircleImageView im_icon;
    TextView nc_txt;
    Button btn;
    TextView user_txt, real_txt, real_card_txt, phone_txt, other_txt;
    /**
     * Written in onSuccess just before handler message 1 is sent, and read in doSomethings to
     * build the avatar URL.
     */
    String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_self);
        // Views are bound before the request goes out, so im_icon exists when the reply's handler
        // message arrives.
        findView();
        sendImHttp();
    }

    /**
     * 初始化相关控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_self);

        ry_im = (RelativeLayout) findViewById(R.id.ry_im);
        ry_name = (RelativeLayout) findViewById(R.id.ry_name);
        ry_more = (RelativeLayout) findViewById(R.id.ry_more);
        ry_sys = (RelativeLayout) findViewById(R.id.ry_sys);

        im_icon = (CircleImageView) findViewById(R.id.im_icon);
        nc_txt = (TextView) findViewById(R.id.nc_txt);

        btn = (Button) findViewById(R.id.btn);

        user_txt = (TextView) findViewById(R.id.user_txt);
        real_txt = (TextView) findViewById(R.id.real_txt);
        real_card_txt = (TextView) findViewById(R.id.real_card_txt);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
        other_txt = (TextView) findViewById(R.id.other_txt);

        ry_im.setOnClickListener(this);
        ry_name.setOnClickListener(this);
        ry_more.setOnClickListener(this);
        btn.setOnClickListener(this);
        ry_sys.setOnClickListener(this);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化控件值
     */
    private void initView() {

        // Each row is written only when its source value is non-empty; otherwise the text from the
        // layout stays.
        if (!TextUtils.isEmpty(app.getUserBean().getLoginName())) {
            user_txt.setText(app.getUserBean().getLoginName());
        }
        if (!TextUtils.isEmpty(app.getUserBean().getName())) {
            real_txt.setText(app.getUserBean().getName());
            // The ID row joins BaseTool.getBeforeStr(idCard, 3) with BaseTool.getLastStr(idCard,
            // 4). It is set only inside the real-name check, so a user with no name keeps the
            // layout's ID text.
            real_card_txt.setText(BaseTool.getBeforeStr(app.getUserBean().getIdCard(), 3)
                    + BaseTool.getLastStr(app.getUserBean().getIdCard(), 4));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ry_im) {
            DialogTool.ImageDialog(SelfActivity.this, new DialogTool.DialogComplete() {
                @Override
                public void sucess(int where) {
                    // Option 0 opens the gallery and any other option opens the camera; either
                    // result comes back through onActivityResult.
                    if (where == 0) {
                        ImageTools.localPhone(SelfActivity.this);
                    } else {
                        ImageTools.takePhone(SelfActivity.this);
                    }
                }
            });
        } else if (id == R.id.ry_name) {
            setIntent(SettingMsgActivity.class, null);
        } else if (id == R.id.ry_more) {
            setIntent(PersonalMoreActivity.class, null);
        } else if (id == R.id.ry_sys) {
            setIntent(AccountActivity.class, null);
        } else if (id == R.id.btn) {
            // Clears the user bean and the login flag before opening LoginActivity, and finish
            // removes this screen from the back stack.
            app.setUserBean(null);
            app.setIS_LOGIN(false);
            setIntent(LoginActivity.class, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so nothing is cropped or uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == G.LOCAL_PHONE) {
                ImageTools.startPhotoZoom(this, data.getData());
            }
            if (requestCode == G.TAKE_PHONE) {
                // The camera result is read from ImageTools.tempUri rather than from the returned
                // intent.
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            }
            // After cropping, the image is shown only if the intent carries extras, but the upload
            // thread starts in either case.
            if (requestCode == G.CRIP_PHONE) {
                if (data.getExtras() != null) {
                    ImageTools.setImageToView(data, im_icon);
                }
                // The upload runs off the main thread, and its reply (tag 0) is ignored by
                // onSuccess.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendHttp();
                    }
                }).start();
            }
        }


    }

    private void sendImHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // Tag 1 marks this as the avatar fetch in onSuccess, and the progress text is shown while
        // it runs.
        HttpTool.sendHttp(SelfActivity.this, 1, "获取中",
                G.address + G.headUrl, builder,
                SelfActivity.this);
    }

    private void sendHttp() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", app.getToken());
        params.put("file", ImageTools.saveBitmapFile());
        // Token and user id travel in the query string of the upload URL, and the file comes from
        // ImageTools.saveBitmapFile.
        HttpTool.uploadFile(0, ImageTools.saveBitmapFile(), G.address_up + G.headUrlUpload
                + "?token=" + app.getToken()
                + "&userId=" + app.getUserBean().getId(), SelfActivity.this);
    }

    @Override
    public void onSuccess(int where, String response) {
        // Only the avatar fetch is handled; the upload reply leaves the screen as it is.
        if (where == 1) {
            headUrl = GsonTool.getValue(response, "headUrl");
            // The image load is deferred to doSomethings through handler message 1 instead of
            // running in this callback.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // The URL is G.address_im, a slash and headUrl, and R.mipmap.user_nor is passed in the
            // image options.
            ImageLoader.getInstance().displayImage(G.address_im + "/" + headUrl, im_icon, ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
        }
    }

}
