// Stand-in for the Xiaomi push SDK (served by no registry): registerPush registers the app with the
// push service, which gives it a registration id (random, one per process) and reports the result to
// the app's PushMessageReceiver with a broadcast to this package (action
// PushMessageReceiver.ACTION_RECEIVE_MESSAGE, extra PushMessageReceiver.EXTRA_COMMAND_MESSAGE).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

	public static final String COMMAND_REGISTER = "register";

	private static String regId;

	public static synchronized void registerPush(Context context, String appId, String appKey) {
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE,
				new MiPushCommandMessage(COMMAND_REGISTER, 0L, Collections.singletonList(regId)));
		context.sendBroadcast(intent);
	}
}
