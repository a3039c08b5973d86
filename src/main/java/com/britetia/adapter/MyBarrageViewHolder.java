/*
 * Holds one barrage item's views. The constructor looks up the avatar image and content text once,
 * and onBind, called for each item by the barrage adapter, sets the content text and loads the
 * sender avatar into the head view.
 */
package com.britetia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.britetia.R;
import com.britetia.bean.BlessingBarrageBean;
import com.britetia.global.GlobalKt;

public class MyBarrageViewHolder extends BarrageAdapter.BarrageViewHolder<BlessingBarrageBean> {

    private TextView mContent;
    private ImageView mHeadView;

    public MyBarrageViewHolder(View v) {
        super(v);
        mHeadView = (ImageView) v.findViewById(R.id.iv_headview);
        mContent = (TextView) v.findViewById(R.id.tv_content);
    }

    @Override
    protected void onBind(BlessingBarrageBean data) {
        mContent.setText(data.getContent());
        GlobalKt.showImg(data.getSendAvatarUrl(), mHeadView);
    }
}
