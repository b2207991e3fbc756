/*
 * Builds the database query for listing installments on top of the shared transaction query logic
 * of the base handler. The constructor points the inherited path fields at installment and
 * transfer columns. initQuery starts the query from the installment and left joins its
 * transaction, its transfers, and the accounts, account types and users on both sides of that
 * transaction. build then adds an optional status filter to whatever the base build returns.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QInstallment;
import org.alnovel.entities.banking.QInstallmentTransfer;
import org.alnovel.entities.banking.QInternalTransaction;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link InstallmentQueryHandler}
 */
@Component
public class InstallmentQueryHandlerImpl extends BaseTransactionQueryHandlerImpl<BaseInstallmentQuery, BuildInstallmentQueryParams> implements InstallmentQueryHandler {
    // Predefined paths
    private final QInstallment i = QInstallment.installment;
    private final QInstallmentTransfer t = QInstallmentTransfer.installmentTransfer;

    public InstallmentQueryHandlerImpl() {
        // tx is the generic transaction path seen through the internal transaction type, which
        // matches the join in initQuery that aliases the installment's transaction to it.
        tx = QInternalTransaction.internalTransaction._super;
        id = this.i.id;
        // The base handler's date and amount criteria work on the installment's due date and
        // amount, while the transaction number comes from the transfer.
        date = this.i.dueDate;
        amount = this.i.amount;
        transactionNumber = this.t.transactionNumber;
    }

    @Override
    public DBQuery<?> build(final BuildInstallmentQueryParams buildParams) {
        final DBQuery<?> query = super.build(buildParams);
        final BaseInstallmentQuery params = buildParams.getParams();

        // A status list with no entries adds no restriction, so installments of every status are
        // returned.
        if (CollectionHelper.isNotEmpty(params.getStatuses())) {
            query.where(i.status.in(params.getStatuses()));
        }

        return query;
    }

    @Override
    public QInstallment getInstallmentPath() {
        return i;
    }

    @Override
    public QInstallmentTransfer getTransferPath() {
        return t;
    }

    @Override
    protected TransactionOrderBy getDefaultOrder() {
        return TransactionOrderBy.DATE_ASC;
    }

    @Override
    protected DBQuery<?> initQuery(final BuildInstallmentQueryParams buildParams) {
        final DBQuery<?> query = rawEntityManagerHandler.from(i)

        // Joins
        .leftJoin(i.transaction()._super, tx).leftJoin(i.transfers, t)
                .leftJoin(tx.type(), tt)
                .leftJoin(tx.from(), fa).leftJoin(fa.type(), fat).leftJoin(fat.currency(), c).leftJoin(fa.user(), fu).leftJoin(fu.group(), fg)
                .leftJoin(tx.to(), ta).leftJoin(ta.type(), tat).leftJoin(ta.user(), tu).leftJoin(tu.group(), tg);

        return query;
    }

}
