/*
 * Binds live-stream entries into list rows, showing the cover, title, creator avatar and name, a
 * reformatted start time and a status icon picked from the end flag. A row tap goes through the
 * adapter's own onClick, which reads the position stored in the row's tag and forwards it to the
 * base class's item listener. Each share icon gets a ShareClickListener holding that row's bean
 * and cover layout. On tap it builds the share URL and title and calls back into showShareDialog,
 * which wires each share channel of the dialog to a helper using that URL, title and view.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.LiveListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseRecyclerViewAdapter<LiveListBean> implements View.OnClickListener {
    private Context context;
    private int type = 0;
    /**
     * Both constructors point this at the same list object passed to the base class.
     */
    private List<LiveListBean> list = new ArrayList<>();



    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The cast works because bindData stores the boxed position Integer as the root view's
            // tag.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public LiveListAdapter(Context context, List<LiveListBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.list = data;
    }

    public LiveListAdapter(Context context, List<LiveListBean> data, int layoutId, int type) {
        super(context, data, layoutId);
        this.context = context;
        this.list = data;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, LiveListBean data, int position) {
        // Listener and tag are set on every bind because rows are recycled, so the tag always
        // holds the position currently shown.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivLiveFm = holder.getView(R.id.ivLiveFm);

        LinearLayout llLiveFm = holder.getView(R.id.llLiveFm);
        TextView tvLiveName = holder.getView(R.id.tvLiveName);

        ImageView ivStartLive = holder.getView(R.id.ivStartLive);
        ImageView ivLiveState = holder.getView(R.id.ivLiveState);
        TextView tvLiveTime = holder.getView(R.id.tvLiveTime);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        ImageView ivLiveShare = holder.getView(R.id.ivLiveShare);

        // Per the drawable names, flag 0 is not started, 1 ended and 2 in progress.
        if (data.getEndFlag() == 0) {
            ivLiveState.setImageResource(R.drawable.ic_live_list_nostart);
        } else if (data.getEndFlag() == 1) {
            ivLiveState.setImageResource(R.drawable.ic_live_list_end);
        } else if (data.getEndFlag() == 2) {
            ivLiveState.setImageResource(R.drawable.ic_live_list_ing);
        }

        // The start-live button appears only for the current user's own streams that have not
        // ended (flag other than 1). getCreateUid() must not be null, since equals is called on
        // it.
        if (data.getCreateUid().equals(GlobalKt.getUserId()) && data.getEndFlag() != 1) {
            ivStartLive.setVisibility(View.VISIBLE);
        } else {
            ivStartLive.setVisibility(View.GONE);
        }
        GlobalKt.showImg(data.getCoverUrl(), ivLiveFm);
        tvLiveName.setText(data.getTitle());
        GlobalKt.showImg(data.getCreateAvatarUrl(), ivUserUrl);
        tvUserName.setText(data.getCreateRealName());
        // The start time is parsed with seconds and shown without them, behind a start-time label.
        tvLiveTime.setText("开播时间：" + DateUtils.str2Str(data.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"));

        // A new listener is made on each bind so it captures this row's bean, not one left over
        // from an earlier binding of the recycled view.
        ivLiveShare.setOnClickListener(new ShareClickListener(this, data, llLiveFm));
    }

    /**
     * The view passed on to the share helpers is the cover layout, not the share icon that was
     * tapped.
     */
    final void showShareDialog(View view, String url, String title) {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(context);
        sharePublishDialog.setOnShareWxCallBack(() -> GlobalKt.shareWebPageWx(context, view, url, title, "更多精彩内容，尽在一起来往"));
        // This channel opens an in-app friend-list screen with the URL and title, instead of
        // sharing to an outside app.
        sharePublishDialog.setOnShareYqlwCallBack(() -> ActivityUtil.toOrgFriendListActivity(context, 100, url, title, url, "", ""));
        sharePublishDialog.setOnShareCircleCallBack(() -> GlobalKt.shareWebPage(context, view, url, title, "更多精彩内容，尽在一起来往"));
        sharePublishDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWWMediaLink(context, view, url, title, "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPageDD(context, view, url, title, "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.show();
    }

	/**
	 * Static, so it reaches the adapter only through the field set in its constructor.
	 */
	static class ShareClickListener implements View.OnClickListener {
		final LiveListAdapter adapter;
		final LiveListBean data;
		final LinearLayout llLiveFm;

		ShareClickListener(LiveListAdapter adapter, LiveListBean liveListBean, LinearLayout linearLayout) {
			this.adapter = adapter;
			this.data = liveListBean;
			this.llLiveFm = linearLayout;
		}


		@Override
		public void onClick(View v) {
			// For example, id 42 gives the share-live base URL followed by "?id=42". The title is
			// the stream title behind a "Live:" prefix.
			String liveH5Url = Url.INSTANCE.getShareLive() + "?id=" + this.data.getId();
			String shareTitle = "直播：" + this.data.getTitle();
			adapter.showShareDialog(this.llLiveFm, liveH5Url, shareTitle);
		}
	}
}
