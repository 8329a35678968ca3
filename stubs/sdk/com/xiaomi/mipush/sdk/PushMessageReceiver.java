// Stand-in for the Xiaomi push SDK (served by no registry): the base of the app's push receiver. The
// push service reaches it with a broadcast of action ACTION_RECEIVE_MESSAGE carrying either a
// MiPushCommandMessage (EXTRA_COMMAND_MESSAGE) or a pass-through MiPushMessage (EXTRA_MESSAGE), and
// onReceive hands it to the matching callback. The service here sends no notification messages, so
// the two notification callbacks exist only for the app's receiver to override.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String EXTRA_COMMAND_MESSAGE = "command_message";
	public static final String EXTRA_MESSAGE = "message";

	@Override
	public void onReceive(Context context, Intent intent) {
		Serializable command = intent.getSerializableExtra(EXTRA_COMMAND_MESSAGE);
		if (command instanceof MiPushCommandMessage) {
			MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
			if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
				onReceiveRegisterResult(context, commandMessage);
			}
			onCommandResult(context, commandMessage);
		}
		Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
		if (message instanceof MiPushMessage) {
			onReceivePassThroughMessage(context, (MiPushMessage) message);
		}
	}

	public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

	public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

	public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

	public abstract void onCommandResult(Context context, MiPushCommandMessage message);

	public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
