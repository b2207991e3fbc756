package org.alnovel.model.banking.transactionfields;

import org.alnovel.model.Bean;

/**
 * What is needed to edit a transaction custom field
 */
public class TransactionCustomFieldData extends Bean {

    private static final long serialVersionUID = 8702373335L;
}
