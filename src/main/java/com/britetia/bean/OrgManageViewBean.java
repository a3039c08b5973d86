/*
 * Describes one entry of a management view: a label, an int icon, an id or index, a type string,
 * an Android Intent and an unaudited count. The three filled constructors each cover a different
 * subset of these. Whatever a constructor leaves out keeps its Java default of 0 or null.
 */
package com.britetia.bean;

import android.content.Intent;

public class OrgManageViewBean {
    private int icon;
    private int id;
    private int index;
    private Intent intent;
    private String name;
    private String type;
    private int unaudited;

    public OrgManageViewBean() {
    }

    /**
     * Sets index, not id. For example, new OrgManageViewBean(3, "a", 7) gives getIndex() 3 and
     * getId() 0, with type and intent null.
     */
    public OrgManageViewBean(int index, String name, int icon) {
        this.index = index;
        this.name = name;
        this.icon = icon;
    }

    /**
     * The Intent is stored by reference. The index and unaudited fields stay 0.
     */
    public OrgManageViewBean(int id, String name, String type, int icon, Intent intent) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.intent = intent;
    }

    /**
     * Among the shown code, this is the only place unaudited is assigned, since it has no setter.
     * The five-argument form leaves it 0.
     */
    public OrgManageViewBean(int id, String name, String type, int icon, Intent intent, int unaudited) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.intent = intent;
        this.unaudited = unaudited;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUnaudited() {
        return unaudited;
    }
}
