package com.pelneno.yunce.app.siji.application;

import android.app.Activity;

import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.utilty.DBHelper;

import java.util.ArrayList;
import java.util.List;

/** The app's Application (named in the manifest). */
public class MyApplication extends AppContext {

	private static MyApplication instance;
	/** Search history of the find-cargo screen. */
	public static DBHelper dbHelper;
	/** Screens of the quoting flow, closed together once the quote is submitted. */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		dbHelper = new DBHelper(this);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
