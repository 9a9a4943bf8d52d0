/*
 * Loads one article by the "id" held in result, shows its fields and HTML body, and lets the user
 * like it. sendHttp fetches the detail with request code 0 and sendPrasieHttp sends a like with
 * code 1; onSuccess turns both into handler messages so that doSomethings updates the views. A
 * successful like makes the screen fetch the detail again, which refreshes the counts and the like
 * icon. The link text sets G.MAIN_FLAG to 1 and closes both this screen and the activity
 * registered through app.setBa.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class ClassRoomDetialActivity extends BaseActivity implements HttpTool.HttpResult{
    TextView name,lianjie,title,time,look,read;
    WebView content;
    String contentId;
    ImageView im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_classroom_detial);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView= (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_classroom_descripe);
        name= (TextView) findViewById(R.id.name);
        lianjie= (TextView) findViewById(R.id.lianjie);
        title= (TextView) findViewById(R.id.title_txt);
        time= (TextView) findViewById(R.id.time);
        look= (TextView) findViewById(R.id.look);
        read= (TextView) findViewById(R.id.read);
        content= (WebView) findViewById(R.id.content);
        im= (ImageView) findViewById(R.id.im);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contentId is filled only when the first detail response is parsed, so taps
                // before that send nothing.
                if (contentId!=null){
                    sendPrasieHttp();
                }
            }
        });
        lianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registered activity is finished first and then this one, leaving whatever
                // screen lies beneath both.
                G.MAIN_FLAG=1;
                app.getBa().finish();
                ClassRoomDetialActivity.this.finish();
            }
        });
    }
    private void sendHttp(){
        FormEncodingBuilder builder=new FormEncodingBuilder();
        builder.add("token",app.getToken());
        // The "id" key matches the one ClassRoomFragment puts in the bundle when a list row is
        // tapped.
        builder.add("id",result.getString("id"));
        HttpTool.sendHttp(this,0,"加载中",G.address+ G.protocolDetail,builder,this);
    }
    private void sendPrasieHttp(){
        FormEncodingBuilder builder=new FormEncodingBuilder();
        builder.add("token",app.getToken());
        builder.add("contentId",contentId);
        HttpTool.sendHttp(this,1,"加载中",G.address+ G.likeContent,builder,this);
    }
    @Override
    public void onSuccess(int requestCode, String json) {
        // Only the detail response carries data to the UI; for any other code an empty message 1
        // is sent and the like response body is not read.
        if (requestCode==0){
            Message message=new Message();
            message.what=0;
            message.obj=json;
            handler.sendMessage(message);
        }else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
                if (msg.what==0){
                    String json=msg.obj.toString();
                    name.setText(GsonTool.getValue(json,"title"));
                    title.setText(GsonTool.getValue(json,"author"));
                    time.setText(GsonTool.getValue(json,"createTime"));
                    look.setText(GsonTool.getValue(json,"watch"));
                    read.setText(GsonTool.getValue(json,"likes"));
                    contentId=GsonTool.getValue(json,"id");
                    // "0" means not yet liked: the normal icon stays tappable; any other value
                    // shows the pressed icon and removes the listener so the article can't be
                    // liked again here.
                    if (GsonTool.getValue(json,"isLikes").equals("0")){
                        im.setImageResource(R.mipmap.zan_normal);
                    }else {
                        im.setImageResource(R.mipmap.zan_down);
                        im.setOnClickListener(null);
                    }
                    // The body arrives as an HTML string and is rendered with no base URL.
                    content.loadDataWithBaseURL(null,GsonTool.getValue(json,"content"),"text/html", "utf-8", null);
                    WebSettings webSettings = content.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    content.setWebChromeClient(new WebChromeClient());
                }
                if (msg.what==1){
                    // Reloading after a like is how the likes count and icon are brought up to
                    // date; nothing is changed locally.
                    sendHttp();
                }

    }

    /**
     * A failed request leaves the screen as it is.
     */
    @Override
    public void onFailure() {

    }
}
