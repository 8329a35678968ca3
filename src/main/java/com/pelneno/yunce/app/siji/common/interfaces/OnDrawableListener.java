package com.pelneno.yunce.app.siji.common.interfaces;

import android.view.View;

/**
 * 点击事件的统一处理
 */
public interface OnDrawableListener {
	// 点击后切换选中状态
	void changeBack(View view);

	/**
	 * 添加组建列表视图
	 * 
	 * @param view
	 */
	void addView(View view);

}
