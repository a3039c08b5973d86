/*
 * Binds an editable list of ImageTextBean blocks in a RecyclerView. Each row shows an image, a
 * video thumbnail that plays on tap, or an editable text field, with arrows to move the row and a
 * button to delete it after confirmation. Moves and deletes change the list given to the
 * constructor, then rebind every row through notifyDataSetChanged. Row clicks and video taps first
 * pass a fast-click check that reads and updates the FastClickBlockAspect state before the real
 * handler runs.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ImageTextBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.VideoUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EditImageTextAdapter extends BaseRecyclerViewAdapter<ImageTextBean> implements View.OnClickListener {
    /**
     * Filled by the static block before any instance exists; onClick hands it to Factory.makeJP on
     * every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    Context context;
    /**
     * The list object passed to the constructor, so swaps, removals and text edits change the
     * caller's data.
     */
    private List<ImageTextBean> datas;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EditImageTextAdapter.java", EditImageTextAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.EditImageTextAdapter", "android.view.View", "v", "", "void"), 123);
    }

    public EditImageTextAdapter(Context context, List<ImageTextBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.datas = data;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ImageTextBean data, int position) {
        // Marks this holder as not recyclable, so it is not reused for another item while the
        // listeners added below hold this bind's position and bean.
        holder.setIsRecyclable(false);
        holder.getRootView().setOnClickListener(this);
        // onClickBody reads this tag back as an Integer to report which row was clicked.
        holder.getRootView().setTag(position);
        ImageView ivSettingUp = (ImageView) holder.getView(R.id.ivSettingUp);
        ImageView ivSettingDown = (ImageView) holder.getView(R.id.ivSettingDown);
        ImageView ivSettingDel = (ImageView) holder.getView(R.id.ivSettingDel);
        EditText editContent = (EditText) holder.getView(R.id.editContent);
        ImageView ivContent = (ImageView) holder.getView(R.id.ivContent);
        ImageView ivVideoPlay = (ImageView) holder.getView(R.id.ivVideoPlay);

        // Swaps with the row above and rebinds all rows so captured positions match the new order;
        // tapping up on row 2 of three moves its item to index 1.
        ivSettingUp.setOnClickListener(v -> {
            Collections.swap(datas, position, position - 1);
            notifyDataSetChanged();
        });
        // The down arrow is shown only below the last index, so position + 1 stays in range.
        ivSettingDown.setOnClickListener(v -> {
            Collections.swap(datas, position, position + 1);
            notifyDataSetChanged();
        });
        // Only the confirm button removes the item at this bind's position; the size check skips
        // removal on an empty list.
        ivSettingDel.setOnClickListener(v -> {
            CustomDialog dialog = new CustomDialog(this.context);
            dialog.setMessage("是否移除！");
            dialog.setNoOnclickListener("取消", dialog::dismiss);
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                if (datas.size() > 0){
                    datas.remove(position);
                }
                notifyDataSetChanged();
            });
            dialog.show();
        });

        // Everything optional is hidden first, so the branches below only turn on what applies to
        // this row.
        ivSettingUp.setVisibility(View.GONE);
        ivSettingDown.setVisibility(View.GONE);
        editContent.setVisibility(View.GONE);
        ivContent.setVisibility(View.GONE);

        // Arrows appear only with two or more rows: with three, row 0 gets down, row 1 both, row 2
        // up; a single row shows neither.
        if (datas.size() > 1) {
            if (position == 0) {
                ivSettingDown.setVisibility(View.VISIBLE);
            } else if (position == (datas.size() - 1)) {
                ivSettingUp.setVisibility(View.VISIBLE);
            } else {
                ivSettingDown.setVisibility(View.VISIBLE);
                ivSettingUp.setVisibility(View.VISIBLE);
            }
        }

        // Content type 1 shows an image and type 2 a video thumbnail with the play overlay; any
        // other type is treated as text.
        if (data.getContentType() == 1) {
            ivVideoPlay.setVisibility(View.GONE);
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(data.getContent(), ivContent);
        } else if (data.getContentType() == 2) {
            ivVideoPlay.setVisibility(View.VISIBLE);
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgByVideo(data.getContent(), ivContent);
            ivContent.setOnClickListener(new PlayVideoClickListener(this, data));
        } else {
            ivVideoPlay.setVisibility(View.GONE);
            editContent.setVisibility(View.VISIBLE);
            // The text is set before the watcher is added, so this initial set does not trigger
            // the new watcher.
            editContent.setText(data.getContent());
            editContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes each edit back into the bean, so the list holds the typed text
                    // without a separate save step.
                    if (s != null) {
                        data.setContent(s.toString());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument, which blockFastClick reads back as
        // getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the click unless it repeats a click on the same view within the aspect's minimum delay.
     */
    private static void blockFastClick(EditImageTextAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        // With a minimum delay of 500 ms and a last click at 1000, a click at 1600 runs, while a
        // click at 1300 runs only on a different view or when no view is recorded; a repeat on the
        // same view is dropped with no state change.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The handler runs before time and view are recorded, so if it throws, the previous
            // click time and view stay in place.
            onClickBody(adapter, v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(EditImageTextAdapter adapter, View v) {
        // Does nothing when no item listener is set; otherwise reports the position from the root
        // view's tag, which bindData sets.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Plays the bound bean's content as a video URL with the adapter's context, behind the same
     * fast-click check and aspect state as the row click.
     */
    static class PlayVideoClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;

        final EditImageTextAdapter adapter;
        final ImageTextBean data;

        PlayVideoClickListener(EditImageTextAdapter adapter, ImageTextBean data) {
            this.adapter = adapter;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            blockFastClick(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        /**
         * Runs the click unless it repeats a click on the same view within the aspect's minimum delay.
         */
        private static void blockFastClick(PlayVideoClickListener listener, View v, FastClickBlockAspect aspect,
                ProceedingJoinPoint joinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                onClickBody(listener, v);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                onClickBody(listener, v);
            }
        }

        private static void onClickBody(PlayVideoClickListener listener, View v) {
            VideoUtil.playVideoUrl(listener.adapter.context, listener.data.getContent());
        }

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("EditImageTextAdapter.java", PlayVideoClickListener.class);
            PlayVideoClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.EditImageTextAdapter$PlayVideoClickListener", "android.view.View", "v", "", "void"), 95);
        }
    }
}
