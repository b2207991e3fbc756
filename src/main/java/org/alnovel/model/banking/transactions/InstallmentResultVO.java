/*
 * Represents an installment as a search result row, extending InstallmentVO with the transaction
 * it belongs to and the total count of installments in that transaction.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * An installment in search results, with its transaction
 */
public class InstallmentResultVO extends InstallmentVO {

    private static final long serialVersionUID = 1961856492L;

    public static final BasicProperty<Integer, InstallmentResultVO> TOTAL_INSTALLMENTS = new BasicProperty<>(InstallmentResultVO.class, "totalInstallments", Integer.class, InstallmentResultVO::getTotalInstallments, InstallmentResultVO::setTotalInstallments);
    public static final BasicProperty<TransactionResultVO, InstallmentResultVO> TRANSACTION = new BasicProperty<>(InstallmentResultVO.class, "transaction", TransactionResultVO.class, InstallmentResultVO::getTransaction, InstallmentResultVO::setTransaction);

    /**
     * A boxed Integer, so an unset count reads as null, unlike the int number of
     * InstallmentPreviewVO.
     */
    private Integer totalInstallments;
    /**
     * Typed as TransactionResultVO, the same search-row parent that ExternalPaymentResultVO
     * extends.
     */
    private TransactionResultVO transaction;

    public Integer getTotalInstallments() {
        return totalInstallments;
    }

    public TransactionResultVO getTransaction() {
        return transaction;
    }

    public void setTotalInstallments(final Integer totalInstallments) {
        this.totalInstallments = totalInstallments;
    }

    public void setTransaction(final TransactionResultVO transaction) {
        this.transaction = transaction;
    }
}
