package com.pelneno.yunce.app.siji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelneno.yunce.app.siji.application.BaseApplication;
import com.pelneno.yunce.app.siji.bean.SelectDataModel;
import com.pelneno.yunce.app.siji.bean.User;
import com.pelneno.yunce.app.siji.common.bean.City;
import com.pelneno.yunce.app.siji.common.bean.County;
import com.pelneno.yunce.app.siji.common.bean.Province;
import com.pelneno.yunce.app.siji.utilty.AssetsUtils;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.NetTools;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running application as the older screens know it. The manifest's application is
 * MyApplication, which extends this class, so getInstance() is that one object.
 */
public class AppContext extends BaseApplication {

	private static AppContext instance;

	/** The same default preferences file that PreferencesUtil uses. */
	public SharedPreferences sharedPreference;
	public DisplayImageOptions userHeadOptions;
	/** The regions of assets/city_new.json by code: provinces, their cities in childs, and the cities' counties. */
	public Map<String, SelectDataModel> provinceMap;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate();
		userHeadOptions = initDisplayImageOptions(this);
		provinceMap = regions(AssetsUtils.readText(this, "city_new.json"));
	}

	private static Map<String, SelectDataModel> regions(String json) {
		Map<String, SelectDataModel> provinces = new LinkedHashMap<String, SelectDataModel>();
		List<Province> list = new Gson().fromJson(json, new TypeToken<List<Province>>() {}.getType());
		for (Province province : list) {
			SelectDataModel p = new SelectDataModel(province.areaId, province.areaName);
			provinces.put(p.getKey(), p);
			for (City city : province.cities) {
				SelectDataModel c = new SelectDataModel(city.areaId, city.areaName);
				p.getChilds().put(c.getKey(), c);
				if (city.counties != null) {
					for (County county : city.counties) {
						c.getChilds().put(county.areaId, new SelectDataModel(county.areaId, county.areaName));
					}
				}
			}
		}
		return provinces;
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
