/*
 * Lets the user turn a stored password switch on or off, kept as "Isopen" in the "setHanhlepw"
 * preferences. Switching on saves the flag and opens SetGuestActivity, and onActivityResult then
 * settles the final state. Switching off, in either place, also wipes the stored "pw". onCreate
 * and both state changes keep the switch image, the second row and open_view in step: the row is
 * shown only while the switch is on.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.employee.R;
import com.example.employee.guester.SetGuestActivity;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyTools;

/**
 * 设置密码(超级口令设置)
 */
public class SetPasswordActivity extends Activity implements View.OnClickListener {

	// 是否开启密码
	private boolean flag = false;
	/**
	 * Both setPV and onActivityResult write "Isopen" and "pw" through this one editor, and each
	 * saves with commit.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	ImageView im_one;

	View open_view;
	TitleLayout loan_title;
	RelativeLayout save_ry_one;
	RelativeLayout save_ry_two;
	RelativeLayout save_ry_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pw);
		sp = getSharedPreferences("setHanhlepw", Activity.MODE_PRIVATE);
		// The switch starts from the saved "Isopen" value, and the views are set to match it.
		flag = sp.getBoolean("Isopen", false);
		ed = sp.edit();
		findView();
		save_ry_two.setVisibility(flag ? View.VISIBLE : View.GONE);
		open_view.setVisibility(flag ? View.GONE : View.VISIBLE);
		im_one.setImageResource(flag ? R.drawable.switch_on : R.drawable.switch_off);
		intiTitle();

	}

	private void findView() {
		im_one = findViewById(R.id.im_one);
		open_view = findViewById(R.id.open_view);
		loan_title = findViewById(R.id.loan_title);
		save_ry_one = findViewById(R.id.save_ry_one);
		save_ry_two = findViewById(R.id.save_ry_two);
		save_ry_three = findViewById(R.id.save_ry_three);
		save_ry_one.setOnClickListener(this);
		save_ry_two.setOnClickListener(this);
		save_ry_three.setOnClickListener(this);
		// This ImageView is driven by touch rather than click, so the switch needs a touch
		// listener.
		im_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Action 1 is MotionEvent.ACTION_UP, so a full tap flips the flag once. Returning
                // true consumes every event, including the down event.
                if (1 == event.getAction()) {
                    // The field is flipped first and then handed to setPV, whose parameter of the
                    // same name shadows it.
                    flag = !flag;
                    setPV(flag);
                }
                return true;
            }
        });
	}

	/**
	 * Turning on is only a first step: SetGuestActivity is started with request code 0. Its
	 * result, handled in onActivityResult, can still turn the switch back off.
	 */
	private void setPV(boolean flag) { // 转向页面
		if (flag) {
			save_ry_two.setVisibility(View.VISIBLE);
			open_view.setVisibility(View.GONE);
			im_one.setImageResource(R.drawable.switch_on);
			ed.putBoolean("Isopen", true);
			ed.commit();
			startActivityForResult(new Intent(this, SetGuestActivity.class), 0);
		} else {
			save_ry_two.setVisibility(View.GONE);
			open_view.setVisibility(View.VISIBLE);
			im_one.setImageResource(R.drawable.switch_off);
			ed.putBoolean("Isopen", false);
			// Turning off clears the saved password together with the flag.
			ed.putString("pw", "");
			ed.commit();
		}

	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.save_num_title);
		loan_title.setLeftView(this);
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		// Each id is tested in its own if rather than an else-if chain, so one click is checked
		// against every row.
		int id2 = v.getId();
		if (id2 == loan_title.getLeftId()) {
			finish();
		}
		if (id2 == save_ry_two.getId()) {
			startActivityForResult(new Intent(this, SetGuestActivity.class), 0);
		}
		if (id2 == save_ry_one.getId()) {// 超级口令管理
			setIntent(SaveNumPwActivity.class);
		}
		if (id2 == save_ry_three.getId()) {
			MyTools.toMSG(this, "正在开发中");
		}
	}

	private void setIntent(Class<? extends Activity> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);

	}

	/**
	 * The request code is not checked, so any returned result goes through this logic. For
	 * example, data carrying "falg"=true turns the switch on. A null data with "pw" set to "abc"
	 * also turns it on. A null data with an empty "pw" turns it off.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result decides the switch state; "falg" is the extra key as it stands. A result
		// with no Intent is read as SetGuestActivity reads it: on while a password is stored.
		if (data != null ? data.getBooleanExtra("falg", false) == true : !sp.getString("pw", "").equals("")) {
			save_ry_two.setVisibility(View.VISIBLE);
			open_view.setVisibility(View.GONE);
			im_one.setImageResource(R.drawable.switch_on);
			ed.putBoolean("Isopen", true);
			ed.commit();
		} else {
			save_ry_two.setVisibility(View.GONE);
			open_view.setVisibility(View.VISIBLE);
			im_one.setImageResource(R.drawable.switch_off);
			ed.putBoolean("Isopen", false);
			// 当修改标志后，密码消失
			ed.putString("pw", "");
			ed.commit();
		}
	}

}
