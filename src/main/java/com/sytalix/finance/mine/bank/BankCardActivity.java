/*
 * Shows the user's bank cards in a list with an add-card footer, reloads them every time the
 * screen starts, and runs the delete, bind and ABC sign and unsign flows from list gestures and
 * adapter callbacks. List, delete and unbind requests report through the activity's own onSuccess,
 * which turns request codes 0, 1 and 2 into handler messages with the same what for doSomethings.
 * Sign, unsign and password checks use their own callbacks that post their work to the UI thread.
 * The card, id and phone from the last sign-state check and the order number from the sign SMS
 * reply are kept in fields, so later sign dialogs can reuse them.
 */
package com.sytalix.finance.mine.bank;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.BankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCaraBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.TimeCount;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
    // 查询ABC银行卡签约状态
    private static final int FLAG_CHECK_ABC_SIGN_STATE = 1;
    // 操作ABC银行卡解约
    private static final int FLAG_ABC_UNSIGN_STATE = 2;
	ListView listView;
	View footer;
	List<BankCaraBean> data;
	BankCardAdapter adapter;
	/**
	 * Row that the pending pay-password check opens in the bind screen once its reply arrives.
	 */
	private int whitchPosition;
    /**
     * Set from the adapter's sign-state callback and read by getSmsCode and the sign confirm step;
     * they stay null until a card's sign state has been checked.
     */
    private String mBankNo;
    private String mBankId;
    private String mPhoneNo;
    /**
     * Raw reply of the last sign SMS request; the sign confirm step refuses to submit while it is
     * null.
     */
    private String oriMerOrdno;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_card);
		findView();
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        sendHttp();
    }
	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_bank_card);
		titleView.setImRight(R.mipmap.shuoming_icon, this);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<>();
		footer= LayoutInflater.from(this).inflate(R.layout.finance_item_add_bank, null);
		listView.addFooterView(footer);
		adapter = new BankCardAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
			    // The footer sits after all rows, so its position equals data.size(); only real
			    // card rows pass, and users of type "0" or cards that already have a type go no
			    // further.
			    if(position != data.size()){
			        if("0".equals(app.getUserBean().getType())){
			            return;
			        }
                    if (!TextUtils.isEmpty(data.get(position).getType())) {
                       return;
                    }

			    		// 在此判断是否设置过支付密码
			    		JudgeIsHasSetPwd();
			    		// The bind screen for this row opens only if the server reports a pay
			    		// password; otherwise the user is asked to set one.
			    		whitchPosition = position;
			    }
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Positions at or past data.size() are the footer, which offers no delete.
				if(position >= data.size()){
					return false;
				}
				// A card flagged isSalary "1" only gets a toast; any other card asks for
				// confirmation before sendDeteleHttp.
				if("1".equals(data.get(position).getIsSalary())){
					BaseTool.toMSG(BankCardActivity.this, "工资卡不能删除");
				}else{
					DialogTool.ComDialog(BankCardActivity.this, "是否删除选中银行卡？", new DialogTool.DPComplete() {
						@Override
						public void sucess(String text) {
							sendDeteleHttp("" + data.get(position).getId());
						}
					});
				}
				return true;
			}
		});
		footer.setOnClickListener(this);
		
		adapter.setOnClickCheckAbcSignHttp(new BankCardAdapter.onClickCheckAbc() {
			
			@Override
			public void onClickCheckAbcSign(String bankNo,String bankCardId,String phoneNo) {
				// The card, id and phone are kept so that getSmsCode and the sign confirm can
				// reuse them after this reply.
				getAbcSignStateHttp(bankNo, bankCardId,phoneNo);
				mBankNo = bankNo;
				mBankId = bankCardId;
				mPhoneNo = phoneNo;
			}
		});
		adapter.setOnClickUnSign(new BankCardAdapter.onClickUnSign() {
			
			@Override
			public void onClickUnSign(String bankCardNo,String phone) {
				// Confirming passes the entered card number, the phone and the dialog to
				// submitAbcUnsignHttp, which dismisses the dialog when the server answers.
				DialogTool.abcUnSignDialog(BankCardActivity.this, true, bankCardNo,phone, new DialogTool.DCompleteUnSign(){
					@Override
					public void sucess(String bankCardNo, String phone,Dialog dialog) {
						submitAbcUnsignHttp(bankCardNo,phone,dialog);
					}
				});
			}
		});
	}
	
	/**
	 * 获取银行卡签约状态
	 */
	private void getAbcSignStateHttp(final String bankNo,final String bankCardId,String phoneNum){
         FormEncodingBuilder builder = new FormEncodingBuilder();
         builder.add("token", app.getToken());
         builder.add("bankCardId", (bankCardId == null ? "" : bankCardId));
         HttpTool.sendHttpWithMessage(BankCardActivity.this, FLAG_CHECK_ABC_SIGN_STATE, "加载中", G.address + G.searchAbcSign, builder, new HttpTool.HttpResultWithMessage() {
             @Override
             public void onSuccess(int requestCode, final String arg0,final String message) {
                 BankCardActivity.this.runOnUiThread(new Runnable() {
                     
                     @Override
                     public void run() {
                         // State 100418 leads to the authorisation statement and then the unsign
                         // dialog, and 100405 opens the sign dialog. Any other reply just shows
                         // the server message, if there is one.
                         if(arg0 != null && "100418".equals(GsonTool.getValue(arg0, "state"))){// 查询授权声明
                             // Blank card and phone are passed here, so the unsign dialog opened
                             // from this path starts with no card number or phone.
                             showUnSignDialog("","",message);
                         }else if(arg0 != null && "100405".equals(GsonTool.getValue(arg0, "state"))){// 签约
                             AbcSign(bankNo,bankCardId);
                         }else if(message != null){
                             BaseTool.toMSG(BankCardActivity.this, message);
                         }

                     }
                 });
             }

             @Override
             public void onFailure() {

             }
         });
     }
	
	/**
	 * 增加验证授权声明（查询后查看）弹出框
	 * @param bankNo
	 * @param phoneNo
	 */
	private void showUnSignDialog(final String bankNo,final String phoneNo,String message){
	    // The statement dialog is dismissed before the unsign dialog opens, so only one of them is
	    // on screen at a time.
	    DialogTool.checkSignStatementDialog(BankCardActivity.this, message,new DialogTool.DPCompleteFlag(){
            @Override
            public void sucess(String text, Dialog dlg){
                dlg.dismiss();
                DialogTool.abcUnSignDialog(BankCardActivity.this, false, bankNo, phoneNo, new DialogTool.DCompleteUnSign(){
                    @Override
                    public void sucess(String bankCardNo, String phone, Dialog dialog) {
                        submitAbcUnsignHttp(bankCardNo, phone, dialog);
                    }
                });
            }
        });
	}
	
	/**
	 * 提交ABC银行卡解约
	 */
	private void submitAbcUnsignHttp(String bankCardNo, String phone,final Dialog dialog){
         FormEncodingBuilder builder = new FormEncodingBuilder();
         builder.add("token", app.getToken());
         builder.add("bankCardNo", (bankCardNo == null ? "" : bankCardNo));
         builder.add("phone", (phone == null ? "" : phone));
         HttpTool.sendHttpWithMessage(BankCardActivity.this, FLAG_ABC_UNSIGN_STATE, "加载中", G.address + G.cancelAbcsign, builder, new HttpTool.HttpResultWithMessage() {
             @Override
             public void onSuccess(int requestCode, String arg0, final String message) {
                 // Like the other callbacks, this one posts its work to the UI thread.
                 BankCardActivity.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // The dialog is closed and the list reloaded on any successful reply; the
                         // server message shows as a long toast.
                         dialog.dismiss();
                         sendHttp();
                         if(message != null){
                             Toast.makeText(BankCardActivity.this, message, Toast.LENGTH_LONG).show();
                         }
                     }
                 });
             }

             @Override
             public void onFailure() {

             }
         });
     }
	
	/**
	 * ABC卡签约
	 */
	private void AbcSign(final String cardNo,final String bankId){
		// The first callback is the send-code button, which requests the SMS through getSmsCode.
		// The second is the confirm button, which receives the entered code.
		DialogTool.rechargeAbcSignDialog(this, "您尾号("+BaseTool.getWithOutDotLastStr(cardNo, 4)+")的卡未签约，请先进行签约后使用！", new DialogTool.IDialogCallBack() {
			@Override
			public void sucess(TextView textView, Dialog dialog) {
			    getSmsCode(textView,bankId,dialog);
			}
		}, new DialogTool.DPCompleteFlag() {
			@Override
            public void sucess(String text, final Dialog dlg){
                // getSmsCode must have stored an order number first, and a null code text is
                // refused before any request is built.
                if(oriMerOrdno == null){
                    BaseTool.toMSG(BankCardActivity.this, "请先获取签约验证码");
                }else if(text == null){
                    BaseTool.toMSG(BankCardActivity.this, "请填写短信验证码");
                }else{
                    FormEncodingBuilder builder = new FormEncodingBuilder();
                    builder.add("token", app.getToken());
                    builder.add("bankCardId", (bankId == null ? "" : bankId));
                    builder.add("oriMerOrdno", (oriMerOrdno == null ? "" : oriMerOrdno));
                    builder.add("code", (text == null ? "" : text));
                    // Request code 5002 goes to the same abcSign endpoint as getSmsCode, but now
                    // with the stored order number and the SMS code.
                    HttpTool.sendHttpWithMessage(BankCardActivity.this, 5002, "获取中", 
                            G.address + G.abcSign, builder, new HttpTool.HttpResultWithMessage() {
                        
                        @Override
                        public void onSuccess(int requestCode, final String arg0, final String message) {
                            // Posted to the UI thread, as the other sign callbacks are: it shows
                            // dialogs and toasts and reloads the list.
                            BankCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // State 100418 closes the sign dialog and opens the unsign flow, but
                            // only when a card number and phone were kept from the sign-state
                            // check.
                            if("100418".equals(GsonTool.getValue(arg0, "state"))){
                                dlg.dismiss();
                                if(mBankNo != null && mPhoneNo != null){
                                    showUnSignDialog(mBankNo,mPhoneNo,message);
                                }
                            }else{
                                // On any other state the list is reloaded and the reply is stored
                                // as the new order number before the dialog closes.
                                sendHttp();
                                if(message != null){
                                    BaseTool.toMSG(BankCardActivity.this, message);
                                }
                                oriMerOrdno = arg0;
                                dlg.dismiss();
                            }
                            }
                            });
                        }
                        
                        @Override
                        public void onFailure() {
                            
                        }
                    });
                }
            }
        }); 
	}
	
	/**
	 * These keys are what BankCardBindActivity reads; the numeric id is turned into a string by
	 * concatenation.
	 */
	private void setIntent2BindCard(int position){
		Bundle bundle = new Bundle();
		bundle.putString("id", "" + data.get(position).getId());
		bundle.putString("url", data.get(position).getImgUrl());
		bundle.putString("name", data.get(position).getBankName());
		bundle.putString("num", data.get(position).getBankNo());
		bundle.putString("type", data.get(position).getType());
		setIntent(BankCardBindActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		int temId = v.getId();
		if(temId == footer.getId()){
			// While G.DimissionFlag is "1", tapping the footer does nothing.
			if(!"1".equals(G.DimissionFlag)){
				setIntent(AddBankActivity.class, null);
            }
		}
		if(temId == titleView.getRightId()){
			DialogTool.KnowDialog(this);
		}
	}
	
	private void sendHttp() {
		// The old cards are cleared and the adapter refreshed before the request, so the list is
		// empty until the code 0 reply is appended in doSomethings.
		data.clear();
		adapter.notifyDataSetChanged();
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.queryBankCardList, builder, this);
	}
	
	/**
	 * Request code 1 leads doSomethings to show a toast and reload the list.
	 */
	private void sendDeteleHttp(String bankCardId) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("bankCardId", bankCardId);
		HttpTool.sendHttp(this, 1, G.address + G.deleteBankCard, builder, this);
	}
	
	/**
	 * Request code 2 leads doSomethings to confirm the unbind and reload the list.
	 */
	public void sendUnbindHttp(String id) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("id", id);
		HttpTool.sendHttp(this, 2, G.address + G.unbindBankCard, builder, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			Gson gson = new Gson();
			// The reply is parsed as a JSON array of BankCaraBean; a null result leaves the list
			// empty and unrefreshed.
			List<BankCaraBean> mlist = gson.fromJson((String) msg.obj,
					new TypeToken<List<BankCaraBean>>() {
					}.getType());
			if (mlist != null) {
				data.addAll(mlist);
				adapter.notifyDataSetChanged();
			}
		}
		if (msg.what == 1) {
			BaseTool.toMSG(this, "银行卡删除成功");
			sendHttp();
		}
		if(msg.what == 2){
			BaseTool.toMSG(this, "银行卡解绑成功");
			sendHttp();
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Only codes 0, 1 and 2 are forwarded, and only the list reply carries its body in
		// msg.obj.
		if(requestCode == 0){
			Message msg = new Message();
			msg.obj = result;
			msg.what = 0;
			handler.sendMessage(msg);
		}
		if(requestCode == 1){
			handler.sendEmptyMessage(1);
		}
		if(requestCode == 2){
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * It uses request code 0 but its own callback, so its reply never reaches doSomethings as a
	 * list reply.
	 */
	private void JudgeIsHasSetPwd(){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
			
			@Override
			public void onSuccess(int requestCode, final String result) {
				BankCardActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						String flag = GsonTool.getValue(result, "flag");
						LogUtil.d("支付密码验证值:" + flag);
						// Flag "0" asks the user to set a pay password and opens
						// ForgetTradePwActivity with flag "set"; any other value opens the bind
						// screen for whitchPosition.
						if("0".equals(flag)){
							DialogTool.ComDialog(BankCardActivity.this, "请设置支付密码", new DialogTool.DPComplete() {
								@Override
								public void sucess(String text) {
									Bundle bundle = new Bundle();
									bundle.putString("flag", "set");
									setIntent(ForgetTradePwActivity.class, bundle);
								}
							});
						}else{
							setIntent2BindCard(whitchPosition);
						}
					}
				});
			}
			
			@Override
			public void onFailure() {
				
			}
		});
	}
	
    /**
     * 获取验证码
     */
    private void getSmsCode(TextView textView,String bankId,Dialog dialog){
        // It posts to the sign endpoint without a code or order number, so the same endpoint
        // serves both sending the SMS and the final sign.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("bankCardId", (bankId == null ? "" : bankId));
        HttpTool.sendHttpWithMessage(BankCardActivity.this, 5002, "获取中", 
                G.address + G.abcSign, builder, new HttpTool.HttpResultWithMessage() {
            
            @Override
            public void onSuccess(int requestCode, final String arg0, final String message) {
                BankCardActivity.this.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // State 100418 closes the sign dialog and opens the unsign flow; 100405
                        // reopens the sign dialog for the kept card number and id.
                        if("100418".equals(GsonTool.getValue(arg0, "state"))){
                            dialog.dismiss();
                            if(mBankNo != null && mPhoneNo != null){
                                showUnSignDialog(mBankNo,mPhoneNo,message);
                            }
                        }else if("100405".equals(GsonTool.getValue(arg0, "state"))){
                            AbcSign(mBankNo,mBankId);
                        }else{
                            // On any other state the send-code text view starts a TimeCount built
                            // with 60000 ms and 1000 ms, and the whole reply string becomes the
                            // order number that the confirm step checks and sends.
                            TimeCount timeCount = new TimeCount(textView, 60000L, 1000L);
                            timeCount.start();
                            oriMerOrdno = arg0;
                        }
                    }
                });
            }
            
            @Override
            public void onFailure() {
                
            }
        });
    }

	@Override
	public void onFailure() {
	}

}
