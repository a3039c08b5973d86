// Stand-in for the XMarqueeView library (com.stx.xmarqueeview), written from the app's calls: the
// adapter whose subclass makes and fills the rows that an XMarqueeView scrolls through.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);
}
