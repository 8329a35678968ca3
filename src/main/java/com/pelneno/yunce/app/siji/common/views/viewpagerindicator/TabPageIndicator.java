package com.pelneno.yunce.app.siji.common.views.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip over the quote and order pagers: the ViewPagerIndicator library's TabPageIndicator
 * under the name the layouts use. It takes its look from vpiTabPageIndicatorStyle, which the
 * StyledIndicators theme sets.
 */
public class TabPageIndicator extends com.viewpagerindicator.TabPageIndicator {

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
