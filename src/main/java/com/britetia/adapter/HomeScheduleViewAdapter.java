/*
 * Feeds schedule items to an XMarqueeView. onCreateView inflates one item layout, and onBindView
 * fills its single text view with the item's formatted start date followed by its topic.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.britetia.R;
import com.britetia.bean.ScheduleBean;
import com.britetia.utils.DateUtils;

import java.util.List;
import java.util.Locale;

public class HomeScheduleViewAdapter extends XMarqueeViewAdapter<ScheduleBean> {

    private Context mContext;
    private List<ScheduleBean> datas;

    public HomeScheduleViewAdapter(List<ScheduleBean> datas, Context context) {
        super(datas);
        mContext = context;
        // The list is kept here as well as handed to the superclass, so onBindView can look items
        // up by position.
        this.datas = datas;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.home_one_schedule_item, null);
    }

    @Override
    public void onBindView(View parent, View convertView, int position) {
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        // The start time must be in yyyy-MM-dd HH:mm:ss form; it is rewritten with the pattern
        // MMMdd日 before the topic is appended after a space.
        String date_str = DateUtils.str2Str(datas.get(position).getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MMMdd日");
        tv_name.setText(String.format(Locale.CHINA, "%s %s", date_str, datas.get(position).getTopic()));
    }

}
