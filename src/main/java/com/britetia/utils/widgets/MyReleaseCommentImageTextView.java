package com.britetia.utils.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.britetia.utils.OpenPreviewUtil;

import java.util.List;

/**
 * Clickable span for the "[查看图片]" link after a comment: shown blue without underline, a tap
 * opens the comment's pictures in the picture preview, from the first. The context must be an
 * Activity.
 */
public class MyReleaseCommentImageTextView extends ClickableSpan {

    private final Context context;
    private final List<String> pictureUrls;

    public MyReleaseCommentImageTextView(Context context, List<String> pictureUrls) {
        this.context = context;
        this.pictureUrls = pictureUrls;
    }

    @Override
    public void onClick(View widget) {
        OpenPreviewUtil.openPreviewPicActivity((Activity) context, pictureUrls, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1963EF"));
        ds.setUnderlineText(false);
    }
}
