/*
 * Runs the app's start screen, and only when it is the task root. It first fetches a contact phone
 * number into a static field and asks the server for the latest version. When a newer version with
 * a download URL is reported, it shows an upgrade dialog and downloads and installs the package on
 * a worker thread. Otherwise it signs in again with the saved account and password digest and
 * opens the home screen, or opens the login screen, each after a three-second delay. The Handler
 * carries results from the worker thread back to the UI thread, and the fields version, downurl,
 * size and pd are shared between the version check, the dialogs and the download.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.AppPushBind;
import com.pelneno.yunce.app.siji.common.bean.ChangePasswordBean;
import com.pelneno.yunce.app.siji.common.bean.MobileBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.siji.common.dialog.PasswordSuccessDialog;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.utilty.FileUtil;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.NetTools;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.io.File;

public class SpalshActivity extends BaseActivity
{
	/**
	 * Message codes read by handler: UPDATA_CLIENT is sent by the version check when an upgrade is
	 * available, and DOWN_ERROR by the download thread when it fails.
	 */
	private static final int GET_UNDATAINFO_ERROR = -1;
	private static final int DOWN_ERROR = -2;
	private static final int UPDATA_CLIENT = 0;
	// 版本号
	private String version;
	/**
	 * Created in downLoadApk and handed to the download thread, which dismisses it when the
	 * download ends or fails.
	 */
	private ProgressDialog pd;
	/**
	 * Static, so other screens can read it; it stays empty when the phone request returns null or
	 * empty data.
	 */
	public static String mobilephone="";

	/**
	 * Built while the activity is constructed on the main thread, so messages sent from the
	 * download thread are handled on the UI thread, where dialogs can be shown; the delayed
	 * navigation runnables are also posted through it.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case UPDATA_CLIENT:
				showDialog("have");
				break;
			case GET_UNDATAINFO_ERROR:
				toast.setText("获取服务器更新信息失败");
				toast.show();
				startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
				customFinish();
				break;
			case DOWN_ERROR:
				// 下载apk失败
				showDialog("no");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When the task already holds other activities, this screen closes at once and the startup
		// checks are not run again.
		if (!isTaskRoot()) {
			finish();
		} else {
			setContentView(R.layout.spalsh);
			// The phone request and the version check run at the same time; neither waits for the
			// other, so mobilephone may still be empty when navigation happens.
			getphone();
			getVsersion();
		}
	}
	private void getphone(){
		RequestData.getInstance().GetPhone(SpalshActivity.this,new OnHttpRequestListener<MobileBean>() {
			@Override
			public void onResult(int status, String text, MobileBean bean) {
				if(null!=bean&&!TextUtils.isEmpty(bean.data)){
					mobilephone=bean.data;
				}
			}
		});
	}
	
	/**
	 * Signs in again with stored credentials. It checks both preference keys again, so a call
	 * without them simply falls through to the login screen after the delay.
	 */
	private void commit(){
		if (!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "USER_ACCOUNT", null))
				&&!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "PASSWORD", null))){
			LogUtils.LOGD("手机型号",Utilty.getphonetype()+"  "+Utilty.getphonemonter());
			RegisterUserBean bean=new RegisterUserBean();
			AppPushBind b=new AppPushBind();
			bean.account=PreferencesUtil.getString(SpalshActivity.this, "USER_ACCOUNT", null);
			long time=System.currentTimeMillis();
			// PASSWORD holds the digest of account and password that the login saved.
			String pass=PreferencesUtil.getString(SpalshActivity.this, "PASSWORD", null);
			// The sent password is the digest of the stored value, a colon and the current time;
			// at time 1000 the input is the stored value followed by ":1000", and timestamp
			// carries the same 1000.
			bean.pass=MD5.digest2Str(pass+":"+time);
			bean.type="1";
			bean.timestamp=String.valueOf(time);
			b.phoneVersion="android "+Utilty.getsystemtype();
			// deviceId is set only when a channel id has been saved; otherwise the bean keeps its
			// default.
			if(!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "CHANNEL_ID", null))){
				b.deviceId=PreferencesUtil.getString(SpalshActivity.this, "CHANNEL_ID", null);
			}
			b.flag=1;
			b.phoneModel=Utilty.getphonetype();
			b.phoneManufacturer=Utilty.getphonemonter();
			b.appVersion=Utilty.getVersion(SpalshActivity.this);
			bean.appPushBind=b;
			// A reply whose success is "true" starts push, saves the login time, user id and
			// account, and opens home; any other reply or a null bean opens login, with the server
			// message shown as a toast when there is one.
			RequestData.getInstance().LoginSiji(SpalshActivity.this,bean, new OnHttpRequestListener<RegisterUserDataBean>() {
				@Override
				public void onResult(int status, String text, RegisterUserDataBean bean) {
					if(null!=bean){
						if("true".equals(bean.success)){
							PushManager.startWork(getApplicationContext(),0, "YOUR_BAIDU_PUSH_API_KEY");
							// This reads bean.data with no null check, so a successful reply must
							// carry data.
							PreferencesUtil.setLong(SpalshActivity.this, "LOGIN_TIME", bean.data.timeDiff, null);
							PreferencesUtil.setString(SpalshActivity.this, "USER_ID", bean.data.id, null);
							PreferencesUtil.setString(SpalshActivity.this, "USER_ACCOUNT", bean.data.account, null);
							// The 3000 ms delay keeps the splash visible before the next screen;
							// customFinish then closes this one.
							handler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									startActivity(new Intent(SpalshActivity.this, HomeActivity.class));
									customFinish();
								}
							}, 3000);
						}else{
							if(!TextUtils.isEmpty(bean.message)){
								toast.setText(bean.message);
								toast.show();
							}
							handler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
									customFinish();
								}
							}, 3000);
						}
					}else{
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
								customFinish();
							}
						}, 3000);
					}
				}
			});
		}else{
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
					customFinish();
				}
			}, 3000);
		}
	}
	@Override
	protected void mOnClick(View v)
	{
		
	}
	
	
	//版本更新及网络故障提示dialog
		private PasswordSuccessDialog dialog = null;
		private DeleteDialog networkdialog=null;
		/**
		 * Set to 1 when a download starts and back to -1 in the download thread's failure path.
		 */
		private int installfalg=-1;//安装包标记 为1的时候正在下载安装  为-1的时候未安装或失败
		/**
		 * A net value of "have" builds the upgrade prompt, and any other value builds the network
		 * failure prompt. One dialog instance is reused: a visible one is dismissed, then shown
		 * again with the new text. It cannot be cancelled, so the user must press its button.
		 */
		private void showDialog(final String net){
			if(dialog == null){
				dialog = new PasswordSuccessDialog(SpalshActivity.this);
			}
			
			if(dialog !=null && dialog.getDialog().isShowing()){
				dialog.getDialog().dismiss();
			}
			
			dialog.getDialog().setCanceledOnTouchOutside(false);
			dialog.getDialog().show();
			dialog.getDialog().setCancelable(false);
			if(net.equals("have"))
			{
				// version is filled from the server's versionCode before UPDATA_CLIENT is sent, so
				// the title shows it; if it is empty the title is left as it was.
				if(!TextUtils.isEmpty(version)){
					dialog.buildSetTitle("发现新版本哦(V"+version+")");
				}
				dialog.buildSetContent("wifi环境下更新更快哦！");
				dialog.buildSetOk("立即升级");
			}else{
				dialog.buildSetTitle("网络故障");
				dialog.buildSetContent("请检查网络哦");
				dialog.buildSetOk("跳转设置");
			}
			dialog.buildLoginActivity(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(net.equals("have"))
					{
						// Without a network the dialog stays open and only a toast appears, so the
						// user can retry.
						if (Utilty.isNetAvaliable(SpalshActivity.this))
						{
							dialog.getDialog().dismiss();
							downLoadApk();
						}
						else
						{
							toast.setText("无网络");
							toast.show();
						}
					}else{
						// The failure prompt opens wireless settings and then ends the process.
						startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
						finish();
						// 杀进程释放内存
						System.exit(0);
					}

				}
			});

		}
		
		/**
		 * 网络状态弹出框 
		 * @param type   类型
		 * 如果返回为 ‘0’显示 连接不上网络对话框 
		 * 如果返回为 ‘1’显示 服务器异常提示
		 */
		private void showNetWorkDialog(final int type){
			// Built once and reused. Type 0 is used when there is no network; other values show
			// the server error text.
			if( networkdialog ==null) {
				networkdialog = new DeleteDialog(SpalshActivity.this);
			}
			
			networkdialog.buildSetTitle("提示");
			if(type==0)networkdialog.buildSetContent("您还未连接网络呢?");
			else{
				networkdialog.buildSetContent("服务器异常,请检查网络链接,点击确定关闭?");
			}
			networkdialog.getDialog().setCancelable(false);
			networkdialog.buildCancleActivity(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// For type 0, cancelling also closes the home screen if it exists and ends the
					// process; for other types it only dismisses the dialog.
					if(type==0){
						if(HomeActivity.getInstance()!=null){
							HomeActivity.getInstance().finish();
						}
						finish();
						// 杀进程释放内存
						System.exit(0);
					}
					networkdialog.getDialog().dismiss();
				}
			});
			
			networkdialog.buildOkActivity(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Settings are opened only for type 0, but confirming ends the process for
					// every type.
					if(type==0)startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
					if(HomeActivity.getInstance()!=null){
						HomeActivity.getInstance().finish();
					}
					finish();
					// 杀进程释放内存
					System.exit(0);
					networkdialog.getDialog().dismiss();
					
				}
			});
			networkdialog.getDialog().show();
		}
		/**
		 * Both are filled from the version reply before UPDATA_CLIENT is sent; size keeps its
		 * default when the server gives no appSize.
		 */
		private String downurl=" ";
		private String size=" ";
		private void getVsersion()
		{
			// With no network the check is skipped, and the dialog decides whether to exit or open
			// settings.
			if (NetTools.getInstance().getNetworkState(this) == NetTools.NETWORK_NONE)
			{
				toast.setText("无网络连接");
				toast.show();
				showNetWorkDialog(0);
			}
			else{
				RequestData.getInstance().updateversion(this,new OnHttpRequestListener<ChangePasswordBean>()
				{
					@Override
					public void onResult(int status, String text, ChangePasswordBean bean)
					{
						// Only the message "成功" counts as a valid reply. An upgrade needs a
						// versionCode that isUpgrade rates above the installed version, and a
						// non-empty appUrl; a missing versionCode or no upgrade leads on to
						// sign-in or login.
						if (null != bean && "成功".equals(bean.message)) {
							if(null!=bean.data&&!TextUtils.isEmpty(bean.data.versionCode)){
								if(Utilty.isUpgrade(Utilty.getVersion(SpalshActivity.this),bean.data.versionCode)&&!TextUtils.isEmpty(bean.data.appUrl)){// 有新版本可升级
									downurl=bean.data.appUrl;
									version=bean.data.versionCode;
									if(!TextUtils.isEmpty(bean.data.appSize)){
										size=bean.data.appSize;
									}
									Message msg = new Message();
									msg.what = UPDATA_CLIENT;
									handler.sendMessage(msg);
								}else{
									LogUtils.LOGD("spalsh", "1");
									if(!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "USER_ACCOUNT", null))
											&&!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "PASSWORD", null))){
										commit();
									}else{
										handler.postDelayed(new Runnable()
										{
										@Override
										public void run()
										{
											startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
											customFinish();
										}
										}, 3000);
									}
								}
							}else{
								LogUtils.LOGD("spalsh", "2");
								if(!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "USER_ACCOUNT", null))
										&&!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "PASSWORD", null))){
									commit();
								}else{
									handler.postDelayed(new Runnable()
									{
									@Override
									public void run()
									{
										startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
										customFinish();
									}
									}, 3000);
								}
							}
						} else {
							// This one failure message is treated as if there were no update, so
							// startup goes on; any other failure or a null bean shows a toast and
							// closes the screen without opening another.
							if(null!=bean&&!TextUtils.isEmpty(bean.message)&&bean.message.equals("APP最新版本查询失败")){
								if(!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "USER_ACCOUNT", null))
										&&!TextUtils.isEmpty(PreferencesUtil.getString(SpalshActivity.this, "PASSWORD", null))){
									commit();
								}else{
									handler.postDelayed(new Runnable()
									{
									@Override
									public void run()
									{
										startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
										customFinish();
									}
									}, 3000);
								}
							}else{
								LogUtils.LOGD("spalsh", "3");
								// 服务器返回错误信息
								toast.setText("服务器异常,请检查网络链接");
								toast.show();
								customFinish();
							}
							
						}
					}
				});
			}

		}
		
		/**
		 * Deletes the previous upgrade.apk under /yunce/apk/, then shows a horizontal progress
		 * dialog that cannot be cancelled. The worker thread passes pd and size to
		 * getFileFromServer, waits 3 seconds, installs the file and finishes. Any exception
		 * dismisses pd, resets installfalg and sends DOWN_ERROR, which shows the network failure
		 * dialog on the UI thread.
		 */
		protected void downLoadApk() {
			if(!TextUtils.isEmpty(downurl)){
				installfalg=1;
			 // 删除旧的安装包
			FileUtil.delectFile(this, "/yunce/apk/", "upgrade.apk");
			// 创建进度条对话框
			pd = new ProgressDialog(this);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("正在下载更新");
			pd.show();
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						File file = Utilty.getFileFromServer(SpalshActivity.this,SpalshActivity.this, downurl, pd,size);
						sleep(3000);
						// 下载完成后安装并关闭进度条对话框
						Utilty.installApk(SpalshActivity.this, file);
						pd.dismiss();
						finish();
					} catch (Exception e)
					{
						pd.dismiss();
						installfalg=-1;
						Message msg = new Message();
						msg.what = DOWN_ERROR;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			}.start();
			}
		}

}
