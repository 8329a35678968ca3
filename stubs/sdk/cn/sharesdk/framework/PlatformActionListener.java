// Stand-in for ShareSDK (served by no registry): how a Platform reports the end of an action
// (Platform.ACTION_SHARE, Platform.ACTION_AUTHORIZING) to the app, on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
