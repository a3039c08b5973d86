package com.britetia.adapter.news;

import android.view.View;
import android.widget.LinearLayout;

import com.britetia.bean.LiveListBean;
import com.britetia.http.Url;

class LiveListAdapter$1 implements View.OnClickListener {
	final LiveListAdapter adapter;
	final LiveListBean data;
	final LinearLayout llLiveFm;

	LiveListAdapter$1(LiveListAdapter adapter, LiveListBean liveListBean, LinearLayout linearLayout) {
		this.adapter = adapter;
		this.data = liveListBean;
		this.llLiveFm = linearLayout;
	}


	@Override
	public void onClick(View v) {
		// The share link is the live share page with the item id as the query parameter. The cover
		// layout, not the tapped icon, is passed as the view.
		String liveH5Url = Url.INSTANCE.getShareLive() + "?id=" + this.data.getId();
		String shareTitle = "直播：" + this.data.getTitle();
		adapter.showShareDialog(this.llLiveFm, liveH5Url, shareTitle);
	}
}
