package org.alnovel.model.banking.transactions;

/**
 * What is needed to create a ticket of a type
 */
public class TicketPaymentTypeData extends AbstractPaymentTypeData {

    private static final long serialVersionUID = 5040974336L;
}
