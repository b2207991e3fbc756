package org.alnovel.model.banking.transactions;

import java.util.Set;

/**
 * What is needed to search transactions
 */
public interface ITransactionSearchData {

    Set<TransactionNature> getVisibleNatures();
    void setVisibleNatures(Set<TransactionNature> visibleNatures);
}
