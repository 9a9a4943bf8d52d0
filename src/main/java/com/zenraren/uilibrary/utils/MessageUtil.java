package com.zenraren.uilibrary.utils;

/** The finance module's password digest (MessageUtil.getMessageCode) under this package's name. */
public class MessageUtil extends com.sytalix.finance.tools.MessageUtil {
}
