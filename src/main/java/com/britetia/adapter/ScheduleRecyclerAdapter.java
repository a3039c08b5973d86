/*
 * Binds schedule and activity entries into list rows and forwards row taps, as positions, to the
 * inherited item-click listener. bindData fills the organiser name and icon, the topic, a poster
 * image, an optional date header and a start-end time range, and onClick reads back the position
 * stored as the row's tag. The oldYearDate field is shared across all bind calls and holds the
 * year of the first date-header row bound, so later headers show a year label only when their year
 * differs from it.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ScheduleBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;
import com.britetia.utils.MyMobclickAgent;

import java.util.List;
import java.util.Locale;

public class ScheduleRecyclerAdapter extends BaseRecyclerViewAdapter<ScheduleBean> implements View.OnClickListener {

    public ScheduleRecyclerAdapter(Context context, List<ScheduleBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ScheduleBean data, int position) {

        // The adapter itself handles clicks, and the position is kept as the tag so onClick can
        // tell which row was tapped.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        LinearLayout llData = (LinearLayout) holder.getView(R.id.llData);//显示日期
        TextView tvData = (TextView) holder.getView(R.id.tvData);//日期
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
        TextView tvTopic = (TextView) holder.getView(R.id.tvTopic);
        TextView tvYearData = (TextView) holder.getView(R.id.tvYearData);
        ImageView ivOrgIcon = (ImageView) holder.getView(R.id.ivOrgIcon);
        ImageView ivContent = (ImageView) holder.getView(R.id.ivContent);
        View ivTimeLiftIcon = holder.getView(R.id.ivTimeLiftIcon);//日期时间左侧Icon

        //内容
        if (data.getOrgId().length() > 0) {
            tvOrgName.setText(data.getOrgName());
            GlobalKt.showImg(data.getOrgUrl(), ivOrgIcon);
        } else {
            tvOrgName.setText(data.getCreateName());
            GlobalKt.showImg(data.getCreateUrl(), ivOrgIcon);
        }
        tvTopic.setText(data.getTopic());
        // Type 1 uses the activity poster; other entries use the first poster URL, or an empty URL
        // when the list is empty.
        if (data.getType() == 1) {//活动
            GlobalKt.showImg(data.getActPoster(), ivContent);
        } else if (data.getPosterUrl().size() > 0) {//日程
            GlobalKt.showImg(data.getPosterUrl().get(0), ivContent);
        } else {
            GlobalKt.showImg("", ivContent);
        }

        //日期
        String strStartTime = DateUtils.str2Str(data.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        String strEndTime = DateUtils.str2Str(data.getActEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        if (data.getShowDate()) {//显示日期星期时间,否则不显示
            String strYear = DateUtils.str2Str(data.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy");
            // The first header row only records its year and leaves the year label's visibility as
            // it was. oldYearDate is never reassigned after that, so every later header is
            // compared with that first year.
            if (oldYearDate.equals("")) {
                oldYearDate = String.valueOf(strYear);
            } else {
                if (!oldYearDate.equals(strYear)) {
                    tvYearData.setText(strYear);
                    tvYearData.setVisibility(View.VISIBLE);
                } else {
                    tvYearData.setVisibility(View.GONE);
                }
            }

            String strDate = DateUtils.str2Str(data.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            String strWeek = "";
            // If parsing fails, the error is reported and printed and the weekday stays empty, so
            // the header shows only month and day.
            try {
                strWeek = DateUtils.getWeekOfDate(DateUtils.str2Date(data.getActStartTime(), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                MyMobclickAgent.reportError(holder.getRootView().getContext(), e);
                e.printStackTrace();
            }
            llData.setVisibility(View.VISIBLE);
            ivTimeLiftIcon.setVisibility(View.INVISIBLE);

            tvData.setText(String.format(Locale.CHINA, "%s  %s", strDate, strWeek));
        } else {//不显示日期,只显示时间
            llData.setVisibility(View.GONE);
            ivTimeLiftIcon.setVisibility(View.VISIBLE);
        }

        tvTime.setText(String.format(Locale.CHINA, "%s-%s", strStartTime, strEndTime));
    }

    private String oldYearDate = "";

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set, and the cast relies on bindData having stored
        // the position as the tag.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}
