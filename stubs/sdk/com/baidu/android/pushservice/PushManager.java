// Stand-in for the Baidu Cloud Push SDK (served by no registry): a plain push service with nothing behind it;
// starting and stopping it does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}
}
