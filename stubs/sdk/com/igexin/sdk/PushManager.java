// Stand-in for the Getui push SDK (served by no registry): initialize gives the app a client id
// (random, one per process) and tells the app's receiver about it, as the push service does, with a
// broadcast to this package: action ACTION_APPID, int extra "action" = GET_CLIENTID, string extra
// "clientid".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	public static final String ACTION_APPID = "com.igexin.sdk.action.APPID";
	public static final String EXTRA_ACTION = "action";
	public static final String EXTRA_CLIENT_ID = "clientid";
	public static final int GET_CLIENTID = 10002;

	private static final PushManager INSTANCE = new PushManager();

	private String clientId;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = new Intent(ACTION_APPID);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ACTION, GET_CLIENTID);
		intent.putExtra(EXTRA_CLIENT_ID, clientId);
		context.sendBroadcast(intent);
	}
}
