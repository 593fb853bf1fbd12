/*
 * Holds one question's text, read and changed only through its getter and setter.
 */
package com.valmerix.datamodels;

public class Question2 {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
