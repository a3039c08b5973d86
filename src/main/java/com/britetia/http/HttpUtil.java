package com.britetia.http;

import java.util.HashMap;

import kotlin.Unit;

/**
 * Requests that several screens share: collecting, cancelling and leaving activities, and telling
 * the server of a log-out. Each reports to its OnLoadDataListener on the main thread.
 */
public class HttpUtil {

    /**
     * The outcome of a shared request. Screens written for the other form of this listener
     * (onLoadData…) implement those methods instead; every method does nothing unless implemented.
     */
    public interface OnLoadDataListener {
        default void success() {
        }

        default void fail() {
        }

        default void onLoadDataSuccess(Object data, String httpType) {
        }

        default void onLoadDataSuccess(Object data, boolean page, String httpType) {
        }

        default void onLoadDataFailed(String httpType, String msg) {
        }

        default void onLoadTokenFailed(String httpType) {
        }
    }

    /** Collects the item id of the kind type (0 activity, 6 organisation, 9 card, 10 policy, 11 business). */
    public static void addCollections(String id, int type, OnLoadDataListener listener) {
        send(Url.INSTANCE.getAddCollections(), params("relationId", id, "type", type), listener);
    }

    public static void removeCollections(String id, int type, OnLoadDataListener listener) {
        send(Url.INSTANCE.getRemoveCollections(), params("relationId", id, "type", type), listener);
    }

    public static void cancelActivities(String id, OnLoadDataListener listener) {
        send(Url.INSTANCE.getCancelActivities(), params("id", id), listener);
    }

    public static void cancelGverActivities(String id, OnLoadDataListener listener) {
        send(Url.INSTANCE.getCancelGverActivities(), params("id", id), listener);
    }

    public static void exitEnroll(String id, int type, OnLoadDataListener listener) {
        send(Url.INSTANCE.getExitEnroll(), params("id", id, "type", type), listener);
    }

    public static void govExitEnroll(String id, int type, OnLoadDataListener listener) {
        send(Url.INSTANCE.getGovExitEnroll(), params("id", id, "type", type), listener);
    }

    /** Tells the server that this device, known by its push id, no longer gets the user's pushes. */
    public static void userLogOut(String pushId) {
        send(Url.INSTANCE.getUserLogOut(), params("pushId", pushId), null);
    }

    private static HashMap<String, Object> params(Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return params;
    }

    private static void send(String url, HashMap<String, Object> params, OnLoadDataListener listener) {
        HttpKt.http(http -> {
            http.url = url;
            http.setParamsMap(params);
            http.success(s -> {
                if (listener != null) {
                    listener.success();
                    listener.onLoadDataSuccess(s, url);
                }
                return Unit.INSTANCE;
            });
            http.fail(s -> {
                if (listener != null) {
                    listener.fail();
                    listener.onLoadDataFailed(url, String.valueOf(s));
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
