package org.alnovel.impl.search;

import org.alnovel.entities.banking.Installment;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.utils.Page;

/**
 * Handler for searching installments, either in the overview of all installments or in the installments of a transaction
 */
public interface InstallmentSearchHandler extends EntitySearchHandler<Installment, InstallmentOverviewQuery, InstallmentResultVO> {

    /**
     * Searches the installments of the query's transaction
     */
    Page<InstallmentResultVO> searchInstallments(InstallmentQuery query);

}
