package org.alnovel.model.banking.transactions;

/**
 * What is needed to view a direct payment
 */
public class PaymentData extends BasePaymentData implements ITransData {

    private static final long serialVersionUID = -1957551967L;
}
