package com.zenraren.uilibrary.view;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher with empty methods, so a listener overrides only the one it needs. */
public class MyTextChangeListener implements TextWatcher {
    /**
     * All three bodies stay empty, so a subclass such as the one in VerificationCodeView overrides
     * only afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
