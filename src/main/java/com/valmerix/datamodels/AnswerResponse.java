/*
 * Read-only holder of an answer text and a message; both stay null unless set reflectively.
 */
package com.valmerix.datamodels;

public class AnswerResponse {
    private String answerText;
    private String message;

    public String getAnswerText() {
        return answerText;
    }

    public String getMessage() {
        return message;
    }
}
