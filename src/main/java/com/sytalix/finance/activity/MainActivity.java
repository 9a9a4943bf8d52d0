/*
 * Hosts the app's tab screen: taps on the BottomView call setChangeFragment, which hides every
 * fragment in list and then shows the main, finance or mine fragment in id_content, adding it on
 * first use. Tab 3 opens FLMainActivity instead of a fragment. On creation the activity logs the
 * user into the loan library, and a reply of 2 sets needBindingPhone, which holds tab 3 back until
 * the bind-phone dialog reports back. onStart fetches the unread message count and reacts to
 * G.MAIN_FLAG, and the count reaches MineFragment through the handler. The activity also handles
 * avatar pick, capture and crop results and uploads the cropped image.
 */
package com.sytalix.finance.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.broadcast.RefreshMoneyEvent;
import com.sytalix.finance.dialog.BindPhoneDialogFragment;
import com.sytalix.finance.fragment.FinaceFragment;
import com.sytalix.finance.fragment.LoanFragment;
import com.sytalix.finance.fragment.MainFragment;
import com.sytalix.finance.fragment.MineFragment;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.BottomView;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.utils.BusinessManager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements HttpTool.HttpResult{

	MainFragment mainFragment;
	FinaceFragment finaceFragment;
	LoanFragment loanFragment;
	MineFragment mineFragment;
 
	BottomView bottomView;
	
	FragmentManager fm;
	/**
	 * Every fragment added to id_content, in the order it was added; both page-switching methods
	 * hide all of them before showing one, so two fragments never overlap.
	 */
	List<Fragment>list;
	
	/**
	 * Unread count from the last message-count reply, kept here so the handler message can later
	 * pass it to MineFragment.
	 */
	public String unread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.finance_activity_main);
		// Must exist before findView, which switches to the default tab and so adds to this list.
		list=new ArrayList<>();
		findView();
		// give activity to app
		BaseTool.getApp(this).setBa(this);  
		showBindingPhoneDialog();
	}
	
	/**
	 * Set when the loan login answers 2 and cleared by the bind-phone dialog's callback; while it
	 * is true, tab 3 repeats this login flow instead of starting FLMainActivity.
	 */
	public boolean needBindingPhone = false;
	public void showBindingPhoneDialog() {
		final String channelUserName = HSSNApplication.getInstance(this).getUserBean().getLoginName();
		// Callback positions: 2 means the phone must be bound, so the dialog is shown; 1 posts
		// RefreshMoneyEvent for subscribers; any other value does nothing.
		BusinessManager.getInstance().financeLoginIn(this, "0", channelUserName, new SingleSelectCallback() {
			@Override
			public void select(int position) {
				if (position == 2) {
					needBindingPhone = true;
					BindPhoneDialogFragment.getInstance(channelUserName)
							.setSingleSelectCallback(new SingleSelectCallback() {
								@Override
								public void select(int position) {
									needBindingPhone = false;
								}
							});
					BindPhoneDialogFragment.getInstance(channelUserName).show(getFragmentManager(), "bindPhoneDialogFragment");
				} else if (position == 1) {
					EventBus.getDefault().post(new RefreshMoneyEvent());
				}
			}
		}, false);
	}
	
	private void findView() {
		bottomView=(BottomView)findViewById(R.id.bom_view);
		
		bottomView.setBomIcon();
		
		fm=getFragmentManager();
		
		//设置默认首页
		setChangeFragment(4);
		// setChangeFragment does not recolor the bar, so the default tab 4 is highlighted here
		// separately.
		bottomView.setBkorColor(4, null);
		//设置底部监听
		bottomView.setCallBack(new BottomView.CallBack() {
			@Override
			public void doing(int id) {
				setChangeFragment(id);
			}
		});
		 
	}
	 
	/**
	 * 选择获取页面方法
	 * @param id id
	 */
	public void setPage(int id,boolean islianle){		
		// Works like setChangeFragment but also passes islianle to FinaceFragment.setPage and
		// recolors the bar; id 1 only hides the fragments.
		FragmentTransaction transaction=fm.beginTransaction();
		
		for (int i = 0; i < list.size(); i++) {
			transaction.hide(list.get(i));
		}
		
		switch (id) {
		case 1:
			
			break;

			
		case 2:
			if (finaceFragment==null) {
				finaceFragment=new FinaceFragment();
				transaction.add(R.id.id_content, finaceFragment);
				list.add(finaceFragment);
			}

			transaction.show(finaceFragment);
			finaceFragment.setPage(islianle);
			break;
			
		case 3:
			if (needBindingPhone) {
				showBindingPhoneDialog();
				return;
			}

			Intent intent = new Intent(this, FLMainActivity.class);
			intent.putExtra("userType", 0);
			intent.putExtra("userName", HSSNApplication.getInstance(this).getUserBean().getLoginName());
			startActivity(intent);
			break;
			
		case 4:
			if (mineFragment==null) {
				mineFragment=new MineFragment();
				transaction.add(R.id.id_content, mineFragment);
				list.add(mineFragment);
			}
			transaction.show(mineFragment);
			break;
		}
		// For id 3 no transaction is committed, so the queued hides are not applied and the bar
		// keeps its current highlight.
		if (id != 3) {
			transaction.commit();
			bottomView.setBkorColor(id, null);
		}
		
	}
	/**
	 * 设置默认第一个页面
	 */
	private void setDefalutFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		mainFragment=new MainFragment();
		transaction.add(R.id.id_content, mainFragment);
		list.add(mainFragment);
		transaction.show(mainFragment);
		transaction.commit();
	}

	public void setChangeFragment(int id) {
		// Tab 3 leaves the fragments alone: it either repeats the loan login while binding is
		// pending, or starts FLMainActivity with userType 0 and the login name.
		if (id == 3) {
			if (needBindingPhone) {
				showBindingPhoneDialog();
				return;
			}

			Intent intent = new Intent(this, FLMainActivity.class);
			intent.putExtra("userType", 0);
			intent.putExtra("userName", HSSNApplication.getInstance(this).getUserBean().getLoginName());
			startActivity(intent);
			return;
		}
		// Any switch other than tab 3 clears the finance-tab request that onStart checks for flags
		// 1 and 2.
		G.MAIN_FLAG = 4;
	    // 设置要显示的fragment
				FragmentTransaction transaction = fm.beginTransaction();
				// 将之前显示的fragment给隐藏掉,如果不隐藏，会两个fragment将会重叠
				// 获取当前activity所有的fragment
				List<Fragment> fragments = list;
				if (fragments.size() != 0) {
					for (int i = 0; i < fragments.size(); i++) {
						transaction.hide(list.get(i));
					}
					
				}
				// Each fragment is created and added only on first use; later visits just show the
				// kept instance, so its state survives tab switches. An id other than 1, 2 or 4
				// commits only the hides and leaves the container blank.
				switch (id) {
				case 1:
					if (mainFragment == null) {
						mainFragment = new MainFragment();
						transaction.add(R.id.id_content, mainFragment);
						list.add(mainFragment);
					}
					transaction.show(mainFragment);
					break;

				case 2:
					if (finaceFragment == null) {
						finaceFragment = new FinaceFragment();
						transaction.add(R.id.id_content, finaceFragment);
						list.add(finaceFragment);
					}
					transaction.show(finaceFragment);
					break;
				case 4:
					if (mineFragment == null) {
						mineFragment = new MineFragment();
						transaction.add(R.id.id_content, mineFragment);
						list.add(mineFragment);
					}
					transaction.show(mineFragment);
					break;

				}
                transaction.commit();
	}
	/**
	 * Time of the last back-press prompt; because it starts at 0, the first call always shows the
	 * prompt.
	 */
	private long exitTime=0;
	/**
	 * 退出应用
	 */
	private void exit() {
		// Example: a prompt at t=10000 ms and a second call at 11500 ms give a gap of 1500, which
		// is not over 2000, so the process is killed. A second call at 12500 prompts again and
		// starts a new window.
		if ((System.currentTimeMillis()-exitTime)>2000) {
			BaseTool.toMSG(this,"再按一次退出程序");
			exitTime=System.currentTimeMillis();
		}else {
			android.os.Process.killProcess(android.os.Process.myPid());
		
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen returns while the user is logged in, it refreshes the unread count
		// and the user shown in MineFragment.
		if (app.IS_LOGIN()) {
			sendHttp();
			if (mineFragment!=null) {
				mineFragment.setUser();
			}
		}
		// Flags 1 and 2 ask to land on the finance tab, and flag 2 also calls setPage(2, false) so
		// FinaceFragment receives false. setChangeFragment resets the flag to 4, so this redirect
		// is not repeated.
		if (G.MAIN_FLAG ==1) {
			bottomView.setBkorColor(2, null);
			setChangeFragment(2);
		}
		if (G.MAIN_FLAG == 2) {
			bottomView.setBkorColor(2, null);
			setChangeFragment(2);
			setPage(2, false);
		}

	}
	private void sendHttp() {
		FormEncodingBuilder builder=new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// Uses request code 0; the reply arrives in onSuccess, which reads its unread field.
		HttpTool.sendHttp(this, 0, G.address+G.message_count,builder, this);
	}
	@Override
	public void onSuccess(int request, String result) {
		// The count is stored first and applied through handler message 1 in doSomethings, which
		// skips it if MineFragment was never created.
		unread=GsonTool.getValue(result, "unread");
		handler.sendEmptyMessage(1);
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		switch (msg.what) {
		
		case 1:
			if (mineFragment!=null) {
				mineFragment.setMsgTxt(unread);
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked image (LOCAL_PHONE) or a captured one (TAKE_PHONE) goes to the crop screen. The
		// crop result (CRIP_PHONE) is shown in MineFragment's avatar view and uploaded.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == G.LOCAL_PHONE) {
				 
				ImageTools.startPhotoZoom(this, data.getData());
			}
			if (requestCode==G.TAKE_PHONE) {
				// The camera result is read from ImageTools.tempUri, not from data.
				ImageTools.startPhotoZoom(this, ImageTools.tempUri);
			}
			if (requestCode==G.CRIP_PHONE) {
				if (data.getExtras()!=null) {
					ImageTools.setImageToView(data,
							mineFragment.getIm_icon());
				}
				// The upload runs on a new thread, off the UI thread. It uses request code 0 and
				// this activity as callback, the same as the unread-count request, so its reply
				// also reaches onSuccess.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendImHttp();
					}
				}).start();			
			}
		}
	}
	/**
	 * 上传头像
	 */
	private void sendImHttp() {
		HashMap params=new HashMap<>();
		params.put("token", app.getToken());
		params.put("file", ImageTools.saveBitmapFile());
		// The token and user id travel in the query string; the file comes from
		// ImageTools.saveBitmapFile.
		HttpTool.uploadFile(0,ImageTools.saveBitmapFile(), G.address_up+G.headUrlUpload+"?token="+app.getToken()+"&userId="+app.getUserBean().getId(),this );
	}
	
}
