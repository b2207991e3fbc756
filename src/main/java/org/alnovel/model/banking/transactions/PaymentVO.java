package org.alnovel.model.banking.transactions;

/**
 * A detailed view of a direct payment
 */
public class PaymentVO extends BasePaymentVO {

    private static final long serialVersionUID = 3306214142L;
}
