/*
 * Holds one answer option for a question subject: its id, the owning subject id, the option text,
 * two separate score ints and a selection flag, all exposed through plain accessors with no logic.
 */
package com.britetia.bean;

public class SubjectsOptions {

    /**
     * id : eeafb2eb4bbdbca8ed40a20df890f6ed
     * questionSubjectId : a9e9ca6d0904eca84c808accc3c06a09
     * optionScoreNum : 1
     * option : Issue imaged
     * optionScore : 2
     */

    private String id;
    private String questionSubjectId;
    /**
     * optionScoreNum and optionScore are independent ints; nothing here ties one to the other.
     */
    private int optionScoreNum;
    private String option;
    private int optionScore;
    /**
     * Because the accessors are isCheck and setCheck, bean introspection sees a property named
     * check, while the field itself is named isCheck.
     */
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionSubjectId() {
        return questionSubjectId;
    }

    public void setQuestionSubjectId(String questionSubjectId) {
        this.questionSubjectId = questionSubjectId;
    }

    public int getOptionScoreNum() {
        return optionScoreNum;
    }

    public void setOptionScoreNum(int optionScoreNum) {
        this.optionScoreNum = optionScoreNum;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getOptionScore() {
        return optionScore;
    }

    public void setOptionScore(int optionScore) {
        this.optionScore = optionScore;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
