package org.alnovel.model.banking.transactions;

/**
 * A detailed view of a recurring payment
 */
public class RecurringPaymentVO extends BasePaymentVO {

    private static final long serialVersionUID = -1763507196L;
}
