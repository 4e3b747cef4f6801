/*
 * Small replacement of SmartRefreshLayout 1.1 (not served by any registry here), written from the app's calls:
 * the layout's state as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh after that many milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after that many milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
