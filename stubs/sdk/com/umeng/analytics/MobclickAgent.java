// Stand-in for the Umeng analytics SDK (served by no registry): keeps the id of the signed-in user
// between onProfileSignIn and onProfileSignOff; nothing is sent anywhere.
package com.umeng.analytics;

public class MobclickAgent {

	private static String profileId;

	public static void onProfileSignIn(String id) {
		profileId = id;
	}

	public static void onProfileSignOff() {
		profileId = null;
	}

	public static String getProfileId() {
		return profileId;
	}
}
