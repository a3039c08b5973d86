package com.britetia.http;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One request to the API, built by {@code http { }} and sent by it. Its parameters go as a JSON
 * object (paramsJson), a raw JSON body, a form (paramsMap, sent as the query when post is false)
 * or, with files in filePathList, as a multipart upload. The callbacks run on the main thread:
 * success with the reply text, fail with the failure text (the reply's "msg" when the server
 * refuses), then onFinish.
 */
public class Http {
    public String url = "";
    public JSONObject paramsJson;
    private HashMap<String, Object> paramsMap = new HashMap<>();
    private String body;
    private boolean post = true;
    private final List<String> filePathList = new ArrayList<>();
    /** Set by http2: a refused request hands fail the whole reply instead of its message. */
    boolean failWithReply;
    Function1<? super String, Unit> successBlock;
    Function1<? super String, Unit> failBlock;
    Function0<Unit> finishBlock;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParamsJson(JSONObject paramsJson) {
        this.paramsJson = paramsJson;
    }

    public HashMap<String, Object> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(HashMap<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }

    /** Takes maps of any value type; a HashMap is kept itself, so later puts still count. */
    @SuppressWarnings("unchecked")
    public void setParamsMap(Map<String, ?> paramsMap) {
        this.paramsMap = paramsMap instanceof HashMap ? (HashMap<String, Object>) paramsMap : new HashMap<>(paramsMap);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean getPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void success(Function1<? super String, Unit> block) {
        successBlock = block;
    }

    public void onSuccess(Function1<? super String, Unit> block) {
        successBlock = block;
    }

    public void fail(Function1<? super String, Unit> block) {
        failBlock = block;
    }

    public void onFinish(Function0<Unit> block) {
        finishBlock = block;
    }
}
