package com.pelneno.yunce.app.siji;

import android.os.Environment;

import com.pelneno.yunce.app.siji.utilty.Utilty;

/** Settings of the older screens. */
public class Config {

	/** Folder (ending in "/") where taken and cropped photos are kept before upload: the main screens' temp folder. */
	public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Utilty.DEFAULT_TEMP;
}
