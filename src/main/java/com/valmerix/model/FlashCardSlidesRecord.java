/*
 * One flash-card slide: an int slideType, a theme name and content, plus question fields (an int
 * questionType, the question, five options, an answer, a solution and an explanation). Each option
 * has a lettered and a numbered getter that read the same field, getOptionA with getOption1
 * through getOptionE with getOption5, so callers of either name see one value. No field has a
 * setter, so the getters only read what was filled in when the object was built.
 */
package com.valmerix.model;

public class FlashCardSlidesRecord {
    private int slideType;
    private String themeName;
    private String content;
    private int questionType;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String answer;
    private String solution;
    private String explanation;

    public int getSlideType() {
        return slideType;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getContent() {
        return content;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOption1() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOption2() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOption3() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOption4() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOption5() {
        return optionE;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSolution() {
        return solution;
    }

    public String getExplanation() {
        return explanation;
    }
}
