/*
 * Carries the parameters for acting on a recurring payment: the payment itself and a confirmation
 * password. Each has a getter, a setter and a named property constant bound to them.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to act on a recurring payment
 */
public class RecurringPaymentActionDTO extends Bean {

    private static final long serialVersionUID = -1230209059L;

    /**
     * The name strings and the method references are kept in step by hand, so renaming a field
     * means changing both the string and the references.
     */
    public static final BasicProperty<String, RecurringPaymentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(RecurringPaymentActionDTO.class, "confirmationPassword", String.class, RecurringPaymentActionDTO::getConfirmationPassword, RecurringPaymentActionDTO::setConfirmationPassword);
    public static final BasicProperty<RecurringPaymentVO, RecurringPaymentActionDTO> RECURRING_PAYMENT = new BasicProperty<>(RecurringPaymentActionDTO.class, "recurringPayment", RecurringPaymentVO.class, RecurringPaymentActionDTO::getRecurringPayment, RecurringPaymentActionDTO::setRecurringPayment);

    /**
     * Held as a plain String and returned unchanged by the getter; it is null until set.
     */
    private String confirmationPassword;
    /**
     * Stored as given, with no check here that it is non-null or filled in.
     */
    private RecurringPaymentVO recurringPayment;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public RecurringPaymentVO getRecurringPayment() {
        return recurringPayment;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setRecurringPayment(final RecurringPaymentVO recurringPayment) {
        this.recurringPayment = recurringPayment;
    }
}
