/*
 * Adds a confirmation password to the inherited external transaction parameters, with a getter, a
 * setter and a static BasicProperty descriptor. The setter stores whatever String it is given,
 * null included.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * The parameters to perform an external payment
 */
public class PerformExternalPaymentDTO extends PerformExternalTransactionDTO {

    private static final long serialVersionUID = 432877169L;

    public static final BasicProperty<String, PerformExternalPaymentDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(PerformExternalPaymentDTO.class, "confirmationPassword", String.class, PerformExternalPaymentDTO::getConfirmationPassword, PerformExternalPaymentDTO::setConfirmationPassword);

    private String confirmationPassword;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }
}
