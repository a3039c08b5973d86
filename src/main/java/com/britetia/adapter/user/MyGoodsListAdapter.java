/*
 * Binds each PostGoodsBean into a row of the user's goods list, filling images, names, price,
 * order counts and settlement amounts, and wiring three tap targets. Tapping the row opens that
 * goods' order list, and the circle block opens the organisation preview. The post block goes
 * through openPostDetail, which asks the server whether the linked post still exists before
 * opening it. Row positions are stored as view tags so onClick can report them to the base
 * adapter's item-click listener.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.PostGoodsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Every onClick here is woven with FastClickBlockAspect, which drops repeated fast clicks.
public class MyGoodsListAdapter extends BaseRecyclerViewAdapter<PostGoodsBean> implements View.OnClickListener {

    /**
     * Kept from the constructor and used by every navigation call in the click handlers.
     */
    Context context;

    public MyGoodsListAdapter(Context context, List<PostGoodsBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, PostGoodsBean data, int position) {
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toMyGoodsOrderListActivity(context, data.getGoodsInfoId());
            }
        });
        // Rewritten on every bind because holders are recycled, so the tag always matches the row
        // currently shown.
        viewHolder.getRootView().setTag(position);

        ImageView ivGoodsUrl = viewHolder.getView(R.id.ivGoodsUrl);
        TextView tvGoodsInfo = viewHolder.getView(R.id.tvGoodsInfo);
        TextView tvGoodsPrice = viewHolder.getView(R.id.tvGoodsPrice);
        ImageView ivOrgUrl = viewHolder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = viewHolder.getView(R.id.tvOrgName);
        LinearLayout llOpenPost = viewHolder.getView(R.id.llOpenPost);
        LinearLayout llOpenCircle = viewHolder.getView(R.id.llOpenCircle);
        TextView tvOrderSum = viewHolder.getView(R.id.tvOrderSum);
        TextView tvOrderReadyNum = viewHolder.getView(R.id.tvOrderReadyNum);
        TextView tvOrderReadyClose = viewHolder.getView(R.id.tvOrderReadyClose);
        TextView tvSettled = viewHolder.getView(R.id.tvSettled);
        TextView tvUnsettled = viewHolder.getView(R.id.tvUnsettled);
        GlobalKt.showImg(data.getOrgUrl(), ivOrgUrl);
        GlobalKt.showImg(data.getGoodsImg(), ivGoodsUrl);
        tvOrgName.setText(data.getOrgName());
        tvGoodsInfo.setText(data.getGoodsName());
        tvGoodsPrice.setText("¥" + data.getGoodsPrice());
        // Concatenating with a suffix makes a String; passing a bare int to setText would be read
        // as a string resource id instead.
        tvOrderSum.setText(data.getOrderSum() + "单");
        tvOrderReadyNum.setText(data.getOrderReadyNum() + "单");
        tvOrderReadyClose.setText(data.getOrderReadyClose() + "单");
        tvSettled.setText(data.getOrderPaySumMoney());
        tvUnsettled.setText(data.getOrderCalculationMoney());

        // These listeners capture this bind's data, and each rebind replaces them, so a recycled
        // row never acts on a stale item.
        llOpenPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPostDetail(data);
            }
        });
        llOpenCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toCirclePreViewActivity(context, data.getOrgId());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The cast expects the Integer tag set in bindData; a view carrying no tag or another type
        // would fail here.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    final void openPostDetail(final PostGoodsBean item) {
        // Both the success and the fail callback call closeLoad, so the loader closes whichever
        // way the request ends.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http builder) {
                builder.url = Url.INSTANCE.getGoodsGetPostResult();
                // A fresh map is set before the put, so the msg id is the only parameter this
                // method adds.
                builder.setParamsMap(new HashMap<>());
                builder.getParamsMap().put("id", item.getMsgId());
                builder.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // A flag of 1 means the post was deleted, so the user gets a toast and
                        // stays on the list; any other value opens the post detail.
                        if (GsonTools.getGsonInt(s, "flag") == 1) {
                            GlobalKt.showToast("微帖已被删除");
                            return null;
                        }
                        ActivityUtil.toPostDetailActivity(context, item.getMsgId(), false);
                        return null;
                    }
                });
                builder.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // The fail callback's message is shown to the user unchanged.
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

}
