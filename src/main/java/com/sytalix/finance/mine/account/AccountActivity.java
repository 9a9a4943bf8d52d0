/*
 * Builds the account-security screen: a list with a single row and a button that returns to the
 * login screen. findView fills data through initListView before handing it to MineAdapter. It
 * registers this activity with app.setBa so that later screens in the password flows can close it
 * once they succeed.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.employee.guester.SettingPatternPswActivity;
import com.example.employee.setting.AboutActivity;
import com.example.employee.setting.SettingActivity;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  账户安全界面
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener{

	ListView listView;
	MineAdapter adapter;
	Button btn;
	List<Map<String, Object>> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account);

		findView();
		// Registered after findView. ChangeTradePwNextActivity and LoginPasswordActivity call
		// app.getBa().finish(), and ForgetTradePwActivity later takes over this slot with itself.
		app.setBa(this);
	}

	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_account);

		listView=(ListView) findViewById(R.id.listView);
		btn=(Button) findViewById(R.id.btn);

		data=new ArrayList<Map<String, Object>>();

		initListView();
		adapter=new MineAdapter(this, data);
		listView.setAdapter(adapter);
		btn.setOnClickListener(this);


		// Destination classes are indexed by list position. Only index 0 can be reached, because
		// the click handler routes position 0 alone and every other position shows a toast.
		final List<Class> list_ac = new ArrayList<>();
		list_ac.add(TradePasswordActivity.class);
		list_ac.add(SettingPatternPswActivity.class);
		list_ac.add(SettingMailActivity.class);
		list_ac.add(LoginPasswordActivity.class);
		list_ac.add(LoginPasswordActivity.class);

		list_ac.add(AboutActivity.class);
		list_ac.add(SettingActivity.class);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the only row initListView adds, so tapping it opens
				// TradePasswordActivity.
				if (position<1){
					setIntent(list_ac.get(position),null);
				}else {
					BaseTool.toMSG(AccountActivity.this,"正在开发");
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn ){
			// The activity finishes after starting the login screen, so it does not stay on the
			// back stack behind it.
			setIntent(LoginActivity.class, null);
			finish();
		}
	}

	private void initListView() {

		// im, names and lines are parallel arrays, where index i of each describes one row. Both
		// string resources must therefore hold at least as many items as the rows that are used.
		int[] im={R.mipmap.login_password_icon,R.mipmap.transaction_password_icon,
				R.mipmap.lock_screen_icon,R.mipmap.mailbox_icon,R.mipmap.help_icon,
				R.mipmap.legal_icon,R.mipmap.about_icon,R.mipmap.set_up_icon};
		String[] names=getResources().getStringArray(R.array.account_name);
		String[] lines=getResources().getStringArray(R.array.account_line);
		// only the transaction password entry is shown
		for (int i = 1; i < im.length; i++) {
			// Because the loop starts at 1, only i = 1 passes this test, so data gets exactly one
			// map with the keys im, name and line.
			if (i<2){
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("im", im[i]);
				map.put("name", names[i]);
				map.put("line", lines[i]);
				data.add(map);
			}
			
		}
	}
	

}
