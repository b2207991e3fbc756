package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.users.QUser;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.transactions.AbstractTransQuery;

/**
 * Builds the queries of the searches of transactions, transfers or installments, and gives the paths the queries are
 * built on, so callers may add their own conditions and projections
 *
 * @param <Q> The type of the search parameters
 * @param <P> The type of the parameters to build the query
 */
public interface TransQueryHandler<Q extends AbstractTransQuery, P extends BuildTransQueryParams<Q>> {

    /**
     * Builds the query with the conditions of the given parameters
     */
    DBQuery<?> build(P queryParams);

    QCurrency getCurrencyPath();

    QAccount getFromAccountPath();

    QAccountType getFromAccountTypePath();

    QUser getFromUserPath();

    QAccount getToAccountPath();

    QAccountType getToAccountTypePath();

    QUser getToUserPath();

    QTransaction getTransactionPath();

    QTransferType getTransferTypePath();
}
