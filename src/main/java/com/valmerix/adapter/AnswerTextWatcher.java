/*
 * Copies an edit field's whole text into its question's user answer after every change, so the
 * answer follows what is typed, including an empty string once the field is cleared.
 */
package com.valmerix.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valmerix.datamodels.Question;

/**
 * Keeps a typed answer (question types 3 to 5) as the question's answer.
 */
public final class AnswerTextWatcher implements TextWatcher {
    public final Question question;
    public final EditText editText;

    public AnswerTextWatcher(Question question, EditText editText) {
        this.question = question;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        question.setUserAnswer(s.toString());
    }
}
