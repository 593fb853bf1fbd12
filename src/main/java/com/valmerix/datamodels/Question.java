/*
 * Models one test question together with the learner's answer and result data. A multiple-choice
 * answer is built letter by letter: addAnswer inserts an option and keeps userAnswer sorted,
 * removeAnswer strips one, clearAnswers empties it, and setUserAnswer replaces the whole string.
 * Many alias getters and setters read or write the same few fields, so setResultStatus,
 * setAnswerStatus and setStatusCode, for example, all change status. It implements Serializable,
 * so Java serialization can write its state.
 */
package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one is computed from the class structure; adding
 * or removing fields changes it, and older serialized forms then fail to read.
 */
public class Question implements Serializable {
    private String questionId;
    private String quizId;
    private String quizName;
    private String questionText;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String correctAnswer;
    private String solution;
    /**
     * Holds the chosen option letters as one string, such as "AC", and stays null until it is set
     * or added to.
     */
    private String userAnswer;
    /**
     * savedAnswer has only a getter, and none of the answer methods touch it.
     */
    private String savedAnswer;
    private int type;
    /**
     * status has five getters and three setters, all of which act on this one field.
     */
    private int status;
    /**
     * practiseStatus is read by getPractiseStatus and getMarkStatus and written only by
     * setResultCode, never by the status setters.
     */
    private int practiseStatus;
    /**
     * marksObtained is a double, while the mark values below are Strings that callers must parse.
     */
    private double marksObtained;
    private String positiveMarks;
    private String negativeMarks;
    private String maxMarks;
    private int difficultyLevel;
    private String markedForReview;
    private String sectionCode;
    private String sectionName;
    private String averageTime;
    private String timeTaken;
    private int attemptCount;
    private int number;
    private String topic;
    private String subject;
    private String attempted;
    public String correctText;

    // Adds an option letter to the answer, keeping the letters in A-E order, e.g. "C" then "A" gives "AC".
    public void addAnswer(String option) {
        // Treating a null answer as empty lets the very first selection work.
        String current = userAnswer == null ? "" : userAnswer;
        // contains matches the option as a substring, so re-adding a chosen letter returns early:
        // "AC" plus "C" stays "AC". A null option throws NullPointerException here.
        if (current.contains(option)) {
            return;
        }
        // Appending and then sorting the chars keeps the letters in order: "BD" plus "A" gives
        // "BDA", which sorts to "ABD". An option of several characters has each of its characters
        // sorted in with the rest.
        char[] letters = (current + option).toCharArray();
        java.util.Arrays.sort(letters);
        userAnswer = new String(letters);
    }

    public void selectOption(String option) {
        // Delegates to addAnswer, so the same ordering and duplicate rules apply.
        addAnswer(option);
    }

    public void removeAnswer(String option) {
        // A null answer stays null rather than becoming an empty string.
        if (userAnswer != null) {
            // replace removes every occurrence of the option, so removing "B" from "ABC" gives
            // "AC". For answers built by addAnswer, which holds each letter once, this drops just
            // that letter and keeps the remaining order.
            userAnswer = userAnswer.replace(option, "");
        }
    }

    public void deselectOption(String option) {
        // Delegates to removeAnswer.
        removeAnswer(option);
    }

    // A typed answer (question types 3 to 5) replaces the whole answer.
    public void setUserAnswer(String answer) {
        // No sorting or duplicate check happens here, so a later addAnswer sorts every character
        // of whatever string was set.
        userAnswer = answer;
    }

    public void clearAnswers() {
        // Stores an empty string rather than null, so after clearing, addAnswer("B") gives "B" and
        // removeAnswer leaves "" unchanged.
        userAnswer = "";
    }

    /**
     * clearSelection, clearAnswer and resetAnswer all delegate to clearAnswers.
     */
    public void clearSelection() {
        clearAnswers();
    }

    public void clearAnswer() {
        clearAnswers();
    }

    public void resetAnswer() {
        clearAnswers();
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * getId returns questionId, just as getQuestionId does.
     */
    public String getId() {
        return questionId;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getQuestionText() {
        return questionText;
    }

    /**
     * getQuestion and getText both return questionText.
     */
    public String getQuestion() {
        return questionText;
    }

    public String getText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    /**
     * correctAnswer is only read here; no method compares it with userAnswer or sets marksObtained
     * from it.
     */
    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * Returns userAnswer, the same value as getUserAnswer, which may be null or "".
     */
    public String getSelectedAnswer() {
        return userAnswer;
    }

    public String getSavedAnswer() {
        return savedAnswer;
    }

    public int getType() {
        return type;
    }

    public int getQuestionType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This getter and the next three return status, the same value as getStatus.
     */
    public int getResultStatus() {
        return status;
    }

    public int getAnswerStatus() {
        return status;
    }

    public int getResultType() {
        return status;
    }

    public int getAttemptStatus() {
        return status;
    }

    /**
     * setResultStatus, setAnswerStatus and setStatusCode each overwrite the same status field, so
     * the last call wins.
     */
    public void setResultStatus(int status) {
        this.status = status;
    }

    public void setAnswerStatus(int status) {
        this.status = status;
    }

    public void setStatusCode(int status) {
        this.status = status;
    }

    public int getPractiseStatus() {
        return practiseStatus;
    }

    public int getMarkStatus() {
        return practiseStatus;
    }

    /**
     * Writes practiseStatus, the field that getPractiseStatus and getMarkStatus read, and leaves
     * status unchanged.
     */
    public void setResultCode(int practiseStatus) {
        this.practiseStatus = practiseStatus;
    }

    public double getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(double marksObtained) {
        this.marksObtained = marksObtained;
    }

    /**
     * setScore writes marksObtained, just as setMarksObtained does.
     */
    public void setScore(double marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getPositiveMarks() {
        return positiveMarks;
    }

    /**
     * getMarksForCorrect and getCorrectMarks also return positiveMarks.
     */
    public String getMarksForCorrect() {
        return positiveMarks;
    }

    public String getCorrectMarks() {
        return positiveMarks;
    }

    public void setPositiveMarks(String positiveMarks) {
        this.positiveMarks = positiveMarks;
    }

    public String getNegativeMarks() {
        return negativeMarks;
    }

    /**
     * getMarksForIncorrect and getIncorrectMarks also return negativeMarks.
     */
    public String getMarksForIncorrect() {
        return negativeMarks;
    }

    public String getIncorrectMarks() {
        return negativeMarks;
    }

    public void setNegativeMarks(String negativeMarks) {
        this.negativeMarks = negativeMarks;
    }

    /**
     * maxMarks is a String with no setter, unlike positiveMarks and negativeMarks.
     */
    public String getMaxMarks() {
        return maxMarks;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    /**
     * getLevel returns difficultyLevel.
     */
    public int getLevel() {
        return difficultyLevel;
    }

    public String getMarkedForReview() {
        return markedForReview;
    }

    /**
     * getMarked returns markedForReview, which is stored as a String rather than a boolean.
     */
    public String getMarked() {
        return markedForReview;
    }

    public void setMarkedForReview(String markedForReview) {
        this.markedForReview = markedForReview;
    }

    /**
     * setMarked writes the same field as setMarkedForReview.
     */
    public void setMarked(String markedForReview) {
        this.markedForReview = markedForReview;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public int getNumber() {
        return number;
    }

    public String getTopic() {
        return topic;
    }

    public String getSubject() {
        return subject;
    }

    public String getAttempted() {
        return attempted;
    }

    /**
     * attempted is a String, and this setter stores it exactly as given.
     */
    public void setAttempted(String attempted) {
        this.attempted = attempted;
    }
}
