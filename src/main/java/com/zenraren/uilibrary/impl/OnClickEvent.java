package com.zenraren.uilibrary.impl;

/** app.share.com.event.OnClickEvent (a click that ignores a quick second tap) under this package's name. */
public abstract class OnClickEvent extends app.share.com.event.OnClickEvent {
}
