package com.pelneno.yunce.app.siji.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads more when its footer is tapped. The screen
 * answers through its YCListViewListener and calls stopRefresh / stopLoadMore once the data has come; the
 * footer is there only while setPullLoadEnable(true).
 */
public class YCListView extends ListView {

	public interface YCListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private final int pullDistance;
	private YCListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	private float pulled;

	public YCListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = label(context);
		footer = label(context);
		footer.setText("查看更多");
		((View) footer.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && !loading && listener != null) {
					loading = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		addHeaderView((View) header.getParent(), null, false);
		addFooterView((View) footer.getParent(), null, false);
		showHeader(0, "下拉刷新");
		setPullLoadEnable(false);
	}

	/** A centred text in a row of its own, whose height height() sets (a list row itself never shrinks below its content). */
	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		row.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		return label;
	}

	private static void height(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	private void showHeader(float height, String text) {
		pulled = height;
		height(header, (int) height);
		header.setText(text);
	}

	public void setYCListViewListener(YCListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		height(footer, enable ? pullDistance : 0);
	}

	public void stopRefresh() {
		refreshing = false;
		showHeader(0, "下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = lastY < 0 ? 0 : event.getRawY() - lastY;
				lastY = event.getRawY();
				if (!refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
					float height = Math.max(0, pulled + dy / 2);
					showHeader(height, height > pullDistance ? "松开刷新" : "下拉刷新");
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (!refreshing && pulled > 0) {
					if (pulled > pullDistance && listener != null) {
						refreshing = true;
						showHeader(pullDistance, "正在刷新...");
						listener.onRefresh();
					} else {
						showHeader(0, "下拉刷新");
					}
					// A pull is no tap on the row it started on.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
