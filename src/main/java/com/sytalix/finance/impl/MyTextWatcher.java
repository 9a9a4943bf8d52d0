package com.sytalix.finance.impl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callers only override what they need.
 */
public class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * All three bodies are empty, so a subclass that overrides none of them stays attached but
     * reacts to nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
