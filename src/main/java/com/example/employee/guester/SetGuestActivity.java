/*
 * Records a new gesture pattern by having the user draw it twice. A ContentView built with this
 * activity's MyHandler sends each drawing as a message: code 0 carries the first pattern and code
 * 1 the repeat. When the two match, the pattern is committed under "pw", with "Isopen" set to
 * true, in the "setHanhlepw" preferences, which is the same file the gesture unlock screen reads.
 * Every exit (cancel, back or success) returns result code 0 with a "falg" extra that is true only
 * when a non-empty pattern is stored.
 */
package com.example.employee.guester;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

//重置密码
public class SetGuestActivity extends Activity implements View.OnClickListener{
    private FrameLayout body_layout;
    private ContentView content;
    private Handler handler;
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    private String string_pw;
    TitleLayout loan_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("setHanhlepw",MODE_PRIVATE);
        et = sp.edit();
        setContentView(R.layout.activity_set_guest);
        findView();
        intiTitle();
        handler = new MyHandler();
        // Both check callbacks do nothing here; saving is handled entirely by MyHandler's
        // messages.
        content = new ContentView(this,handler,false,new Drawl.GestureCallBack(){
            @Override
            public void checkedSuccess() {

            }
            @Override
            public void checkedFail() {

            }
        });
        content.setParentView(body_layout);
    }

    private void findView() {
        loan_title = (TitleLayout) findViewById(R.id.set_guesty_title);
        body_layout = (FrameLayout) findViewById(R.id.set_body_layout);
    }

    private void intiTitle() {
        loan_title.setTitleText(R.string.save_guesty_title);
        loan_title.setLeftImView(View.GONE,"取消", this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // The left title text acts as cancel. Its "falg" result reflects any pattern saved
        // earlier, not the one being drawn now.
        if (viewID == loan_title.getLeftTId()) {
            Intent intent = new Intent();
            if(sp.getString("pw","").equals("")){
                intent.putExtra("falg",false);
            }else{
                intent.putExtra("falg",true);
            }
            setResult(0,intent);
            finish();
        }
    }

    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                Toast.makeText(SetGuestActivity.this,"请再次滑动",Toast.LENGTH_SHORT).show();
                // The first drawing is kept as text so the repeat drawing can be compared against
                // it.
                string_pw = msg.obj.toString();
            }
            if (msg.what == 1){
                // If the second string equals the first, the pattern is saved. If not, a failure
                // toast appears and string_pw keeps the first drawing, so the next code-1 drawing
                // is compared with it again.
                if (string_pw.equals(msg.obj.toString())){
                    Toast.makeText(SetGuestActivity.this,"密码设置成功",Toast.LENGTH_SHORT).show();
                    et.putString("pw",string_pw);
                    et.putBoolean("Isopen", true);
                    // commit writes synchronously, so the read just below already sees the new
                    // non-empty pattern and sets "falg" to true.
                    et.commit();

                    Intent intent = new Intent();
                    if(sp.getString("pw","").equals("")){
                        intent.putExtra("falg",false);
                    }else{
                        intent.putExtra("falg",true);
                    }
                    setResult(0,intent);
                    finish();
                }else{
                    Toast.makeText(SetGuestActivity.this,"密码设置失败,请重置",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setIntent(Class<? extends Activity> c){
        Intent intent = new Intent(SetGuestActivity.this,c);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Back returns the same result as cancel, telling the caller whether a pattern is stored.
        Intent intent = new Intent();
        if(sp.getString("pw","").equals("")){
            intent.putExtra("falg",false);
        }else{
            intent.putExtra("falg",true);
        }
        setResult(0,intent);
        finish();
    }
}
