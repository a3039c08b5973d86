package com.britetia.utils;

import android.content.Context;

/**
 * Opens another user's page (their card) from a post.
 */
public class HomeUtil {

    public static void toOtherUserActivity(Context context, String userId) {
        ActivityUtil.toUserCard(context, userId);
    }
}
