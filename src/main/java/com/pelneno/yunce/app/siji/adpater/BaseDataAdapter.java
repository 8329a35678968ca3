/*
 * Holds rows in a list that getCount, getItem and getData read and that addData, addDatas, setData
 * and clearDatas change, while getView passes each row to the subclass's mGetView. The constructor
 * makes the inflater, a reusable toast and the image display options that subclasses use when
 * binding rows.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 * 
 * @param <T> 数据类型
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

	/** 画图 */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
	protected Toast toast;
	protected LayoutInflater mLayoutInflater;

	/** 数据 */
	protected List<T> datas = new ArrayList<T>();
	/**
	 * Subclasses reuse this one toast by calling setText and then show, so repeated messages go
	 * through the same toast.
	 */
	public BaseDataAdapter(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		mLayoutInflater = LayoutInflater.from(context);
		options = BaseApplication.initDisplayImageOptions(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return getData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		return mGetView(postion, convertView, parent);
	}

	/**
	 * 由子类创建每一行的视图
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	protected abstract View mGetView(final int position, final View convertView, final ViewGroup parent);

	/**
	 * Out-of-range indexes return null instead of throwing: with 3 items, getData(3) and
	 * getData(-1) are both null.
	 */
	public T getData(int postion) {
		return postion < datas.size() && postion >= 0 ? datas.get(postion)
				: null;
	}

	public List<T> getDatas() {
		return datas;
	}

	/**
	 * Null items are skipped here, as are null lists in addDatas.
	 */
	public void addData(T data) {
		if (data != null)
			datas.add(data);
	}

	public void addDatas(List<T> mDatas) {
		if (mDatas != null)
			datas.addAll(mDatas);
	}

	/**
	 * Keeps the caller's list itself rather than copying it; it must not be null, since getCount
	 * calls size on it.
	 */
	public void setData(List<T> mDatas) {
		datas = mDatas;
	}

	public void clearDatas() {
		datas.clear();
	}


}
