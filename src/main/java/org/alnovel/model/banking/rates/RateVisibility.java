package org.alnovel.model.banking.rates;

/**
 * Which rates are shown to users.
 */
public enum RateVisibility {
    ALL,
    NOT,
    PARAM,
    PARAM_NO_UNLIMITED
}
