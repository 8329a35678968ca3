/*
 * Exposes the string names of the pull-to-refresh library's start and end pull modes as constants,
 * for refreshing and loading more.
 */
package com.pelneno.yunce.app.siji.common.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 这个接口中设置一些刷新模式常量。
 */
public interface PullToRefreshListener {

    public static final String PULL_TO_REFRESH = PullToRefreshBase.Mode.PULL_FROM_START.toString();
    public static final String PULL_TO_LOADMORE = PullToRefreshBase.Mode.PULL_FROM_END.toString();
}
