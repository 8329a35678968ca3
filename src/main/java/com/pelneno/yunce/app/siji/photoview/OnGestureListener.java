package com.pelneno.yunce.app.siji.photoview;

/**
 * Interface definition for a callback to be invoked when a move gesture has occurred on the ImageView
 * 主要是几个手势
 */
public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}
