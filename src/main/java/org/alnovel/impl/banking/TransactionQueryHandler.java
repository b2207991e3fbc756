package org.alnovel.impl.banking;

import org.alnovel.model.banking.transactions.BaseTransactionQuery;

/**
 * Builds the queries of the searches of transactions
 */
public interface TransactionQueryHandler extends TransQueryHandler<BaseTransactionQuery, BuildTransactionQueryParams> {
}
