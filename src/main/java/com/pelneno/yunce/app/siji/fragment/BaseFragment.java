package com.pelneno.yunce.app.siji.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the tab and page fragments. The view is made and initialised once per fragment: when the
 * fragment is attached again (tab switch, pager page coming back) the same view is handed back, so
 * initView, and the EventBus registration the fragments make in it, runs only once.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Toast toast;
	protected ImageLoader imageLoader;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
			imageLoader = ImageLoader.getInstance();
			rootView = setContentView(inflater, container, savedInstanceState);
			initView(rootView);
		} else if (rootView.getParent() instanceof ViewGroup) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		mOnClick(v);
	}

	protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initView(View view);

	abstract void mOnClick(View view);
}
