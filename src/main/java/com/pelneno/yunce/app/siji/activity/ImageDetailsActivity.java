/*
 * Shows one image from a URL full-screen with pinch and zoom support. A spinning placeholder runs
 * while Universal Image Loader fetches the image. Either load callback then shows the bitmap or an
 * error icon and attaches a PhotoViewAttacher. The callbacks also set isExit, which the back key
 * and photo tap rely on to close the screen. onDestroy releases the attacher if one was created.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.photoview.PhotoViewAttacher;

/**
 * 功能：图片详情
 * 
 */
public class ImageDetailsActivity extends BaseLoginActivity {

	private ImageView imgDetails;
	/**
	 * Stays null until a load callback runs, which is why onDestroy checks it.
	 */
	private PhotoViewAttacher mAttacher;
	private ImageView loadImg;
	/**
	 * Becomes true only once loading has succeeded or failed; until then back does nothing.
	 */
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_details);
		Intent intent = getIntent();
		String imageUrl = intent.getStringExtra("image_url");
		this.loadImg = (ImageView) super.findViewById(R.id.loading_img);
		this.loadImg.setVisibility(View.VISIBLE);
		Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.roraterepeat);
		loadImg.startAnimation(mAnimation);
		this.imgDetails = (ImageView) this.findViewById(R.id.img_detail);
		// Waits 1000 ms before loading and decodes without scaling. The Handler is created here in
		// onCreate, so the callbacks are posted to the UI thread and may touch views directly.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.licence_default)
				.showImageForEmptyUri(R.drawable.licence_default)
				.showImageOnFail(R.drawable.icon_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(1000)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
		// Passing null as the target size leaves sizing to the loader, since no view is bound; the
		// result is shown from the callbacks.
		ImageLoader.getInstance().loadImage(imageUrl, null, options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						loadImg.setVisibility(View.GONE);
						imgDetails.setImageResource(R.drawable.icon_error);
						// The attacher is attached even to the error icon, so tapping it also
						// closes the screen.
						mAttacher = new PhotoViewAttacher(imgDetails);
						mAttacher.setOnPhotoTapListener(new PhotoTapListener());
						isExit = true;
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						loadImg.setVisibility(View.GONE);
						imgDetails.setImageBitmap(loadedImage);
						mAttacher = new PhotoViewAttacher(imgDetails);
						mAttacher.setOnPhotoTapListener(new PhotoTapListener());
						isExit = true;
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAttacher != null) {
			mAttacher.cleanup();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is always consumed here, so pressing it while the image is still loading is ignored
		// instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截back按键，处理返回按键事件

			if (isExit) {
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			finish();
		}
	}
}
