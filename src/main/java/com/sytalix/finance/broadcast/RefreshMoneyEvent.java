package com.sytalix.finance.broadcast;

/**
 * EventBus event: the account's money changed, screens showing it reload it.
 */
public class RefreshMoneyEvent {
}
