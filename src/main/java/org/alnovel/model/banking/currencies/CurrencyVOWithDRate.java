package org.alnovel.model.banking.currencies;

/**
 * A view of a currency with whether its d-rate is enabled
 */
public class CurrencyVOWithDRate extends CurrencyVO {

    private static final long serialVersionUID = 7470165769L;
}
