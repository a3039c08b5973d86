/*
 * Renders a tappable label that toggles between checked and unchecked, with an optional delete
 * view. Tapping the text flips status and notifies OnChangeListener only when the state differs
 * from statusOld. refreshLayout then redraws the drawable, the background and the delete view's
 * visibility, and setChecked follows the same path from code. Tapping the delete view passes the
 * trimmed label to OnDelListener. The delete view appears only if setDeletable(true) is called
 * before setShowDel(true).
 */
package com.britetia.utils.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;

@SuppressLint({"InlinedApi", "ResourceAsColor", "NewApi", "AppCompatCustomView"})
public class CheckMenu extends LinearLayout {
    private static final String TAG = "CheckMenu";

    private final static int STATUS_ChECKED = 1;
    private final static int STATUS_UNChECKED = 2;

    // status holds the current state and statusOld the last state reported to changeListener;
    // comparing the two suppresses duplicate change events.
    int status = STATUS_UNChECKED;
    int statusOld = status;
    private Context context;
    private View viewMax;
    TextView tvContent;
    View vDel;
    private boolean showDel = false;//是否显示删除按钮
    private boolean deletable = false;//是否可删除

    OnChangeListener changeListener;
    interface OnChangeListener{
        void onChange(String content, Boolean status);
    }
    OnDelListener delListener;
    interface OnDelListener{
        void onDel(String content);
    }
    View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view==tvContent){
                if(STATUS_ChECKED == status){
                    status = STATUS_UNChECKED;
                }else if (STATUS_UNChECKED == status){
                    status = STATUS_ChECKED;
                }
                // The change is reported after status is updated, so isChecked inside onChange
                // already returns the new state.
                if(statusOld!=status){
                    if(changeListener!=null){
                        changeListener.onChange(getText(),isChecked());
                    }
                    statusOld = status;
                }
                refreshLayout();
            }else if(view==vDel){
                if(delListener!=null){
                    delListener.onDel(tvContent.getText().toString().trim());
                }
            }
        }
    };

    public CheckMenu(Context context) {
        super(context);
        init(context);
    }

    public CheckMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckMenu(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        // Inflated without a parent and then added to this layout; the tap listeners sit on the
        // inner text and delete views, not on this CheckMenu itself.
        viewMax = LayoutInflater.from(context).inflate(R.layout.layout_check_menu, null, false);
        tvContent = viewMax.findViewById(R.id.tvContent);
        vDel = viewMax.findViewById(R.id.vDel);
        vDel.setOnClickListener(ClickListener);
        tvContent.setOnClickListener(ClickListener);
        this.addView(viewMax);
        status = STATUS_UNChECKED;
        refreshLayout();
    }
    final void refreshLayout(){
        // INVISIBLE rather than GONE keeps the delete view's space, so the label does not shift
        // when the delete view is toggled.
        if(showDel){
            vDel.setVisibility(VISIBLE);
        }else{
            vDel.setVisibility(INVISIBLE);
        }
        // The checkmark is drawn at the label's right end at its intrinsic size; the unchecked
        // branch clears all compound drawables.
        if(STATUS_ChECKED == status){
            //选中状态
            tvContent.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_custom_checkd), null);
            viewMax.findViewById(R.id.main).setBackgroundResource(R.drawable.bg_btn_custom_add_grey1);
        }else if(STATUS_UNChECKED == status){
            //未选中状态
            tvContent.setCompoundDrawables(null,null,null,null);
            viewMax.findViewById(R.id.main).setBackgroundResource(R.drawable.bg_btn_corner_little_grey2_solid);
        }
    }
    public void setText(String text) {
        tvContent.setText(text);
    }
    public String getText(){
        return tvContent.getText().toString().trim();
    }
    // Calling with the current state fires no callback, e.g. setChecked(true) twice notifies only
    // once, but the layout is still refreshed.
    public void setChecked(boolean isChecked){
        if(isChecked){
            status = STATUS_ChECKED;
        }else{
            status = STATUS_UNChECKED;
        }
        if(statusOld!=status){
            if(changeListener!=null){
                changeListener.onChange(getText(),isChecked());
            }
            statusOld = status;
        }
        refreshLayout();
    }
    public void setShowDel(boolean isShowDel){
        // Ignored while deletable is false, so showDel keeps its old value until
        // setDeletable(true) is called first.
        if(deletable){
            showDel = isShowDel;
            refreshLayout();
        }
    }
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
    public boolean isDeletable() {
        return deletable;
    }

    public void setDelListener(OnDelListener listener){
        delListener = listener;
    }
    public void setChangeListener(OnChangeListener listener){
        changeListener = listener;
    }
    // Counts the untrimmed text, unlike getText, so leading and trailing spaces are included.
    public int getTextLength(){
        return tvContent.getText().toString().length();
    }
    public boolean isChecked(){
        if(STATUS_ChECKED == status){
            return true;
        }else{
            return false;
        }
    }

}
