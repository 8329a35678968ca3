// Stand-in for ShareSDK (served by no registry): one share platform. No share service is reached:
// share() reports ACTION_SHARE complete;
// authorize() makes the account valid and reports ACTION_AUTHORIZING complete; removeAccount() makes
// it invalid. Results go to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private boolean valid;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * The empty body ignores the flag; in ShareSDK this setting chooses whether authorization goes
	 * through single sign-on.
	 */
	public void SSOSetting(boolean ssoSetting) {
	}

	public void removeAccount() {
		valid = false;
	}

	public void authorize() {
		valid = true;
		complete(ACTION_AUTHORIZING);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE);
	}

	private void complete(final int action) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onComplete(Platform.this, action, new HashMap<String, Object>());
			}
		});
	}

	/** What to share; each platform reads the fields it supports. */
	public static class ShareParams {

		private int shareType;
		private String title;
		private String text;
		private String url;
		private String imageUrl;
		private Bitmap imageData;
		private String titleUrl;
		private String comment;
		private String site;
		private String siteUrl;
		private String imagePath;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}
}
