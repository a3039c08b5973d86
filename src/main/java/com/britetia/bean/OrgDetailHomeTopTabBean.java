/*
 * Describes one entry made of a title, an int image id, and either an Android Intent or a url to
 * act on, plus a clickable flag with hint text, an organisation flag and a message count. The
 * overloaded constructors fill different subsets of these fields. Any field a constructor skips
 * keeps its declared default, so isClick starts true, isOrg false and msgNum 0.
 */
package com.britetia.bean;

import android.content.Intent;

public class OrgDetailHomeTopTabBean {

    private String title;
    private String url;
    private int img;
    private Intent intent;
    /**
     * No constructor sets type, so it stays 0 until setType is called.
     */
    private int type;
    /**
     * Defaults to true, so every constructor without an isClick argument yields a clickable entry.
     */
    private boolean isClick = true;
    private String hint;
    private boolean isOrg = false;
    private int msgNum = 0;

    public OrgDetailHomeTopTabBean() {
    }

    public OrgDetailHomeTopTabBean(String title, int img, Intent intent) {
        this.title = title;
        this.img = img;
        this.intent = intent;
    }

    public OrgDetailHomeTopTabBean(String title, int img, Intent intent, boolean isOrg) {
        this.title = title;
        this.img = img;
        this.intent = intent;
        this.isOrg = isOrg;
    }

    /**
     * Here isOrg keeps its false default, while isClick and hint come from the arguments.
     */
    public OrgDetailHomeTopTabBean(String title, int img, Intent intent, boolean isClick, String hint) {
        this.title = title;
        this.img = img;
        this.intent = intent;
        this.isClick = isClick;
        this.hint = hint;
    }

    public OrgDetailHomeTopTabBean(String title, int img, Intent intent, boolean isOrg, boolean isClick, String hint) {
        this.title = title;
        this.img = img;
        this.intent = intent;
        this.isOrg = isOrg;
        this.isClick = isClick;
        this.hint = hint;
    }

    public OrgDetailHomeTopTabBean(String title, int img, Intent intent, boolean isOrg, boolean isClick, String hint, int msgNum) {
        this.title = title;
        this.img = img;
        this.intent = intent;
        this.isOrg = isOrg;
        this.isClick = isClick;
        this.hint = hint;
        this.msgNum = msgNum;
    }

    /**
     * Takes a url instead of an Intent and leaves intent null, so code reading an entry must check
     * which of the two was supplied.
     */
    public OrgDetailHomeTopTabBean(String title, int img, String url) {
        this.title = title;
        this.img = img;
        this.url = url;
    }

    public boolean isOrg() {
        return isOrg;
    }

    /**
     * Accessors drop the "is" prefix of the boolean fields, so isOrg is read with isOrg() and
     * written with setOrg(boolean).
     */
    public void setOrg(boolean org) {
        isOrg = org;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
