/*
 * A named currency that also states how many decimal digits its amounts use.
 */
package org.alnovel.server.rest.model;

/**
 * A currency
 */
public class Currency extends InternalNamedEntity implements RestModel {

    /**
     * An Integer wrapper, so a value such as 2 may also be null when unset.
     */
    private Integer decimalDigits;

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
}
