package com.sytalix.finance.bean;

/** One key of the trade-password keypad: the shared keypad's key under the finance module's name. */
public class PasswordBean extends com.zenraren.uilibrary.bean.PasswordBean {
}
