package com.britetia.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Last server reply cached for a screen: content is the raw JSON, dataId the org or other id it belongs to, type the screen's cache number.
 */
@Entity
public class LocalCacheBean {
    /** Choices of the picture dialog: album, camera, or a stock background. */
    public static final int STYLE_ALBUM = 1;
    public static final int STYLE_CAMERA = 2;
    public static final int STYLE_ADD = 3;

    @Id(autoincrement = true)
    private Long id;
    private String dataId;
    private int type;
    private String content;

    @Generated
    public LocalCacheBean(Long id, String dataId, int type, String content) {
        this.id = id;
        this.dataId = dataId;
        this.type = type;
        this.content = content;
    }

    @Generated
    public LocalCacheBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataId() {
        return this.dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
