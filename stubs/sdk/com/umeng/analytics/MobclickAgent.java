// Stand-in for the Umeng analytics SDK (served by no registry): signing the user in and off records
// nothing and sends nothing anywhere.
package com.umeng.analytics;

public class MobclickAgent {

	public static void onProfileSignIn(String id) {
	}

	public static void onProfileSignOff() {
	}
}
