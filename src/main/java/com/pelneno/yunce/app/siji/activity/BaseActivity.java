package com.pelneno.yunce.app.siji.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.application.BaseApplication;
import com.pelneno.yunce.app.siji.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: one reusable toast, the image loader and its options, click dispatch to
 * mOnClick, and run-time permission requests. It installs no content view, so subclasses may still
 * call requestWindowFeature after super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** Request code of requestRunPermisssion; the screens use 1, 6 and 7 themselves. */
	private static final int RUN_PERMISSION_REQUEST = 100;

	protected Toast toast;
	protected Context context;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions imgoptions;
	private PermissionListener permissionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		imageLoader = ImageLoader.getInstance();
		imgoptions = BaseApplication.initDisplayImageOptions(this);
	}

	@Override
	public void onClick(View v) {
		mOnClick(v);
	}

	/** Clicks of views whose listener is this screen; screens that set none need not override it. */
	protected void mOnClick(View v) {
	}

	/** Closes this screen. */
	public void customFinish() {
		finish();
	}

	/** Asks for the permissions not yet granted; the listener hears the outcome. */
	protected void requestRunPermisssion(String[] permissions, PermissionListener listener) {
		permissionListener = listener;
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			listener.onGranted();
		} else {
			ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), RUN_PERMISSION_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != RUN_PERMISSION_REQUEST || permissionListener == null) {
			return;
		}
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		if (denied.isEmpty()) {
			permissionListener.onGranted();
		} else {
			permissionListener.onDenied(denied);
		}
	}
}
