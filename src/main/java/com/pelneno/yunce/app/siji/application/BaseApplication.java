/*
 * Sets up the one shared ImageLoader at application start, before any screen can call
 * displayImage. Its default options, also returned by initDisplayImageOptions for per-call use,
 * cache in memory and on disk and follow the picture's EXIF orientation.
 */
package com.pelneno.yunce.app.siji.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Sets up the image loader that every screen and adapter uses. */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(initDisplayImageOptions(this))
				.build());
	}

	public static DisplayImageOptions initDisplayImageOptions(Context context) {
		// Builds a new options object on each call, with the same settings as the loader's
		// default.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}
}
