/*
 * Hosts the four main tabs (home, price, order and me) as fragments in one container, and switches
 * between them when a tab view is clicked. Each fragment is created lazily once per activity
 * instance. Switching detaches the outgoing fragment, stores its reference in a Bundle under its
 * tag, and later attaches it again instead of adding a new one. The activity also starts
 * AppService, exposes its latest instance through a static getter, and sends the task to the
 * background on a second back press within three seconds.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.interfaces.OnDrawableListenerImp;
import com.pelneno.yunce.app.siji.fragment.HomeFragment;
import com.pelneno.yunce.app.siji.fragment.MeFragment;
import com.pelneno.yunce.app.siji.fragment.OrderFragment;
import com.pelneno.yunce.app.siji.fragment.PriceFragment;
import com.pelneno.yunce.app.siji.service.AppService;

public class HomeActivity extends BaseActivity {
	/** ********************变量******************** */
	/** Fragment管理器 */
	private FragmentManager mFManager = null;
	/** Fragment Bundle */
	private Bundle bundle = new Bundle();
	/** 当前Fragment */
	private Fragment mCurrentFragment = null;
	/** 当前Fragment名 */
	private String mCurFragName = "";

	private static final int CONSTANT = 2;
	// 主页框架fragment
	private static final String TAB_INDEXFRAGMENT = "TAB_MESSAGEFRAGMENT";
	/**
	 * The tag strings are used only as keys into bundle and as mCurFragName, so they need to stay
	 * distinct from one another, whatever their text.
	 */
	private static final String TAB_PRICEFRAGMENT = "TAB_CRMFRAGMENT";
	private static final String TAB_ORDERFRAGMENT = "TAB_WORKFRAGMENT";
	// 我的
	private static final String TAB_MEFRAGMENT = "TAB_MEFRAGMENT";

	/** ********************对象相关********************** */

	/** Fragment引用 */
	private HomeFragment mHomeFragment = null;
	private PriceFragment mPriceFragment = null;
	private OrderFragment mOrderFragment = null;
	private MeFragment mMeFragment = null;

	/** OnDrawableListener事件 */
	private OnDrawableListenerImp mOnDraw;

	public HomeActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		// AppService is started on every onCreate, including recreation after a configuration
		// change.
		startService(new Intent(HomeActivity.this, AppService.class));
		initView();
		initFragment(savedInstanceState);
	}

	/** ********************初始化方法******************** */
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Each new instance overwrites the static reference, so getInstance returns the most
		// recently created activity.
		instance = this;

		container = (RelativeLayout) findViewById(R.id.home_container_layout);
		mIndexTab = (TextView) findViewById(R.id.home_tab_index);
		mPriceTab = (TextView) findViewById(R.id.home_tab_price);
		mOrderTab = (TextView) findViewById(R.id.home_tab_work);
		mMeTab = (TextView) findViewById(R.id.home_tab_me);
		mIndexTab.setOnClickListener(this);
		mPriceTab.setOnClickListener(this);
		mOrderTab.setOnClickListener(this);
		mMeTab.setOnClickListener(this);
		// The four tabs are registered here, and changeBack is passed the selected tab after each
		// successful switch.
		mOnDraw = new OnDrawableListenerImp();
		mOnDraw.addView(mIndexTab);
		mOnDraw.addView(mPriceTab);
		mOnDraw.addView(mOrderTab);
		mOnDraw.addView(mMeTab);

	}

	/** 初始化Fragment */
	private void initFragment(Bundle savedInstanceState) {
		// The default tab loads only on a fresh start; after recreation, onRestoreInstanceState
		// loads it instead.
		if (container != null && savedInstanceState == null) {
			// 默认加载首页消息界面
			showFragment(TAB_INDEXFRAGMENT, mIndexTab);
		}
	}

	/** 重建fragment */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// After recreation the fragment fields and mCurrentFragment are null, so a new
		// HomeFragment is created and added. The tab the framework restored is removed first, or
		// both would show in the container.
		super.onRestoreInstanceState(savedInstanceState);
		FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			restored.remove(fragment);
		}
		// The removal is committed synchronously so that it finishes before showFragment adds the
		// new HomeFragment to the same container.
		restored.commitNowAllowingStateLoss();
		// 加载首页消息界面
		showFragment(TAB_INDEXFRAGMENT, mIndexTab);
	};

	/** ********************私有方法******************** */
	/**
	 * onFragment管理
	 * 
	 * @param destTab
	 *            目标Fragment Tag名
	 * @param tab
	 *            目标Fragment Tag View
	 */
	private void showFragment(String destTab, View tab) {
		// The tag picks which fragment field to use, creating it on first use. An unknown tag does
		// nothing.
		if (TAB_INDEXFRAGMENT.equals(destTab)) {
			if (mHomeFragment == null) {
				mHomeFragment = HomeFragment.newInstance(null);

			}
			showFragment(mHomeFragment, TAB_INDEXFRAGMENT, tab);
		}

		else if (TAB_PRICEFRAGMENT.equals(destTab)) {
			if (mPriceFragment == null) {
				mPriceFragment = PriceFragment.newInstance(null);

			}
			showFragment(mPriceFragment, TAB_PRICEFRAGMENT, tab);
		} else if (TAB_ORDERFRAGMENT.equals(destTab)) {
			if (mOrderFragment == null) {
				mOrderFragment = OrderFragment.newInstance(null);
			}
			showFragment(mOrderFragment, TAB_ORDERFRAGMENT, tab);
		} else if (TAB_MEFRAGMENT.equals(destTab)) {
			if (mMeFragment == null) {
				mMeFragment = MeFragment.newInstance(null);
			}
			showFragment(mMeFragment, TAB_MEFRAGMENT, tab);
		}

	}

	/**
	 * onFragment管理
	 * 
	 * @param fragment
	 *            目标Fragment
	 * @param destTab
	 *            目标Fragment Tag名
	 * @param tab
	 *            目标Fragment Tag View
	 */
	private void showFragment(Fragment fragment, String destTab, View tab) {
		try {
			// Tapping the tab that is already shown is a no-op.
			if (mCurrentFragment != fragment) {
				if (mFManager == null) {
					mFManager = getSupportFragmentManager();
				}
				FragmentTransaction mFTransaction = mFManager.beginTransaction();
				// This returns the fragment stored earlier under this tag by putFragment, or null
				// on the first visit, which decides between attach and add below. Example: with
				// home showing, tapping price finds nothing, stores home under its tag, adds price
				// and detaches home. Tapping home then finds it, attaches it and detaches price.
				Fragment frag = mFManager.getFragment(bundle, destTab);

				if (mCurrentFragment != null) {
					mFManager.saveFragmentInstanceState(mCurrentFragment);
					mFManager.putFragment(bundle, mCurFragName, mCurrentFragment);
				}

				if (frag != null) {
					mFTransaction.attach(frag);
				} else {
					mFTransaction.add(R.id.home_container_layout, fragment);
				}

				if (mCurrentFragment != null) {
					// Detach removes the outgoing view but keeps the fragment in the manager, so
					// the reference stored in bundle can be attached again.
					mFTransaction.detach(mCurrentFragment);
				}
				mFTransaction.commitAllowingStateLoss();
				// Running the transaction now makes the container match mCurrentFragment before
				// the next switch reads it.
				mFManager.executePendingTransactions();
				mCurrentFragment = fragment;
				mCurFragName = destTab;

				// 调用OnDrawable事件
				mOnDraw.changeBack(tab);
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed; if it happens before the fields are updated,
			// the current tab stays as it was.
			e.printStackTrace();
		}
	}

	private RelativeLayout container;

	private TextView mIndexTab, mPriceTab, mOrderTab, mMeTab;

	private static HomeActivity instance;

	public static HomeActivity getInstance() {
		return instance;
	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.home_tab_index:
			showFragment(TAB_INDEXFRAGMENT, mIndexTab);
			break;
		case R.id.home_tab_price:
			showFragment(TAB_PRICEFRAGMENT, mPriceTab);
			break;
		case R.id.home_tab_work:

			showFragment(TAB_ORDERFRAGMENT, mOrderTab);

			break;
		case R.id.home_tab_me:
			showFragment(TAB_MEFRAGMENT, mMeTab);
			break;
		}
	}

	private final int DELAY_TIME = 3000;
	private long mPressedTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// Example: mPressedTime starts at 0, so the first press always shows the hint and records
		// the time. A second press 2000 ms later moves the task back without finishing, while one
		// 4000 ms later shows the hint again. Back is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mPressedTime) > DELAY_TIME) {
				toast.setText("再次点击退出app");
				toast.show();
				mPressedTime = System.currentTimeMillis();
			} else {
				moveTaskToBack(false);
			}
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
}
