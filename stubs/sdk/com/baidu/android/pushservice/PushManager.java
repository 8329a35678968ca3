// Stand-in for the Baidu Cloud Push SDK (served by no registry): a plain push service that only
// remembers whether the app has it working (startWork) or stopped (stopWork).
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static boolean working;

	public static void startWork(Context context, int loginType, String apiKey) {
		working = true;
	}

	public static void stopWork(Context context) {
		working = false;
	}

	public static boolean isWorking() {
		return working;
	}
}
