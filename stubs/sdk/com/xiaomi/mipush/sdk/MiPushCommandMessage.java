// Stand-in for the Xiaomi push SDK (served by no registry): the result of a command the app gave the
// push service (e.g. MiPushClient.COMMAND_REGISTER, whose first argument is the registration id).
// Delivered to PushMessageReceiver as the EXTRA_COMMAND_MESSAGE extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String command;
	private final long resultCode;
	private final ArrayList<String> commandArguments;

	public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
		this.command = command;
		this.resultCode = resultCode;
		this.commandArguments = new ArrayList<String>(commandArguments);
	}

	public String getCommand() {
		return command;
	}

	/** 0 when the command succeeded. */
	public long getResultCode() {
		return resultCode;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}
}
