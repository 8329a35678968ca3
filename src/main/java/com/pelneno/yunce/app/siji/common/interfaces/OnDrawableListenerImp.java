/*
 * Keeps a single-selection group: changeBack deselects every view registered through addView, then
 * selects the given view, even one that was never added.
 */
package com.pelneno.yunce.app.siji.common.interfaces;

import android.view.View;

import java.util.ArrayList;

public class OnDrawableListenerImp implements OnDrawableListener {
	
	ArrayList<View> mViewList = new ArrayList<View>();
	
	public OnDrawableListenerImp() {
		if (mViewList == null) {
			mViewList = new ArrayList<View>();
		}
	}

	@Override
	public void changeBack(View view) {
		for (View v : mViewList) {
			v.setSelected(false);
		}
		
		view.setSelected(true);
	}

	@Override
	public void addView(View view) {
		mViewList.add(view);
	}

}
