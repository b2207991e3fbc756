/*
 * Carries the scheduled payment to act on and a confirmation password, following the same layout
 * as RecurringPaymentActionDTO but with a ScheduledPaymentVO in place of the recurring payment.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to act on a scheduled payment
 */
public class ScheduledPaymentActionDTO extends Bean {

    private static final long serialVersionUID = -1326737104L;

    /**
     * The name strings and the method references are kept in step by hand, so renaming a field
     * means changing both the string and the references.
     */
    public static final BasicProperty<String, ScheduledPaymentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(ScheduledPaymentActionDTO.class, "confirmationPassword", String.class, ScheduledPaymentActionDTO::getConfirmationPassword, ScheduledPaymentActionDTO::setConfirmationPassword);
    public static final BasicProperty<ScheduledPaymentVO, ScheduledPaymentActionDTO> SCHEDULED_PAYMENT = new BasicProperty<>(ScheduledPaymentActionDTO.class, "scheduledPayment", ScheduledPaymentVO.class, ScheduledPaymentActionDTO::getScheduledPayment, ScheduledPaymentActionDTO::setScheduledPayment);

    /**
     * Null until set; no length or format rule is applied here.
     */
    private String confirmationPassword;
    /**
     * Stored by reference and returned unchanged, with no check here that it is non-null.
     */
    private ScheduledPaymentVO scheduledPayment;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public ScheduledPaymentVO getScheduledPayment() {
        return scheduledPayment;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setScheduledPayment(final ScheduledPaymentVO scheduledPayment) {
        this.scheduledPayment = scheduledPayment;
    }
}
