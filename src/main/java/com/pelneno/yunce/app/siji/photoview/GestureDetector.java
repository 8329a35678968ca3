package com.pelneno.yunce.app.siji.photoview;

import android.view.MotionEvent;

/**
 * Detects gestures from touch events and reports them to an OnGestureListener.
 */
public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling(); // Returns true if we are in the middle of a scale gesture

	void setOnGestureListener(OnGestureListener listener);

}
