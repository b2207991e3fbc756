package org.alnovel.model.banking.transactions;

/**
 * What is needed to perform an external payment of a type
 */
public class PerformExternalPaymentTypeData extends AbstractPaymentTypeData {

    private static final long serialVersionUID = 1415218364L;
}
