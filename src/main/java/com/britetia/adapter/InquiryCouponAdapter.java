/*
 * Renders a questionnaire in which each SubjectsBean row shows its number, a must-answer marker,
 * the question text and one answer section chosen by type: choice options (1), a free-text box (2)
 * or star ratings (3). Answers are written straight back into the beans. Option taps toggle
 * SubjectsOptions check flags through toggleOption and then rebind the whole list, text edits set
 * the bean's content, and rating changes set each option's score number. Option taps pass through
 * the same click throttle as the other adapters, keyed on the FastClickBlockAspect instance's last
 * click time and view.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xl.ratingbar.MyRatingBar;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.SubjectsBean;
import com.britetia.bean.SubjectsOptions;
import com.britetia.utils.StringUtil;

import java.util.List;

public class InquiryCouponAdapter extends BaseRecyclerViewAdapter<SubjectsBean> {
    /**
     * Kept for inflating the option and score rows inside bindData.
     */
    private Context context;
    public InquiryCouponAdapter(Context context, List<SubjectsBean> datas, int layoutRes) {
        super(context, datas, layoutRes);
        this.context = context;
    }

    //点击内容
    private void toggleOption(SubjectsBean data, View v){
        // v is an option row whose tag is its index in getOptions(). In multiple-choice mode only
        // that option flips. In single-choice mode it flips and every other option is cleared, so
        // tapping the already checked option leaves none checked. For example, with A checked, a
        // tap on index 1 gives A off, B on and C off, and a second tap on B turns all three off.
        if(data.getMultipleChoice() == 1){//多选
            data.getOptions().get((Integer) v.getTag()).setCheck(!data.getOptions().get((Integer) v.getTag()).isCheck());
        }else{//单选
            for(int i = 0;i<data.getOptions().size();i++){
                if(i == (Integer) v.getTag()){
                    data.getOptions().get((Integer) v.getTag()).setCheck(!data.getOptions().get((Integer) v.getTag()).isCheck());
                }else{
                    data.getOptions().get( i ).setCheck( false );
                }
            }
        }
        // Rebinding every row rebuilds the checkboxes from the updated beans; the checkbox states
        // are never changed directly.
        notifyDataSetChanged();
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay
    private static void runUnlessFastClick(View v, Runnable click) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a quick tap on option A and then on option B toggles both, while a double
        // tap on A within the delay toggles A only once instead of flipping it back.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            click.run();
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    v);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    v);
            click.run();
        }
    }


    @Override
    protected void bindData(BaseViewHolder holder, final SubjectsBean data, final int pos) {
        TextView tvSubject = holder.getView(R.id.tvSubject);//题目
        TextView tvMustAnswer = holder.getView(R.id.tvMustAnswer);//是否必答
        TextView tvIndex = holder.getView(R.id.tvIndex);//题号

        LinearLayout llChoices = holder.getView(R.id.llChoices);//选项
        LinearLayout llBriefAnswer = holder.getView(R.id.llBriefAnswer);//简答
        LinearLayout llScores = holder.getView(R.id.llScores);//打分

        // All three sections are hidden first and at most one is shown below, so a type other than
        // 1, 2 or 3 shows no answer section.
        llChoices.setVisibility(View.GONE);
        llBriefAnswer.setVisibility(View.GONE);
        llScores.setVisibility(View.GONE);

        if(data.getMustAnswer() == 1){//必填
            tvMustAnswer.setVisibility(View.VISIBLE);
        }else{
            tvMustAnswer.setVisibility(View.GONE);
        }

        // Numbering is the adapter position plus one, so the first question shows "1. ".
        tvIndex.setText((pos + 1) + ". ");

        StringBuilder stringBuilder = new StringBuilder();
        // The question text goes through Html.fromHtml together with the appended suffix, so any
        // markup in it is interpreted rather than shown literally. The suffix is a small grey
        // label for multiple or single choice.
        stringBuilder.append(data.getQuestionSubject());

        if(data.getType() == 1){//单选、多选
            if(data.getMultipleChoice() == 1){//多选
                stringBuilder.append("<font color=\"#999999\"><small> (多选)</small></font>");
            }else{
                stringBuilder.append("<font color=\"#999999\"><small> (单选)</small></font>");
            }
        }
        tvSubject.setText(Html.fromHtml(stringBuilder.toString()));


        if(data.getType() == 1){//单选、多选
            llChoices.setVisibility(View.VISIBLE);
            // Option rows are rebuilt on every bind; without clearing them, a reused holder would
            // append another set of options after the old ones.
            llChoices.removeAllViews();

            for (int i = 0;i<data.getOptions().size();i++){
                final SubjectsOptions option = data.getOptions().get(i);

                View view = LayoutInflater.from(context).inflate(R.layout.layout_inquiry_coupon_choice_item,llChoices,false);

                // toggleOption reads this index tag to find which option was tapped.
                view.setTag(i);
                CheckBox cbCheck = view.findViewById(R.id.cbItemCheck);
                TextView tvItemName = view.findViewById(R.id.tvItemName);

                tvItemName.setText(option.getOption());
                llChoices.addView(view);
                // The checkbox only mirrors the bean; taps are handled on the whole option row.
                cbCheck.setChecked(option.isCheck());//选中非选中

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runUnlessFastClick(v, () -> toggleOption(data,v));
                    }
                });
            }

        }else if(data.getType() == 2){//简答
            llBriefAnswer.setVisibility(View.VISIBLE);

            EditText edtContent = holder.getView(R.id.edtContent);
            TextView tvChanged = holder.getView(R.id.tvChanged);

            // A watcher from an earlier bind is kept as a keyed tag. It is removed before setText
            // so that loading this row's text does not write it into the bean the old watcher
            // captured.
            Object oldWatcher = edtContent.getTag(R.id.edtContent);
            if (oldWatcher instanceof TextWatcher) {
                edtContent.removeTextChangedListener((TextWatcher) oldWatcher);
            }

            edtContent.setText(data.getContent());
            // The counter shows the current length over 100; no length limit is set in this code.
            tvChanged.setText("("+edtContent.length()+"/100)");

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The edited text is written into the bean only when it differs from what the
                    // bean already holds.
                    if(!StringUtil.equals(data.getContent(),editable.toString())){
                        data.setContent(editable.toString());
                    }

                    tvChanged.setText("("+editable.length()+"/100)");
                }
            };
            // The new watcher is attached after setText, so only later edits reach it. It is
            // stored under the same key so the next bind can remove it.
            edtContent.addTextChangedListener(watcher);
            edtContent.setTag(R.id.edtContent, watcher);


        }else if(data.getType() == 3){//打分
            llScores.setVisibility(View.VISIBLE);
            // Like the choice section, the score rows are cleared and rebuilt on every bind.
            llScores.removeAllViews();

            for (int i = 0;i<data.getOptions().size();i++){
                final SubjectsOptions subjectsOptions = data.getOptions().get(i);

                View view = LayoutInflater.from(context).inflate(R.layout.layout_inquiry_coupon_score_item,llChoices,false);

                MyRatingBar ratingBar = view.findViewById(R.id.rating);
                // The option score sets the number of stars, and optionScoreNum sets the current
                // rating.
                ratingBar.setStarCount(subjectsOptions.getOptionScore());
                ratingBar.setTag(i);

                TextView tvItemName = view.findViewById(R.id.tvItemName);

                tvItemName.setText(subjectsOptions.getOption());
                llScores.addView(view);

                ratingBar.setStar(subjectsOptions.getOptionScoreNum());
                ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(MyRatingBar ratingBar, float RatingCount) {
                        // The rating is truncated to int before it is stored, so 3.5 stars is
                        // saved as 3.
                        subjectsOptions.setOptionScoreNum((int) RatingCount);
                    }
                });
            }
        }

    }
}
