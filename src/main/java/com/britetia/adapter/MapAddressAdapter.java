/*
 * Binds each PoiItem from the AMap search results into a list row, with the title in one text view
 * and province, city, area and snippet joined into a second. The row's root view carries its
 * adapter position as a tag, and one shared click handler reads that tag back and reports the
 * position to onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.britetia.R;

import java.util.List;

/**
 * 地图地址
 */
public class MapAddressAdapter extends BaseRecyclerViewAdapter<PoiItem> implements View.OnClickListener {

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, PoiItem o, int position) {
        baseViewHolder.getRootView().setOnClickListener(this);
        // onClick casts this tag back to int, so the root view must have it set before any click
        // can arrive.
        baseViewHolder.getRootView().setTag(position);
        TextView tvName=(TextView)baseViewHolder.getView(R.id.tv_name);
        TextView tvAddressDetail=baseViewHolder.getView(R.id.tv_district);
        tvName.setText(((PoiItem) o).getTitle());
        // The four parts are joined with no separator between them.
        tvAddressDetail.setText(((PoiItem) o).getProvinceName()+((PoiItem) o).getCityName()+((PoiItem) o).getAdName()+((PoiItem) o).getSnippet());
    }

    public MapAddressAdapter(Context context, List<PoiItem> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}
