// Stand-in for the Xiaomi push SDK (served by no registry): one pass-through push message; its
// content is what the server sent. Delivered to PushMessageReceiver as the EXTRA_MESSAGE extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String content;

	public MiPushMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
