/*
 * Hosts three order tabs (in progress, completed, terminated) in a ViewPager under a
 * TabPageIndicator, and turns the title bar's menu into a call-the-company button. initView builds
 * the three child fragments once into baselist, and the inner adapter serves them by position, so
 * the list order must match TAB_TITLES. Each page selection posts a RefushFragmentEventBean whose
 * type is the position plus 3. The terminated tab sits at position 2, which gives type 5, the
 * value OrderEndFragment waits for before it loads.
 */
package com.pelneno.yunce.app.siji.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

public class OrderFragment extends BaseFragment{
    private static final String[] TAB_TITLES = new String[] { "进行中", "已完成", "已终止"};
    /**
     * Fixed at 3, one per title; the adapter reports it as the page count.
     */
    private int tabnum = TAB_TITLES.length;
    private ArrayList<BaseFragment> baselist;
    private OrderGoingFragment goingfragment;
    private OrderHavedFragment orderHavedFragment;
    private OrderEndFragment orderEndFragment;
    private TabPageIndicatorAdapter indicatoradpater;
    private ViewPager viewpager;
    private TabPageIndicator indicater;
    private LinearLayout back;
    private TextView title;
    private TextView menu;
    private LinearLayout mobilecompany;

    public static OrderFragment newInstance(Bundle bundle) {
        OrderFragment f = new OrderFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates through a themed wrapper so the layout, indicator included, picks up the
        // StyledIndicators style without changing the activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        // clone the inflater using the ContextThemeWrapper
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void initView(View view) {
        back = (LinearLayout) view.findViewById(R.id.back_title);
        back.setOnClickListener(this);
        back.setVisibility(View.GONE);
        indicater = (TabPageIndicator) view.findViewById(R.id.indicator);
        viewpager = (ViewPager) view.findViewById(R.id.pager);
        title = (TextView) view.findViewById(R.id.name_title);
        title.setText(R.string.order_title);
        menu = (TextView) view.findViewById(R.id.menu_text);
        menu.setText(R.string.contract_peole);
        menu.setVisibility(View.VISIBLE);
        mobilecompany = (LinearLayout) view.findViewById(R.id.click_menu);
        mobilecompany.setOnClickListener(this);
        // The order of adds fixes the page positions: 0 going, 1 finished, 2 terminated.
        baselist = new ArrayList<BaseFragment>();
        goingfragment = OrderGoingFragment.newInstance(null);
        baselist.add(goingfragment);
        orderHavedFragment = OrderHavedFragment.newInstance(null);
        baselist.add(orderHavedFragment);
        orderEndFragment = OrderEndFragment.newInstance(null);
        baselist.add(orderEndFragment);

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        indicatoradpater = new TabPageIndicatorAdapter(getChildFragmentManager());
        viewpager.setAdapter(indicatoradpater);
        indicater.setViewPager(viewpager);
        indicater.setPadding(10, 0, 10, 0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                RefushFragmentEventBean mRefushFragmentEventBean = new RefushFragmentEventBean();
                // Position 0 posts type 3, position 1 posts 4 and position 2 posts 5. Reordering
                // the tabs changes which fragment receives which type.
                mRefushFragmentEventBean.type = position + 3;
                BusProvider.getEventBusInstance().post(mRefushFragmentEventBean);
            }

            @Override
            public void onPageScrolled(int position, float percent, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    void mOnClick(View view) {
        switch (view.getId()) {
        case R.id.click_menu:
            // Same call row as on the profile page: the company number string resource goes to
            // Utilty.mobile.
            Utilty.mobile(getActivity(), getResources().getString(R.string.mobile_company));
            break;
        }
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter
    {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instances prebuilt in initView, so a position past the end of
            // baselist would throw.
            return baselist.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Upper-casing with the US locale leaves these Chinese titles unchanged, since the
            // characters have no case.
            return TAB_TITLES[position].toUpperCase(Locale.US);
        }

        @Override
        public int getCount() {
            // The count comes from tabnum, so any title added to TAB_TITLES also needs a matching
            // fragment in baselist.
            return tabnum;
        }
    }
}
