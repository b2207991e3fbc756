package org.alnovel.model.banking.transactions;

import org.alnovel.model.Bean;

/**
 * What a transaction will be, shown before it is confirmed
 */
public class TransactionPreviewVO extends Bean {

    private static final long serialVersionUID = 113515233L;
}
