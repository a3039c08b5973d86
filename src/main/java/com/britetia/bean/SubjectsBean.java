/*
 * Holds one question: id, content, question subject, int type, two int flags multipleChoice and
 * mustAnswer, and a list of SubjectsOptions. The options list is stored and returned as the same
 * object, not copied.
 */
package com.britetia.bean;

import java.util.List;

public class SubjectsBean {
    private String content;
    private String id;
    /**
     * multipleChoice and mustAnswer have no setters, so each stays 0 unless filled another way.
     */
    private int multipleChoice;
    private int mustAnswer;
    private List<SubjectsOptions> options;
    private String questionSubject;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMultipleChoice() {
        return multipleChoice;
    }

    public int getMustAnswer() {
        return mustAnswer;
    }

    public List<SubjectsOptions> getOptions() {
        return options;
    }

    public void setOptions(List<SubjectsOptions> options) {
        this.options = options;
    }

    public String getQuestionSubject() {
        return questionSubject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
