/*
 * A paged picture viewer whose pages come from the "image_urls" list, with a "position/total"
 * counter that the page listener keeps in step. The adapter builds one zoomable ImageView per page
 * and stores its PhotoViewAttacher as the view's tag. destroyItem later reads that tag to release
 * the attacher before removing the page.
 */
package com.pelneno.yunce.app.siji.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * Shows the pictures of "image_urls" one at a time, starting at "url" when it is one of them. Each page
 * zooms and moves its picture as ImageDetailsActivity does (PhotoViewAttacher); a tap on a picture closes
 * the screen.
 */
public class ImagePagerActivity extends BaseActivity {

	private ArrayList<String> urls;
	private TextView index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_activity);
		urls = getIntent().getStringArrayListExtra("image_urls");
		// A missing extra becomes an empty list, so getCount and showIndex still work; the pager
		// is then empty and the counter reads "1/0".
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		index = (TextView) findViewById(R.id.image_index);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ImageAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// indexOf gives -1 when "url" is absent, null or not in the list, and max turns that into
		// the first page; with "url" at index 2 the screen opens on "3/n".
		int start = Math.max(0, urls.indexOf(getIntent().getStringExtra("url")));
		pager.setCurrentItem(start);
		// Called directly because the listener may not report the page first shown, so the counter
		// would otherwise stay blank.
		showIndex(start);
	}

	private void showIndex(int position) {
		index.setText((position + 1) + "/" + urls.size());
	}

	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is keyed by its own view, since instantiateItem returns the very ImageView it
			// added to the container.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImagePagerActivity.this);
			PhotoViewAttacher attacher = new PhotoViewAttacher(image);
			attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					customFinish();
				}
			});
			// destroyItem finds this page's attacher only through this tag, so the tag must stay
			// the attacher.
			image.setTag(attacher);
			imageLoader.displayImage(urls.get(position), image, imgoptions);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((PhotoViewAttacher) ((View) object).getTag()).cleanup();
			container.removeView((View) object);
		}
	}
}
