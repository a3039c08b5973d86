/*
 * Handles a tap on a tag row's delete icon. After the shared fast-click throttle, it shows a
 * confirmation dialog. On confirm it removes the row from the activity's container and the
 * matching arrayList entry, sends the row's tag id to deleteData, and updates the add row's
 * visibility. It works directly on the activity's package-private fields.
 */
package com.britetia.activity.circle;

import android.view.View;
import android.widget.EditText;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.CustomDialog;

class CircleSetTagDeleteListener implements View.OnClickListener {

    final CircleSetTagActivity activity;
    final View childView;
    final EditText tagEdit;

    CircleSetTagDeleteListener(CircleSetTagActivity activity, View childView, EditText tagEdit) {
        this.activity = activity;
        this.childView = childView;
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
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("您确定要删除这个标签吗？");
        dialog.setNoOnclickListener("再想想",()->{
            dialog.dismiss();
        });
        final View view = childView;
        final EditText etInfo = tagEdit;
        dialog.setYesOnclickListener("确定",()->{
            dialog.dismiss();
            //按条目当前位置删除，删除后其余条目位置会前移
            int position = activity.addUserView.indexOfChild(view);
            activity.addUserView.removeView(view);
            if (position >= 0 && position < activity.arrayList.size()) {
                activity.arrayList.remove(position);
            }
            // The tag holds the server id set by initContacts; only saved rows show the delete
            // icon.
            activity.deleteData(etInfo.getTag().toString()); //调取删除标签借口
            // With one fewer child, a full list of three drops to two and the add row reappears.
            if (activity.addUserView.getChildCount() >= 3) {
                activity.llAddTag.setVisibility(View.GONE);
            } else {
                activity.llAddTag.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }
}
