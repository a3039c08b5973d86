/*
 * Handles a tap on a tag row's enter button. After the shared fast-click throttle, it submits the
 * row's text through addData, but only while the row has no server id yet and only if
 * StringUtil.isEmoji does not flag the text.
 */
package com.britetia.activity.circle;

import android.view.View;
import android.widget.EditText;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

class CircleSetTagEnterListener implements View.OnClickListener {

    final CircleSetTagActivity activity;
    final EditText tagEdit;

    CircleSetTagEnterListener(CircleSetTagActivity activity, EditText tagEdit) {
        this.activity = activity;
        this.tagEdit = tagEdit;
    }

    @Override
    public void onClick(View v) {
        //过滤同一控件的快速重复点击
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        //标签尚未保存时才提交
        if (tagEdit.getTag() == null || StringUtil.isEmpty(tagEdit.getTag().toString())) {
            if (StringUtil.isEmoji(tagEdit.getText().toString())) {
                GlobalKt.showToast("不可输入表情");
                return;
            }
            // On success addData rebuilds every row, and the rebuilt row then carries the new id.
            activity.addData(tagEdit.getText().toString());
        }
    }
}
