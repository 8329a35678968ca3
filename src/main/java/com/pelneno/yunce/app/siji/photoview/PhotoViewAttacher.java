package com.pelneno.yunce.app.siji.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Makes the picture of an ImageView zoomable: it is shown fitted (centred, whole) and a pinch scales it up to
 * MAX_SCALE times that; drag and fling move it, never leaving a gap at an edge it could fill. A single tap on the
 * picture reaches the OnPhotoTapListener. The view's scale type becomes MATRIX; the fitted position follows the
 * drawable and the view's size. While the picture is not zoomed, a drag is left to the parent (a ViewPager pages).
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, ViewTreeObserver.OnPreDrawListener {

	/** A single tap on the picture; x and y are the tapped point as fractions (0..1) of its width and height. */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 3f;

	private ImageView imageView;
	private final GestureDetector scaleDragDetector;
	private final android.view.GestureDetector tapDetector;
	/** The fitted position, then the user's zoom and move on top of it. */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private Drawable fittedDrawable;
	private int fittedWidth;
	private int fittedHeight;
	private OnPhotoTapListener photoTapListener;
	private FlingRunnable fling;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnPreDrawListener(this);
		scaleDragDetector = new ScaleDragDetector(imageView.getContext());
		scaleDragDetector.setOnGestureListener(this);
		tapDetector = new android.view.GestureDetector(imageView.getContext(),
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						RectF rect = displayRect();
						if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
							photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
									(e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
						}
						return true;
					}
				});
		fit();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	/** Lets go of the view: touches, layout changes and the listener are no longer followed. */
	public void cleanup() {
		if (imageView == null) {
			return;
		}
		cancelFling();
		imageView.setOnTouchListener(null);
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		if (observer.isAlive()) {
			observer.removeOnPreDrawListener(this);
		}
		photoTapListener = null;
		imageView = null;
	}

	@Override
	public boolean onPreDraw() {
		fit();
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		fit();
		ViewParent parent = v.getParent();
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			cancelFling();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		// The matrix works in the view's content area, inside its padding.
		MotionEvent local = MotionEvent.obtain(ev);
		local.offsetLocation(-v.getPaddingLeft(), -v.getPaddingTop());
		scaleDragDetector.onTouchEvent(local);
		tapDetector.onTouchEvent(local);
		local.recycle();
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scaleDragDetector.isScaling()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		apply();
		ViewParent parent = imageView.getParent();
		if (parent != null && scale() <= 1f) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		cancelFling();
		RectF rect = displayRect();
		if (rect != null) {
			fling = new FlingRunnable(rect, (int) velocityX, (int) velocityY);
			imageView.postOnAnimation(fling);
		}
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = scale();
		float factor = Math.max(1f / scale, Math.min(scaleFactor, MAX_SCALE / scale));
		suppMatrix.postScale(factor, factor, focusX, focusY);
		apply();
	}

	private float scale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private int contentWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int contentHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	/** Fits the picture into the view again when the drawable or the view's size changed; the zoom starts over. */
	private void fit() {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		int width = contentWidth();
		int height = contentHeight();
		if (drawable == fittedDrawable && width == fittedWidth && height == fittedHeight) {
			return;
		}
		fittedDrawable = drawable;
		fittedWidth = width;
		fittedHeight = height;
		baseMatrix.reset();
		suppMatrix.reset();
		if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** Keeps the picture centred where it is smaller than the view and without gaps where it is larger, then shows it. */
	private void apply() {
		RectF rect = displayRect();
		if (rect != null) {
			suppMatrix.postTranslate(correction(rect.left, rect.right, contentWidth()),
					correction(rect.top, rect.bottom, contentHeight()));
		}
		imageView.setImageMatrix(drawMatrix());
	}

	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	private Matrix drawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/** Where the picture is drawn in the content area; null without a picture. */
	private RectF displayRect() {
		Drawable drawable = imageView == null ? null : imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix().mapRect(rect);
		return rect;
	}

	private void cancelFling() {
		if (fling != null) {
			fling.scroller.forceFinished(true);
			fling = null;
		}
	}

	/** Moves the picture on after a fling, one animation frame at a time, until it stops or reaches its edges. */
	private class FlingRunnable implements Runnable {
		final OverScroller scroller = new OverScroller(imageView.getContext());
		private int currentX;
		private int currentY;

		FlingRunnable(RectF rect, int velocityX, int velocityY) {
			currentX = Math.round(-rect.left);
			currentY = Math.round(-rect.top);
			int rangeX = Math.max(0, Math.round(rect.width() - contentWidth()));
			int rangeY = Math.max(0, Math.round(rect.height() - contentHeight()));
			scroller.fling(currentX, currentY, velocityX, velocityY, 0, rangeX, 0, rangeY);
		}

		@Override
		public void run() {
			if (fling != this || imageView == null || !scroller.computeScrollOffset()) {
				return;
			}
			suppMatrix.postTranslate(currentX - scroller.getCurrX(), currentY - scroller.getCurrY());
			apply();
			currentX = scroller.getCurrX();
			currentY = scroller.getCurrY();
			imageView.postOnAnimation(this);
		}
	}

	/**
	 * Reads pinches (ScaleGestureDetector) and drags of the pointers' centre beyond the touch slop, and a fling when
	 * a drag ends fast enough.
	 */
	private static class ScaleDragDetector implements GestureDetector {
		private final ScaleGestureDetector scaleDetector;
		private final float touchSlop;
		private final float minFlingVelocity;
		private OnGestureListener listener;
		private VelocityTracker velocityTracker;
		private boolean dragging;
		private float lastX;
		private float lastY;

		ScaleDragDetector(Context context) {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			touchSlop = configuration.getScaledTouchSlop();
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					float factor = detector.getScaleFactor();
					if (Float.isNaN(factor) || Float.isInfinite(factor)) {
						return false;
					}
					listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
					return true;
				}
			});
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			scaleDetector.onTouchEvent(ev);
			float x = centre(ev, true);
			float y = centre(ev, false);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) {
					dragging = Math.hypot(x - lastX, y - lastY) >= touchSlop;
				}
				if (!dragging) {
					return true;
				}
				listener.onDrag(x - lastX, y - lastY);
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging && velocityTracker != null) {
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000);
					float vx = velocityTracker.getXVelocity();
					float vy = velocityTracker.getYVelocity();
					if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
						listener.onFling(x, y, -vx, -vy);
					}
				}
				recycle();
				break;
			case MotionEvent.ACTION_CANCEL:
				recycle();
				break;
			default:
				break;
			}
			lastX = x;
			lastY = y;
			return true;
		}

		private void recycle() {
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
		}

		/** The centre of the pointers that stay down (a lifting pointer no longer counts). */
		private static float centre(MotionEvent ev, boolean horizontal) {
			int lifting = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
			float sum = 0;
			int count = 0;
			for (int i = 0; i < ev.getPointerCount(); i++) {
				if (i != lifting) {
					sum += horizontal ? ev.getX(i) : ev.getY(i);
					count++;
				}
			}
			return count == 0 ? 0 : sum / count;
		}
	}
}
