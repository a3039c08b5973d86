/*
 * Describes one field of a sign-up form and derives display labels and limits from its dataType
 * code. Each helper branches on dataType alone, so changing dataType changes every derived value
 * together. Codes outside -1 to 2 fall through to the empty-string or final branches.
 */
package com.britetia.bean;

import com.britetia.activity.FieldBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoBean {

    private String id = "";  //主表自定义活动id
    /**
     * Starts at -1, so a new instance returns "" from the label helpers, 12 from getTypeSize and 5
     * from getDataMaxLength until a type is set.
     */
    private int dataType = -1; //数据类型(-1:未知 0:文本 1:图片 2:附件)
    private String fieldName = ""; //文本字段名
    private int dataLength = 1; //文本长度（1:50 2:100 3:相对其他长的文本）
    private int isChoose = 0; //是否从平台选择（0否 1是）
    private int isDefault = 0; //默认字段 (0否 1是)
    private int isRequired = 0; //是否必填  0-否 1-是
    private String dictName = ""; //字段名
    private String fieldContent = ""; //选项内容(以|隔开  只有文本有效)
    private List<FieldBean> files = new ArrayList<>(); //需要上传的图片或文件

    public ApplyInfoBean() {
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getFieldContent() {
        return fieldContent;
    }

    public void setFieldContent(String fieldContent) {
        this.fieldContent = fieldContent;
    }

    public List<FieldBean> getFiles() {
        return files;
    }

    public void setFiles(List<FieldBean> files) {
        this.files = files;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * Only the value 1 counts as true; 0 and any other number give false.
     */
    public boolean getIsChooseBoolean() {
        return isChoose == 1;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Maps dataType to a label; -1 and any code without a branch, such as 3, both return "".
     */
    public String getTypeStr() {
        String temp = "";
        if (dataType == -1) {
            temp = "";
        } else if (dataType == 0) {
            temp = "文本输入";
        } else if (dataType == 1) {
            temp = "上传图片";
        } else if (dataType == 2) {
            temp = "上传附件";
        }
        return temp;
    }

    /**
     * Has no -1 branch, unlike getTypeStr, but gives the same result: anything other than 0, 1 or
     * 2 returns "".
     */
    public String getExplainTitle() {
        String temp = "";
        if (dataType == 0) {
            temp = "文本说明";
        } else if (dataType == 1) {
            temp = "图片说明";
        } else if (dataType == 2) {
            temp = "附件说明";
        }
        return temp;
    }

    public String getExplainHint() {
        String temp = "";
        if (dataType == 0) {
            temp = "请输入需要申请人填写的内容";
        } else if (dataType == 1) {
            temp = "请输入图片说明";
        } else if (dataType == 2) {
            temp = "请输入附件说明";
        }
        return temp;
    }

    /**
     * Only text (0) gets 10; images, attachments, -1 and unknown codes all get 12.
     */
    public int getTypeSize() {
        if (dataType == 0) {
            return 10;
        } else if (dataType == 1) {
            return 12;
        } else {
            return 12;
        }
    }

    /**
     * Images (1) return 3; every other code, including text, attachments and -1, returns 5.
     */
    public int getDataMaxLength() {
        if (dataType == 1) {
            return 3;
        } else {
            return 5;
        }
    }
}
