/*
 * Carries the input for an action on an installment: the installment acted on and a confirmation
 * password, each with a property constant and plain accessors. It mirrors ExternalPaymentActionDTO
 * but has no comments field.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to act on an installment
 */
public class InstallmentActionDTO extends Bean {

    private static final long serialVersionUID = 824707232L;

    public static final BasicProperty<String, InstallmentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(InstallmentActionDTO.class, "confirmationPassword", String.class, InstallmentActionDTO::getConfirmationPassword, InstallmentActionDTO::setConfirmationPassword);
    public static final BasicProperty<InstallmentVO, InstallmentActionDTO> INSTALLMENT = new BasicProperty<>(InstallmentActionDTO.class, "installment", InstallmentVO.class, InstallmentActionDTO::getInstallment, InstallmentActionDTO::setInstallment);

    private String confirmationPassword;
    /**
     * Typed as InstallmentVO, so an InstallmentLocatorVO built from an id alone can be passed
     * here.
     */
    private InstallmentVO installment;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public InstallmentVO getInstallment() {
        return installment;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setInstallment(final InstallmentVO installment) {
        this.installment = installment;
    }
}
