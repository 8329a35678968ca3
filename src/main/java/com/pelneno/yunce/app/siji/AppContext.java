package com.pelneno.yunce.app.siji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelneno.yunce.app.siji.application.BaseApplication;
import com.pelneno.yunce.app.siji.bean.User;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.NetTools;

/**
 * The running application as the older screens know it. The manifest's application is
 * MyApplication, which extends this class, so getInstance() is that one object.
 */
public class AppContext extends BaseApplication {

	private static AppContext instance;

	/** The same default preferences file that PreferencesUtil uses. */
	public SharedPreferences sharedPreference;
	public DisplayImageOptions userHeadOptions;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate();
		userHeadOptions = initDisplayImageOptions(this);
	}

	public boolean isNetworkConnected() {
		return NetTools.getInstance().getNetworkState(this) != NetTools.NETWORK_NONE;
	}

	/**
	 * Remembers the user the older API signed in: "userId" (BaseLoginActivity, the location and push
	 * code), "username" and "password" (StartActivity signs in again with them) and "passwordMd5".
	 */
	public void initUser(User user, String password) {
		sharedPreference.edit()
				.putLong("userId", user.getId())
				.putString("username", user.getUsername())
				.putString("password", password)
				.putString("passwordMd5", MD5.digest2Str(password))
				.commit();
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
