/*
 * Installment results that show a single account column, naming whichever account sits on the
 * other side of each installment's parent transaction.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.AccountColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.TransactionResultVO;

public class InstallmentsResults extends BaseInstallmentsResults {
    public InstallmentsResults(InstallmentSearchData data) {
        super(data, data.getQuery());
    }

    @Override
    protected void addOwnerColumns() {
        // The column reads the related account and its name through the parent transaction; unlike
        // the overview, no operator property is given.
        addColumn(new AccountColumn<>(BankingKeys.Accounts.FROM_OR_TO,
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.RELATED),
                NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.RELATED_NAME)
        ));
    }
}
