/*
 * Adds an installment to the detailed transfer view through one field. The field has a getter, a
 * setter and an INSTALLMENT property constant, and it is null until set.
 */
package org.alnovel.model.banking.transfers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transactions.InstallmentVO;

/**
 * A view of a transfer of an installment
 */
public class InstallmentTransferVO extends TransferDetailedVO {

    private static final long serialVersionUID = 658775863L;

    public static final BasicProperty<InstallmentVO, InstallmentTransferVO> INSTALLMENT = new BasicProperty<>(InstallmentTransferVO.class, "installment", InstallmentVO.class, InstallmentTransferVO::getInstallment, InstallmentTransferVO::setInstallment);

    private InstallmentVO installment;

    public InstallmentVO getInstallment() {
        return installment;
    }

    public void setInstallment(final InstallmentVO installment) {
        this.installment = installment;
    }
}
