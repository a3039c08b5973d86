package com.britetia.utils;

import android.content.Context;
import android.view.View;

import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.widgets.SharePublishNewDialog;

/**
 * The share sheet for a circle post: WeChat chat, WeChat moments and the in-app friend list, each
 * with the post's link and the given image as thumbnail.
 */
public class ShareShowUtil {

    /** type of a circle post (the only kind shared through here). */
    public static final int TYPE_POST = 3;

    /**
     * Shares the post id. imageUrl is the thumbnail; content and title are the message's text.
     * The four int flags (position, index, friend type, source) come from the caller's row and
     * do not change what is shared.
     */
    public static void showShare(Context context, int type, String imageUrl, int position, int index,
                                 String id, int friendType, int source, String content, String title) {
        final String shareUrl = Url.INSTANCE.getSharePostNew() + "?id=" + id + "&isShare=1";
        final String shareTitle = title == null ? "" : title;
        final String shareContent = content == null ? "" : content.replace("\n", "");
        final SharePublishNewDialog dialog = new SharePublishNewDialog(context);
        dialog.setOnShareWxCallBack(() -> {
            View thumb = dialog.getShareView(imageUrl == null ? "" : imageUrl);
            GlobalKt.shareWebPageWx(context, thumb, shareUrl, shareTitle, shareContent);
        });
        dialog.setOnShareCircleCallBack(() -> {
            View thumb = dialog.getShareView(imageUrl == null ? "" : imageUrl);
            GlobalKt.shareWebPage(context, thumb, shareUrl, shareTitle, shareContent);
        });
        dialog.setOnShareYqlwCallBack(() -> {
            View thumb = dialog.getShareView(imageUrl == null ? "" : imageUrl);
            String path = FileUtils.getFile(AppCommonUtil.initScreenshot(thumb)).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(context, 21, id, shareTitle, shareContent, "", path);
        });
        dialog.show();
    }
}
