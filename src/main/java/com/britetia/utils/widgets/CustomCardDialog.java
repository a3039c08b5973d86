/*
 * Shows a small dialog whose top-left corner sits at an anchor view's screen position, offering
 * three tappable text actions that forward to caller-supplied callbacks. Labels and the
 * removeFriends item's visibility are stored by the setters and applied once in onCreate. The
 * callbacks are read from the fields on every tap through three static click listeners, so a
 * callback set after showing still takes effect.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.britetia.R;

public class CustomCardDialog extends Dialog {
    private TextView pullBlack;//拖入黑名单
    private TextView removeFriends;//解除好友
    private TextView collection;//取消收藏
    private String pullBlackStr;
    private String collectionStr;
    onCollectionOnclickListener collectionOnclickListener;
    onpullBlackOnclickListener pullBlackOnclickListener;//拖入黑名单按钮被点击了的监听器
    onremoveFriendsOnclickListener removeFriendsOnclickListener;//解除好友按钮被点击了的监听器
    /**
     * Passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE; it stays 0,
     * which is View.VISIBLE, when setRemoveFriendsOnclickListener is never called.
     */
    private int isShow;
    public CustomCardDialog(View view,Context context) {
        super(context, R.style.CustomDialog);
        this.view = view;
    }
    /**
     * Anchor whose screen position places the dialog in initView.
     */
    View view;
    /**
     * 设置拖入黑名单按钮的显示内容和监听
     *
     * @param str
     * @param onpullBlackOnclickListener
     */
    public void setpullBlackOnclickListener(String str, onpullBlackOnclickListener onpullBlackOnclickListener) {
        if (str != null) {
            pullBlackStr = str;
        }
        this.pullBlackOnclickListener = onpullBlackOnclickListener;
    }

    /**
     * 设置解除好友按钮的显示状态和监听
     *
     * @param i
     * @param onremoveFriendsOnclickListener
     */
    public void setRemoveFriendsOnclickListener(int i, onremoveFriendsOnclickListener onremoveFriendsOnclickListener) {
        // i is only applied in initView, so this must run before the dialog is first shown to
        // change the item's visibility.
        isShow = i;
        this.removeFriendsOnclickListener = onremoveFriendsOnclickListener;
    }
    /**
     * 设置取消收藏按钮的显示内容和监听
     *
     * @param str
     * @param onCollectionOnclickListener
     */
    public void setCollectionOnclickListener(String str, onCollectionOnclickListener onCollectionOnclickListener) {
        if (str != null) {
            collectionStr = str;
        }
        this.collectionOnclickListener = onCollectionOnclickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_card_dialog);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        pullBlack = findViewById(R.id.tv_pull_black);
        removeFriends = findViewById(R.id.tv_remove_friends);
        collection = findViewById(R.id.tv_collection);
        removeFriends.setVisibility(isShow);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With LEFT|TOP gravity, params.x and params.y become offsets from the screen's top-left
        // corner.
        window.setGravity(Gravity.LEFT|Gravity.TOP);
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的坐标
        // This second call overwrites the array, so the dialog uses the anchor's screen
        // coordinates; e.g. an anchor at (40, 600) puts the dialog's top-left at (40, 600).
        view.getLocationOnScreen(location);//获取在整个屏幕内的坐标
        params.x = location[0]    ;
        params.y = location[1]  ;
        window.setAttributes(params);
    }

    /**
     * A null label leaves the layout's default text.
     */
    private void initData() {
        if (pullBlackStr != null) {
            pullBlack.setText(pullBlackStr);
        }
        if (collectionStr != null) {
            collection.setText(collectionStr);
        }
    }

    /**
     * 设置按钮的监听事件
     */
    private void initEvent() {
        // Each listener keeps this dialog and reads its callback field at tap time; a null
        // callback makes the tap do nothing, and none of them dismisses the dialog.
        pullBlack.setOnClickListener(new PullBlackClickListener(this));
        removeFriends.setOnClickListener(new RemoveFriendsClickListener(this));
        collection.setOnClickListener(new CollectionClickListener(this));
    }

    /**
     * 设置解除好友是否显示
     * @param visibility
     */
    public void setVisibilityRemoveFriends(int visibility) {
        // removeFriends is only assigned in initView, so this works only after onCreate has run;
        // before that, use setRemoveFriendsOnclickListener.
        removeFriends.setVisibility(visibility);
    }

    public interface onCollectionOnclickListener {
        public void onClick();
    }

    public interface onpullBlackOnclickListener {
        public void onClick();
    }

    public interface onremoveFriendsOnclickListener {
        public void onClick();
    }

    /**
     * Being static, it holds only the dialog passed in, not an implicit outer reference.
     */
    static class PullBlackClickListener implements View.OnClickListener
    {
        final CustomCardDialog dialog;
        PullBlackClickListener(final CustomCardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PullBlackClickListener.this.dialog.pullBlackOnclickListener != null) {
                PullBlackClickListener.this.dialog.pullBlackOnclickListener.onClick();
            }
        }
    }

    static class RemoveFriendsClickListener implements View.OnClickListener
    {
        final CustomCardDialog dialog;
        RemoveFriendsClickListener(final CustomCardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (RemoveFriendsClickListener.this.dialog.removeFriendsOnclickListener != null) {
                RemoveFriendsClickListener.this.dialog.removeFriendsOnclickListener.onClick();
            }
        }
    }

    static class CollectionClickListener implements View.OnClickListener
    {
        final CustomCardDialog dialog;
        CollectionClickListener(final CustomCardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (CollectionClickListener.this.dialog.collectionOnclickListener != null) {
                CollectionClickListener.this.dialog.collectionOnclickListener.onClick();
            }
        }
    }
}
