package com.zenraren.uilibrary.impl;

/**
 * Result of UIDialogManager's keypad dialogs: the digest of the six digits typed, or a tap on
 * "forgot password".
 */
public interface DPComplete {
    /**
     * Called once all six digits are in, with their digest.
     */
    void sucess(String result);

    void forgetPassword();
}
