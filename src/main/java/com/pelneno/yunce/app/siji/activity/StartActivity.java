/*
 * A splash screen that waits two seconds, then sends a first-time user to the preview pages and
 * otherwise signs in with the username and password saved in shared preferences. A successful
 * sign-in must carry the driver role; the user is then stored in AppContext, the push clients and
 * the location alarm start, and the account status picks the next screen. For the in-between
 * statuses a second request fetches the certification image and the reason. Any failure, missing
 * credential or non-driver role opens LoginActivity, and each screen change also finishes this
 * activity. Without a network the connection dialog is shown, and onRestart retries the sign-in
 * directly.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.UserService;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.bean.User;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.LocationAlarmManger;
import com.pelneno.yunce.app.siji.widget.ConnectExceptionDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 自定义应用程序的启动页面，延迟后跳转到引导页或检查登录
 */
public class StartActivity extends BaseActivity {
	/**
	 * Milliseconds the splash stays before the preview flag is checked.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 2000; // 延迟两秒
	private NetworkInfo connectInfo = null;
	/**
	 * Tab index handed in by the caller and forwarded only to HomeActivity.
	 */
	private int check_index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        check_index = getIntent().getIntExtra("check_index", 0);
       // 创建桌面快捷方式
        createShortCut();
        ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        connectInfo = connectMgr.getActiveNetworkInfo();
        // The delayed task is only posted when a network is present, so without one neither the
        // preview nor the sign-in starts from onCreate.
        if (connectInfo != null)
        {
        	new Handler().postDelayed(new Runnable(){
    			public void run() {
    				// 0, which is also the default when the flag was never written, sends the user
    				// to the preview pages.
    				int isShowPreviewPage = AppContext.getInstance().sharedPreference.getInt("is_show_preview_page", 0);
    				if (isShowPreviewPage == 0){
    					Intent intent = new Intent();
    					intent.setClass(StartActivity.this, PreviewActivity.class);
    					StartActivity.this.startActivity(intent);	
    					StartActivity.this.finish();
    				}else{
    					checkLogin();
    				}
    			}
    	    }, SPLASH_DISPLAY_LENGHT);
        }else{
        	new ConnectExceptionDialog(this).onClick(null);
        }
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The network is checked again each time the activity returns after being stopped; unlike
		// onCreate, this path goes straight to checkLogin, without the splash delay or the preview
		// check.
		ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        connectInfo = connectMgr.getActiveNetworkInfo();
        if (connectInfo == null)
        {
        	Toast.makeText(this, "还是没有网，小运生气拉！~", Toast.LENGTH_LONG).show();
        	new ConnectExceptionDialog(this).onClick(null);
        }else{
			checkLogin();
        }
	}
	/**
	 * 首次登陆时创建桌面快捷方式
	 */
	private void createShortCut(){
		// The flag is written only after the broadcast is sent, so the shortcut request goes out
		// once for as long as the stored preferences keep the flag.
		int forTheFirstTimeLogin = AppContext.getInstance().sharedPreference.getInt("for_the_first_time_login",0);
		if(forTheFirstTimeLogin == 0){
			// A launcher install-shortcut broadcast; the shortcut relaunches this activity through
			// a MAIN/LAUNCHER intent.
			Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
			//是否允许重复创建  
			shortcutintent.putExtra("duplicate", false);   
			//快捷方式的标题  
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
			Parcelable icon = Intent.ShortcutIconResource.fromContext(  
					getApplicationContext(), R.drawable.ic_launcher);  
			//快捷方式的图标  
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
			//快捷方式的动作  
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setAction(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_LAUNCHER).setClass(getApplicationContext(), StartActivity.class));  
			sendBroadcast(shortcutintent); 
			//创建完快捷方式之后，修改注册状态
			SharedPreferences.Editor forTheFirstTimeLoginEditor = AppContext.getInstance().sharedPreference.edit();
			forTheFirstTimeLoginEditor.putInt("for_the_first_time_login", 1);
			// commit writes synchronously, so the flag is saved before the start flow goes on.
			forTheFirstTimeLoginEditor.commit();
		}
	}
	
	/**
	 * 检查登陆
	 */
	private void checkLogin() {
		String username = AppContext.getInstance().sharedPreference.getString("username", "");
		final String password = AppContext.getInstance().sharedPreference.getString("password", "");
		// Both saved values must be non-empty; otherwise sign-in is skipped and the login screen
		// opens.
		if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password)) {
			Map<String,String> params = new HashMap<String,String>();
	        params.put("username", username);
	        params.put("password",password);
	        params.put("clientType","4");
	        UserService.login(params, new YunCeAsyncHttpResponseHandler(this,false,new TypeToken<Result<User>>() {}.getType(),new LoadDatahandler() {
				@Override
                public void onSuccess(Result result) {
                    if("success".equals(result.getType())){
                    	final User loginUser = ((User)result.getData());
                    	// An account whose role names lack ROLE_DRIVER goes to the login screen
                    	// with a toast, even though the server accepted the sign-in.
                    	if(loginUser.getRoleNames().contains("ROLE_DRIVER")){
                    		// The user and password are stored before the push services and the
                    		// location alarm start, and before any next screen opens.
                    		AppContext.getInstance().initUser(loginUser,password);
							// 启动百度推送服务
	                    	PushManager.startWork(getApplicationContext(), 0,"YOUR_BAIDU_PUSH_API_KEY");
							// 启动个推推送服务
							com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext());
							// 启动小米推送服务
							MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
							//启动定位和闹钟
							LocationAlarmManger.startLocationAndAlarm(getApplicationContext());
	                    	// Status 2 goes to the home screen and 0 to certificate upload; any
	                    	// other status needs the reason info to choose between the waiting
	                    	// screen and the re-upload screen.
	                    	if(loginUser.getStatus()==2){
		                		Intent intent = new Intent();
		                		intent.putExtra("check_index", check_index);
		                		intent.setClass(StartActivity.this, HomeActivity.class);
		                		startActivity(intent);	
		                		finish();
		                	}else if(loginUser.getStatus()==0){
		                		Intent intent = new Intent();
		                		intent.setClass(StartActivity.this, UploadCertificationActivity.class);
		                		intent.putExtra("userStatus", loginUser.getStatus());
		                		startActivity(intent);	
		                		finish();
		                	}else{
		                		Map<String,String> params = new  HashMap<String,String>();
		                		params.put("user_id", String.valueOf(loginUser.getId()));
		                		// Without the reason info the user signs in again, as after a failed sign-in.
		                		final LoadDatahandler signIn = this;
		                		UserService.getReasonInfo(params,new YunCeAsyncHttpResponseHandler(StartActivity.this,false,new TypeToken<Result<Object>>() {}.getType(),new LoadDatahandler() {
									@Override
				                    public void onSuccess(Result result) {
										Result<Object> resultObj = (Result<Object>) result;
										if ("success".equals(resultObj.getType())){
											String userImage = (String)((Map)resultObj.getData()).get("imageUrl");
											Intent intent = new Intent();
							                // Status 1 opens the waiting screen with the uploaded
							                // image and its date; other statuses reopen the upload
							                // screen with the server's message.
							                if(loginUser.getStatus()==1){
							                	String addTime = (String)((Map)resultObj.getData()).get("date");
							                	intent.setClass(StartActivity.this, WhitCertificationActivity.class);
							                	intent.putExtra("userImage", userImage);
							                	//小图标url
							        			String smallReceiptUrl = userImage.replaceFirst("(\\.[^./]*)$", "-small$1");
							        			intent.putExtra("userSmallImage", smallReceiptUrl);
							        			intent.putExtra("addTime", addTime);
							                }else{
							                	String userStatusCausesoffailure = (String)((Map)resultObj.getData()).get("message");
							                	intent.setClass(StartActivity.this, UploadCertificationActivity.class);
							                	intent.putExtra("userStatusCausesoffailure", userStatusCausesoffailure);
							            		intent.putExtra("userImage", userImage);
							            		intent.putExtra("userStatus", loginUser.getStatus());
							                }
											startActivity(intent);	
						            		finish();
										}else{
											// A reply without "success" is handled like a network
											// failure and ends at the login screen through signIn.
											onFailure();
										}
				                    }
									@Override
									public void onFailure() {
										signIn.onFailure();
									}
								}));
		                	}
                    	}else{
                    		Toast.makeText(getApplicationContext(), "本版App仅限车主登录",Toast.LENGTH_SHORT).show();
                			Intent intent = new Intent();
                			intent.setClass(StartActivity.this, LoginActivity.class);
                			startActivity(intent);	
                			finish();
                    	}
                    } else{
                    	// The login reply had no "success" type: open the login screen without a
                    	// message.
                    	Intent intent = new Intent();
            			intent.setClass(StartActivity.this, LoginActivity.class);
            			startActivity(intent);	
            			finish();
                    }
                }
				@Override
				public void onFailure() {
					super.onFailure();
					Intent intent = new Intent();
        			intent.setClass(StartActivity.this, LoginActivity.class);
        			startActivity(intent);	
        			finish();
				}
	        }));
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}

	}	
	//重写事件，在启动页面屏蔽Home和Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Returning true consumes Back and Home presses; other keys return false and are reported as
     // not handled.
     if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
      return true;
     }else {
      return false;
     }
    }
}
