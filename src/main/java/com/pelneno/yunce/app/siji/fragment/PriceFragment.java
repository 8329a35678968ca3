/*
 * Hosts a ViewPager of three child fragments under a tab indicator, with a title bar whose menu
 * item makes the mobile_company call through Utilty.mobile. The layout is inflated with a theme
 * wrapper so that the indicator takes the StyledIndicators style. initView builds the child list
 * in tab order, and the pager adapter serves pages from that list. Each page change posts a
 * RefushFragmentEventBean on the event bus whose type is the new tab index.
 */
package com.pelneno.yunce.app.siji.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.RefushFragmentEventBean;
import com.pelneno.yunce.app.siji.common.views.viewpagerindicator.TabPageIndicator;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 报价页viewpager
 * 
 */
public class PriceFragment extends BaseFragment {

	private LinearLayout back;
	private LinearLayout mobilecompany;
	private TextView title;
	private TextView menu;
	private ViewPager viewpager;
	private TabPageIndicator indicater;
	private TabPageIndicatorAdapter indicatoradpater;
	/**
	 * Order must match the fragments added to baselist in initView, because getItem and
	 * getPageTitle use the same index.
	 */
	private static final String[] TAB_TITLES = new String[] {"待成交", "已成交","未成交"};
	/**
	 * Fixes the page count at 3; adding a title without adding a fragment to baselist would make
	 * getItem fail with an out-of-range index.
	 */
	private int tabnum = TAB_TITLES.length;

	private ArrayList<BaseFragment> baselist;

	// 待成交
	private PriceWaitFragment priceWaitFragment;
	// 已成交
	private PriceHavedFragment priceHavedFragment;
	// 未成交
	private PriceNoFragment priceNoFragment;

	public static PriceFragment newInstance(Bundle bundle) {
		PriceFragment f = new PriceFragment();
		if (bundle != null) {
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflating through a cloned inflater with this wrapper applies the StyledIndicators theme
		// to this layout only, without changing the activity's theme.
		Context contextThemeWrapper = new ContextThemeWrapper(
				getActivity(), R.style.StyledIndicators);
		return inflater.cloneInContext(contextThemeWrapper).inflate(
				R.layout.fragment_price, container, false);
	}

	@Override
	protected void initView(View view) {
		back = (LinearLayout) view.findViewById(R.id.back_title);
		back.setOnClickListener(this);
		// The back button gets its listener but is hidden right away, so only the menu item can be
		// clicked.
		back.setVisibility(View.GONE);
		indicater = (TabPageIndicator) view.findViewById(R.id.indicator);
		viewpager = (ViewPager) view.findViewById(R.id.pager);
		title = (TextView) view.findViewById(R.id.name_title);
		title.setText(R.string.my_price_no);
		menu = (TextView) view.findViewById(R.id.menu_text);

		menu.setText(R.string.contract_peole);
		menu.setVisibility(View.VISIBLE);
		mobilecompany = (LinearLayout) view.findViewById(R.id.click_menu);
		mobilecompany.setOnClickListener(this);
		// Index 0 holds the pending tab, 1 the dealt tab and 2 the not-dealt tab, the same order
		// as TAB_TITLES.
		baselist = new ArrayList<BaseFragment>();

		priceWaitFragment = PriceWaitFragment.newInstance(null);
		baselist.add(priceWaitFragment);

		priceHavedFragment = PriceHavedFragment.newInstance(null);
		baselist.add(priceHavedFragment);
		
		priceNoFragment = PriceNoFragment.newInstance(null);
		baselist.add(priceNoFragment);
	
		indicatoradpater = new TabPageIndicatorAdapter(
				getChildFragmentManager());
		viewpager.setAdapter(indicatoradpater);

		indicater.setViewPager(viewpager);
		indicater.setPadding(10, 0, 10, 0);

		viewpager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				RefushFragmentEventBean bean=new RefushFragmentEventBean();
				// Type is the tab index 0, 1 or 2; listeners on the bus decide by this number
				// whether to reload.
				bean.type = position;
				BusProvider.getEventBusInstance().post(bean);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	void mOnClick(View view) {
		switch (view.getId()) {
		case R.id.click_menu:
			Utilty.mobile(getActivity(),
					getResources().getString(R.string.mobile_company));
			break;
		default:
			break;
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return baselist.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Upper-casing with Locale.US leaves the Chinese titles unchanged, but keeps the
			// result independent of the device locale.
			return TAB_TITLES[position].toUpperCase(Locale.US);
		}

		@Override
		public int getCount() {
			return tabnum;
		}

	}

}
