/*
 * Binds each ImgCollection to a file row in the post detail list: it hides the delete icon, shows
 * the upper-cased file suffix and full name, and makes the row open a download prompt.
 */
package com.britetia.activity.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ImgCollection;
import com.britetia.utils.FileUtils;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

class PostDetailActivityFileAdapter extends CommonAdapter<ImgCollection> {
    final PostDetailActivity activity;

    PostDetailActivityFileAdapter(PostDetailActivity activity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override // com.britetia.utils.adapterUtil.CommonAdapter
    protected void convert(ViewHolder holder, ImgCollection item, int position) {
        RelativeLayout rlPostFile = (RelativeLayout) holder.getView(R.id.rlPostFile);
        // tvFileType holds the R.id.tvFileName view and receives the full file name below.
        TextView tvFileType = (TextView) holder.getView(R.id.tvFileName);
        ((ImageView) holder.getView(R.id.ivFileDelete)).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.tvFileType)).setText(FileUtils.getFileSuffix(item.getFileName()).trim().toUpperCase());
        tvFileType.setText(item.getFileName());
        // Each bind gives the row a new listener for this item, so a recycled row acts on the file
        // it currently shows.
        rlPostFile.setOnClickListener(new PostDetailActivityFileDownloadClickListener(this, item));
    }
}
