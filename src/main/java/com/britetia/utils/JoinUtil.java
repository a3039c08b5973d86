package com.britetia.utils;

import android.content.Context;

import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Joining an open circle straight away (no application needed).
 */
public class JoinUtil {

    /** Joins the circle; on success tells the screens that list circles to reload (event 30). */
    public static void postAddOrganize(Context context, String orgId) {
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getOrgCircleApplyJoinFriends());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                GlobalKt.showToast("加入成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
