/*
 * Fills a grid or list with one cell per OrgManageViewBean, building each cell's views in code
 * instead of inflating a layout. getView builds a cell through createCell only when there is no
 * view to recycle, and stores the Holder on it as its tag. On reuse it reads that tag back, so
 * every convertView passed in must come from this adapter. Each call then sets the icon, name and
 * count badge from the bean at that position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.bean.OrgManageViewBean;

import java.util.List;

/**
 * Grid of an organisation's management entries: each cell shows the entry's icon and name, and a
 * red count of items waiting for review where there are any.
 */
public class OrgManagerAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrgManageViewBean> list;

    public OrgManagerAdapter(Context context, List<OrgManageViewBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no item is asked for; getItem itself has no null guard
        // and relies on that.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrgManageViewBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list's order changes.
        return position;
    }

    private int dp(float value) {
        // Converts density-independent pixels to whole pixels with the screen's density; for
        // example, on a screen with density 2, dp(12) gives 24 and dp(8) gives 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** The cell's views: icon, count badge and name. */
    private static class Holder {
        ImageView icon;
        TextView badge;
        TextView name;
    }

    private View createCell(Holder holder) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(12), 0, dp(12));

        FrameLayout iconFrame = new FrameLayout(context);
        holder.icon = new ImageView(context);
        iconFrame.addView(holder.icon, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));
        holder.badge = new TextView(context);
        holder.badge.setTextColor(Color.WHITE);
        holder.badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        holder.badge.setGravity(Gravity.CENTER);
        holder.badge.setMinWidth(dp(16));
        holder.badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        // A corner radius of half the badge's 16 dp height rounds its ends, and the 16 dp minimum
        // width keeps a one-digit badge round.
        badgeBackground.setCornerRadius(dp(8));
        holder.badge.setBackground(badgeBackground);
        iconFrame.addView(holder.badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(16), Gravity.TOP | Gravity.END));
        cell.addView(iconFrame, new LinearLayout.LayoutParams(dp(52), dp(44)));

        holder.name = new TextView(context);
        holder.name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(6);
        cell.addView(holder.name, nameParams);
        cell.setTag(holder);
        return cell;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = createCell(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        OrgManageViewBean bean = getItem(position);
        holder.icon.setImageResource(bean.getIcon());
        holder.name.setText(bean.getName());
        if (bean.getUnaudited() > 0) {
            // Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7"; a count of zero
            // or less hides the badge.
            holder.badge.setText(bean.getUnaudited() > 99 ? "99+" : String.valueOf(bean.getUnaudited()));
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        return convertView;
    }
}
