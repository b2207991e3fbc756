package org.alnovel.model.banking.transactions;

/**
 * A transaction which may also be shown to its receiver
 */
public interface HasShowToReceiver {

    boolean isShowToReceiver();
}
