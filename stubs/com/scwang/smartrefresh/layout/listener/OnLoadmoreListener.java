// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): called when the user pulls up past the end to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
