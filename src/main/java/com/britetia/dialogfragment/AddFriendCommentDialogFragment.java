/*
 * Shows a dialog for writing or editing a review of another user. newInstance packs the reviewed
 * user's id, a list of suggested tags and an optional existing review into the fragment arguments.
 * onViewCreated unpacks them, draws one clickable tag view per tag, and pre-fills the input when
 * an existing review is given. Pressing ok trims the input, rejects it if empty, and sends it
 * through HttpKt.http to the create or edit endpoint. Success notifies the registered callback,
 * shows a toast and dismisses; failure shows the server message and leaves the dialog open.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.NumOfReview;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点评弹框
 */
public class AddFriendCommentDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional listener, fired only after the server accepts the review and before the dialog
     * dismisses; when null, nothing is notified.
     */
    private OnAddFriendCommentCallBack onAddFriendCommentCallBack;

    private View view;
    /**
     * Existing review being edited; null selects the create request in addNewStructure, non-null
     * selects the edit request keyed by its id.
     */
    private NumOfReview numOfReview;

    private String userId;
    /**
     * Holds a copy of the tag data from the arguments; stays empty when none was passed, and then
     * no tag views are built.
     */
    private List<NumOfReview> list = new ArrayList<>();
    private TagsLayout tagsLayout;
    private EditText edtComment;
    /**
     * Id sent with the edit request; stays "" unless numOfReview was passed in.
     */
    private String commentId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_add_friend_comment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        Bundle bundle = getArguments();
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        tagsLayout = (TagsLayout) view.findViewById(R.id.all_friend_comment);
        edtComment = (EditText) view.findViewById(R.id.edt_name);
        userId = bundle.getString("userId");  // 被点评用户id
        ArrayList<NumOfReview> tagList = bundle.getParcelableArrayList("list");  // 标签数据
        numOfReview = (NumOfReview) bundle.getParcelable("numOfReview");
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes every back press, so together with the
        // outside-touch setting the dialog closes only through the close icon or a successful
        // submission.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        if (tagList != null) {
            list.addAll(tagList);
        }
        // With an empty list, setTagsViewData returns early and the layout keeps its inflated
        // children.
        setTagsViewData(getActivity(), list);
        if (numOfReview != null) {
            commentId = numOfReview.getId();  // 点评结构id
            edtComment.setText(numOfReview.getComment());
        }
    }

    /**
     * The list is cast to ArrayList for the bundle, so it must be an ArrayList or null; pass null
     * for numOfReview to create a new review rather than edit one.
     */
    public static AddFriendCommentDialogFragment newInstance(String userId, List<NumOfReview> list, NumOfReview numOfReview) {
        AddFriendCommentDialogFragment fragment = new AddFriendCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        bundle.putParcelable("numOfReview", numOfReview);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 点评
    private void addNewStructure(String s) {
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            // For example, opened without a review the request goes to the comment-review URL with
            // userId; opened with one it goes to the edit-review URL with id=commentId; both carry
            // the comment text.
            if (numOfReview == null){
                http.url = Url.INSTANCE.getCommentReview();
                http.getParamsMap().put("userId", userId);
            }else {
                http.url = Url.INSTANCE.getEditReview();
                http.getParamsMap().put("id", commentId);
            }
            http.getParamsMap().put("comment", s);
            // Order on success is callback, then toast, then dismiss; each handler returns null
            // because the handler type expects a return value.
            http.success(msg -> {
                if (onAddFriendCommentCallBack != null) {
                    onAddFriendCommentCallBack.onNewStructureCallBack();
                }
                GlobalKt.showToast("点评成功");
                dismiss();
                return null;
            });
            // On failure the dialog stays open with the typed text intact, so the user can retry.
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    // 点评callback
    public interface OnAddFriendCommentCallBack {
        void onNewStructureCallBack();
    }

    public void setOnMethodPaymentCallBack(OnAddFriendCommentCallBack onAddFriendCommentCallBack) {
        this.onAddFriendCommentCallBack = onAddFriendCommentCallBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:  // 关闭
                dismiss();
                break;
            case R.id.tv_ok:  // 点评
                String comment = edtComment.getText().toString().trim();
                // Whitespace-only input such as "   " trims to "" and is rejected here without
                // sending a request.
                if (comment == null || comment.length() < 1) {
                    GlobalKt.showToast("请输入点评内容");
                    return;
                }
                addNewStructure(comment);
                break;
        }
    }

    /**
     * Rebuilds the tag row: one TextView per NumOfReview, showing its comment text. All the views
     * share a single MarginLayoutParams instance.
     */
    private void setTagsViewData(Context context, List<NumOfReview> list) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        if (list == null || list.size() <= 0) {
            return;
        }
        int size = list.size();
        // Clearing first keeps repeated calls from duplicating tags.
        tagsLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            final TextView textView = new TextView(context);
            // Padding is in pixels, while setTextSize(14) is in sp.
            textView.setPadding(30, 2, 30, 2);
            textView.setBackgroundResource(R.drawable.shape_tagview_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.black_333));
            textView.setText(list.get(i).getComment() + "");
            // Tapping a tag replaces, not appends to, the input text with that tag's text, which
            // the user can then edit or submit.
            textView.setOnClickListener(view -> edtComment.setText(textView.getText()));
            // Sets a left margin of 20 px on the shared params object, so every tag gets the same
            // spacing.
            layoutParams.leftMargin = (int) 20;
            tagsLayout.addView(textView, layoutParams);
        }
    }

}
