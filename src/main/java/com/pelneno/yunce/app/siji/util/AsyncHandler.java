package com.pelneno.yunce.app.siji.util;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs work off the main thread, one piece after another, on a single background thread. */
public class AsyncHandler {

	private static final HandlerThread thread = new HandlerThread("AsyncHandler");
	private static final Handler handler;

	static {
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public static void post(Runnable runnable) {
		handler.post(runnable);
	}

	private AsyncHandler() {
	}
}
