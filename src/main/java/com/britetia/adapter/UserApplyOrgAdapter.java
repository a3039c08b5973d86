/*
 * Binds each ApplyInfoBean of an organization application form to one row and shows one section
 * per row, chosen by dataType, isDefault and fieldName: a birthday picker, a single-line input, a
 * remarks box, an image box or an attachment list. Edits and picks are written back into the
 * bean's fieldContent or files list, so the adapter's data list holds the form state. A picked
 * birthday calls notifyDataSetChanged to rebind. Actions that need the host (adding images or
 * attachments, deleting an attachment, tapping a row) go out through onItemClickListner with the
 * row position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.FieldBean;
import com.britetia.bean.ApplyInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.ApplyOrgSelectBirthdayDialog;
import com.britetia.utils.widgets.ImageBox;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UserApplyOrgAdapter extends BaseRecyclerViewAdapter<ApplyInfoBean> implements View.OnClickListener {

    /**
     * Kept for building the birthday dialog, hiding the keyboard and inflating attachment rows.
     */
    private Context context;

    public UserApplyOrgAdapter(Context context, List<ApplyInfoBean> mData, int layoutId) {
        super(context, mData, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final ApplyInfoBean data, final int position) {
        // Holders are not reused, so the TextWatchers and attachment views added below, which are
        // never removed, stay bound to this row's bean only.
        holder.setIsRecyclable(false);
        holder.getRootView().setOnClickListener(this);
        // The position tag is what onClick casts to Integer and reports to the listener.
        holder.getRootView().setTag(position);

        LinearLayout llTextView = holder.getView(R.id.llTextView);
        LinearLayout llRemarks = holder.getView(R.id.llRemarks);
        LinearLayout llImageView = holder.getView(R.id.llImageView);
        LinearLayout llEnclosure = holder.getView(R.id.llEnclosure);
        LinearLayout llTextViewBirthday = holder.getView(R.id.llTextViewBirthday);
        EditText editInput = holder.getView(R.id.editInput);

        // The picker row is used only for a default (isDefault 1) text field (dataType 0) named
        // "生日". A non-default "生日" field falls through to the locked text branch below.
        if (data.getIsDefault() == 1 && data.getDataType() == 0 && StringUtil.equals(data.getFieldName(), "生日")) {
            llTextViewBirthday.setVisibility(View.VISIBLE);
            TextView tvSelectBirthday = holder.getView(R.id.tvSelectBirthday);
            // The profile birthday fills in only while the bean is empty, so a date picked earlier
            // survives later rebinds.
            if (!StringUtil.isEmpty(GlobalKt.getUserInfoBean().getBirthday()) && StringUtil.isEmpty(data.getFieldContent())) {
                data.setFieldContent(GlobalKt.getUserInfoBean().getBirthday());
            }
            if (!StringUtil.isEmpty(data.getFieldContent())) {
                // Content is stored with time and shown date-only, so "yyyy-MM-dd HH:mm:ss"
                // content is cut to its first ten characters' pattern "yyyy-MM-dd".
                tvSelectBirthday.setText(DateUtils.str2Str(data.getFieldContent(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }
            tvSelectBirthday.setOnClickListener(v -> {
                SoftKeyBoardListener.hideSoftInput(context, editInput);
                ApplyOrgSelectBirthdayDialog dialog = new ApplyOrgSelectBirthdayDialog(context);
                // The picker opens on today unless the bean already holds a date, which is parsed
                // with the same full date-time pattern.
                Calendar currentDate = Calendar.getInstance(); //当前日期
                if (!StringUtil.isEmpty(data.getFieldContent())) {
                    currentDate.setTime(DateUtils.str2Date(data.getFieldContent(), "yyyy-MM-dd HH:mm:ss"));
                }
                // Calendar.MONTH is zero-based, so a stored May date passes 4 here.
                dialog.initLunarPicker(currentDate, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
                dialog.setOnSelectedListener((time, year, month, day, week, timeType) -> {
                    // The dialog's time string is stored unchanged, and the full rebind reruns the
                    // display step above, which parses it with the full date-time pattern.
                    data.setFieldContent(time);
                    notifyDataSetChanged();
                });
                dialog.show();
            });
            tvSelectBirthday.setTag(position);
        } else if (data.getDataType() == 0) {
            TextView tv_name = holder.getView(R.id.tvTextViewTitle);
            // The stored content is shown first; the three profile-backed names below then
            // overwrite both the view and the bean on every bind.
            editInput.setText(data.getFieldContent());
            // "姓名" always takes the profile real name, replacing anything typed before a rebind.
            // Its title and hint come from dictName, not fieldName.
            if (StringUtil.equals(data.getFieldName(), "姓名")) {
                tv_name.setText(data.getDictName());
                editInput.setText(GlobalKt.getUserInfoBean().getRealName());
                data.setFieldContent(GlobalKt.getUserInfoBean().getRealName());
                editInput.setHint("请输入" + data.getDictName());
            } else if (StringUtil.equals(data.getFieldName(), "手机号")) {
                tv_name.setText(data.getDictName());
                editInput.setText(GlobalKt.getUserInfoBean().getTelphone());
                editInput.setEnabled(false);
                data.setFieldContent(GlobalKt.getUserInfoBean().getTelphone());
            } else if (StringUtil.equals(data.getFieldName(), "生日")) {
                tv_name.setText(data.getDictName());
                editInput.setText(GlobalKt.getUserInfoBean().getBirthday());
                editInput.setEnabled(false);
                data.setFieldContent(GlobalKt.getUserInfoBean().getBirthday());
            } else {
                tv_name.setText(data.getFieldName());
                editInput.setHint("请输入" + data.getFieldName());
            }

            // "备注" gets the multi-line remarks section. Every other text field, the three above
            // included, gets the single-line row.
            if (!StringUtil.equals(data.getFieldName(), "备注")) {
                llTextView.setVisibility(View.VISIBLE);
                editInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change goes straight into the bean, so the host can read the form
                        // values from the data list without touching views.
                        data.setFieldContent(s.toString());
                    }
                });

            } else {
                llRemarks.setVisibility(View.VISIBLE);
                TextView tvRemarksTitle = holder.getView(R.id.tvRemarksTitle);
                TextView tvRemarksSize = holder.getView(R.id.tvRemarksSize);
                EditText editRemarksInput = holder.getView(R.id.editRemarksInput);
                tvRemarksTitle.setText(data.getDictName());
                editRemarksInput.setHint("请输入" + data.getDictName());
                editRemarksInput.setText(data.getFieldContent());

                editRemarksInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        data.setFieldContent(s.toString());
                        // The counter shows length over a fixed 30, for example "(12/30)". The 30
                        // is only displayed here and is not enforced by this code.
                        tvRemarksSize.setText(String.format(Locale.CHINA, "(%d/%s)", s.toString().length(), "30"));
                    }
                });
            }
        } else if (data.getDataType() == 1) {
            // dataLength is the maximum number of images, shown with the current count, for
            // example "(2/5)".
            llImageView.setVisibility(View.VISIBLE);
            final ImageBox imgBox = holder.getView(R.id.imgBox);
            TextView tvImageViewTitle = holder.getView(R.id.tvImageViewTitle);
            tvImageViewTitle.setText(data.getFieldName());
            TextView tvImageSize = holder.getView(R.id.tvImageSize);
            tvImageSize.setText(String.format(Locale.CHINA, "(%d/%d)", data.getFiles().size(), data.getDataLength()));
            // The add callback hands imgBox itself and the row position to the host. The remove
            // callback drops every file whose URL equals the removed one and refreshes the counter
            // without a rebind.
            imgBox.init(true, true, data.getDataLength(), strings -> {
                onItemClickListner.onItemClickListner(imgBox, position);
                return null;
            }, s -> {
                for (int i = 0; i < data.getFiles().size(); i++) {
                    if (StringUtil.equals(data.getFiles().get(i).getFileUrl(), s)) {
                        data.getFiles().remove(i);
                    }
                }
                tvImageSize.setText(String.format(Locale.CHINA, "(%d/%d)", data.getFiles().size(), data.getDataLength()));
                return null;
            });
            // Existing files are loaded into the box only after init has set its limit and
            // callbacks.
            for (FieldBean bean : data.getFiles()) {
                imgBox.addImage(bean.getFileUrl());
            }
        } else if (data.getDataType() == 2) {
            llEnclosure.setVisibility(View.VISIBLE);
            ImageView ivAddEnclosure = holder.getView(R.id.ivAddEnclosure);
            TextView tvEnclosureTitle = holder.getView(R.id.tvEnclosureTitle);
            tvEnclosureTitle.setText(data.getFieldName());
            TextView tvEnclosureSize = holder.getView(R.id.tvEnclosureSize);
            LinearLayout llFiles = holder.getView(R.id.llFiles);
            tvEnclosureSize.setText(String.format(Locale.CHINA, "(%d/%d)", data.getFiles().size(), data.getDataLength()));
            // The add icon reports itself, not the row root, so the host can tell an add request
            // from a row tap.
            ivAddEnclosure.setOnClickListener(v -> onItemClickListner.onItemClickListner(ivAddEnclosure, position));
            for (int i = 0; i < data.getFiles().size(); i++) {
                FieldBean bean = data.getFiles().get(i);
                // One row is inflated per file without a parent and appended to llFiles.
                View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_user_apply_org_item, null);
                TextView tvFileName = layoutView.findViewById(R.id.tvFileName);
                ImageView ivDelFile = layoutView.findViewById(R.id.ivDelFile);
                tvFileName.setText(bean.getFileName());
                // The delete icon carries two tags. The keyed tag holds the file index, and the
                // plain tag holds the row position that onClick reports.
                ivDelFile.setTag(R.id.iv_del_file, i);
                ivDelFile.setTag(position);
                ivDelFile.setOnClickListener(this);
                llFiles.addView(layoutView);
            }
        }
    }

    // repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        // Every view routed here carries an Integer position as its plain tag. Clicks are dropped
        // while no listener is set.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
