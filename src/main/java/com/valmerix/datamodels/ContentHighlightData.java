package com.valmerix.datamodels;

/** The user's highlights on a document: a JSON array of {startOffset, endOffset, ...}, or "0" for none. */
public class ContentHighlightData {
    private String highlightedText;

    public String getHighlightedText() {
        return highlightedText;
    }

    public void setHighlightedText(String highlightedText) {
        this.highlightedText = highlightedText;
    }
}
