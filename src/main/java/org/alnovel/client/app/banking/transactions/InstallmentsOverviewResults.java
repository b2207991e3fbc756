/*
 * Both the from and to accounts are shown for each installment, each read through the
 * installment's parent transaction.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.AccountColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.TransactionResultVO;

/**
 * Installments results for installments overview search
 */
public class InstallmentsOverviewResults extends BaseInstallmentsResults {
    public InstallmentsOverviewResults(InstallmentOverviewSearchData data) {
        // The same search data provides the query the base results class reads.
        super(data, data.getQuery());
    }

    @Override
    protected void addOwnerColumns() {
        // Each account column combines the account, its operator and its name from the parent
        // transaction; the from and to columns differ only in which side they read.
        addColumn(new AccountColumn<>(BankingKeys.Accounts.FROM,
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.FROM),
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.FROM_OPERATOR),
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.FROM_NAME)
        ));
        addColumn(new AccountColumn<>(BankingKeys.Accounts.TO,
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.TO),
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.TO_OPERATOR),
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.TO_NAME)
        ));
    }
}
