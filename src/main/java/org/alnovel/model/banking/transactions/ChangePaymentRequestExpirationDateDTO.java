/*
 * Adds one value, the new expiration date, to the inputs of an action on a payment request, with a
 * getter, setter and property constant for it.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The parameters to change the expiration date of a payment request
 */
public class ChangePaymentRequestExpirationDateDTO extends PaymentRequestActionDTO {

    private static final long serialVersionUID = -279918463L;

    public static final BasicProperty<DateTime, ChangePaymentRequestExpirationDateDTO> NEW_EXPIRATION_DATE = new BasicProperty<>(ChangePaymentRequestExpirationDateDTO.class, "newExpirationDate", DateTime.class, ChangePaymentRequestExpirationDateDTO::getNewExpirationDate, ChangePaymentRequestExpirationDateDTO::setNewExpirationDate);

    /**
     * Stored as given; the class does not check that the date lies ahead or differs from the
     * current one.
     */
    private DateTime newExpirationDate;

    public DateTime getNewExpirationDate() {
        return newExpirationDate;
    }

    public void setNewExpirationDate(final DateTime newExpirationDate) {
        this.newExpirationDate = newExpirationDate;
    }
}
