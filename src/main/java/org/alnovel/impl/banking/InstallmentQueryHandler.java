/*
 * Extends transaction query handling to installment searches. It exposes the query paths of the
 * installment and of its transfer, so that search conditions can refer to both.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QInstallment;
import org.alnovel.entities.banking.QInstallmentTransfer;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;

/**
 * Builds the queries of the searches of installments
 */
public interface InstallmentQueryHandler extends TransQueryHandler<BaseInstallmentQuery, BuildInstallmentQueryParams> {

    QInstallment getInstallmentPath();

    QInstallmentTransfer getTransferPath();
}
