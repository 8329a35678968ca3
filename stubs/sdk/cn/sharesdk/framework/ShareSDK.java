// Stand-in for ShareSDK (served by no registry): initSDK sets up the share platforms the app uses
// (QQ, Wechat, WechatMoments, SinaWeibo, QZone) once per process; getPlatform returns the one of that
// name, always the same object, or null for a name not set up (or before initSDK).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static synchronized void initSDK(Context context) {
		if (platforms.isEmpty()) {
			add(new Platform("QQ"));
			add(new Platform("Wechat"));
			add(new Platform("WechatMoments"));
			add(new SinaWeibo());
			add(new QZone());
		}
	}

	private static void add(Platform platform) {
		platforms.put(platform.getName(), platform);
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		return platforms.get(name);
	}
}
