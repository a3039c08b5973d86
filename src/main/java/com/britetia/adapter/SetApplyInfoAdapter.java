/*
 * Binds editable sign-up information rows. Each row shows a type label, an explanation text capped
 * at the type's size, and a data length changed by minus and plus buttons. The TextWatcher and the
 * buttons write straight into the row's ApplyInfoBean, and updateTvSize refreshes the count and
 * the button icons. Taps on the row, the delete icon and the type label all go to onClick, which
 * reports the tagged position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ApplyInfoBean;

import java.util.List;
import java.util.Locale;

/**
 * 报名信息适配器
 */
public class SetApplyInfoAdapter extends BaseRecyclerViewAdapter<ApplyInfoBean> implements View.OnClickListener {

    public SetApplyInfoAdapter(Context context, List<ApplyInfoBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final ApplyInfoBean data, final int position) {
        // Keeping this holder out of recycling stops it from being rebound to another row, so the
        // TextWatcher and listeners added below stay tied to this row's data.
        holder.setIsRecyclable(false);
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        LinearLayout ll2 = (LinearLayout) holder.getView(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) holder.getView(R.id.ll3);

        final TextView tvType = (TextView) holder.getView(R.id.tvType);
        final TextView tvExplainTitle = (TextView) holder.getView(R.id.tvExplainTitle);
        final TextView tvExplainSize = (TextView) holder.getView(R.id.tvExplainSize);
        final TextView tvIndex = (TextView) holder.getView(R.id.tvIndex);
        final TextView tvDataLength = (TextView) holder.getView(R.id.tvDataLength);

        final EditText editExplain = (EditText) holder.getView(R.id.editExplain);
        ImageView ivDelete = (ImageView) holder.getView(R.id.ivDelete);
        final ImageView ivCutSize = (ImageView) holder.getView(R.id.ivCutSize);
        final ImageView ivPlusSize = (ImageView) holder.getView(R.id.ivPlusSize);

        ivDelete.setOnClickListener(this);
        ivDelete.setTag(position);

        tvType.setOnClickListener(this);
        tvType.setTag(position);


        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);

        tvIndex.setText("信息" + (position + 1));

        tvType.setText(data.getTypeStr());

        editExplain.setText(data.getFieldName());
        tvDataLength.setText("" + data.getDataLength());


        editExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncate input to the allowed length of this field type
                if (s.toString().length() > data.getTypeSize()) {
                    // Setting the truncated text fires afterTextChanged again, and that pass takes
                    // the else branch and saves the text; for example, with a type size of 10,
                    // pasting 12 characters keeps the first 10, stores them and shows (10/10).
                    editExplain.setText(s.toString().substring(0, data.getTypeSize()));
                    editExplain.setSelection(s.toString().substring(0, data.getTypeSize()).length());
                } else {
                    data.setFieldName(s.toString());
                    tvExplainSize.setText(String.format(Locale.CHINA, "(%d/%d)", data.getFieldName().length(), data.getTypeSize()));
                }
            }
        });

        ivCutSize.setOnClickListener(new SetApplyInfoAdapterClickListener(this, data, tvDataLength, ivCutSize, ivPlusSize));

        ivPlusSize.setOnClickListener(v -> {
            // The plus button raises the length only up to getDataMaxLength; taps at the maximum
            // change nothing.
            if (data.getDataLength() < data.getDataMaxLength()) {
                data.setDataLength(data.getDataLength() + 1);
                updateTvSize(tvDataLength, data, ivCutSize, ivPlusSize);
            }
        });

        tvExplainSize.setText(String.format(Locale.CHINA, "(%d/%d)", data.getFieldName().length(), data.getTypeSize()));
        // Type 0 shows only the explanation section ll2, types 1 and 2 also show ll3, and any
        // other type leaves both sections hidden.
        if (data.getDataType() == 0) {
            ll2.setVisibility(View.VISIBLE);
            tvExplainTitle.setText(data.getExplainTitle());
            editExplain.setHint(data.getExplainHint());
        } else if (data.getDataType() == 1) {
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            tvExplainTitle.setText(data.getExplainTitle());
            editExplain.setHint(data.getExplainHint());
        } else if (data.getDataType() == 2) {
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            tvExplainTitle.setText(data.getExplainTitle());
            editExplain.setHint(data.getExplainHint());
        }


    }

    static void onCutSizeClick(SetApplyInfoAdapter adapter, ApplyInfoBean data, TextView tvDataLength, ImageView ivCutSize, ImageView ivPlusSize, View v) {
        // Decrements the data length but never below 1, then refreshes the shown count and icons
        // through the adapter passed in.
        if (data.getDataLength() > 1) {
            data.setDataLength(data.getDataLength() - 1);

            adapter.updateTvSize(tvDataLength, data, ivCutSize, ivPlusSize);
        }
    }

    /**
     * Resets both buttons to their normal icons, then greys the minus icon at length 1, or
     * otherwise the plus icon at the maximum; with a maximum of 5, length 5 greys plus and length
     * 3 greys neither. When the maximum is 1, only minus is greyed because the first check wins.
     */
    private void updateTvSize(TextView tvDataLength, ApplyInfoBean data, ImageView ivCutSize, ImageView ivPlusSize) {
        ivCutSize.setImageResource(R.drawable.ic_cut);
        ivPlusSize.setImageResource(R.drawable.ic_plus);

        if (data.getDataLength() == 1) {
            ivCutSize.setImageResource(R.drawable.ic_cut_g);
        } else if (data.getDataLength() == data.getDataMaxLength()) {
            ivPlusSize.setImageResource(R.drawable.ic_plus_g);
        }
        tvDataLength.setText("" + data.getDataLength());
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {

        // The listener receives the tagged row index along with the tapped view, so it can tell
        // delete, type and row taps apart.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }

    }
}
