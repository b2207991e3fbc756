package org.alnovel.server.rest.model;

/**
 * What the operators of a group may do with a payment type, with the type
 */
public class OperatorGroupPaymentView extends OperatorGroupPayment implements RestModel {

    private TransferTypeWithCurrency paymentType;

    public TransferTypeWithCurrency getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(final TransferTypeWithCurrency paymentType) {
        this.paymentType = paymentType;
    }
}
