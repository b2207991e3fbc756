package org.alnovel.impl.banking;

import java.math.BigDecimal;

/**
 * The rates of the paying account as they would be after a payment, with the d-rates before it and of the units
 * transferred
 */
public class FromRatesData extends RatesData {

    private boolean enforcedZeroDRate;
    private BigDecimal previousD;
    private BigDecimal transferD;

    /**
     * The d-rate of the units before the payment
     */
    public BigDecimal getPreviousD() {
        return previousD;
    }

    /**
     * The d-rate of the units transferred
     */
    public BigDecimal getTransferD() {
        return transferD;
    }

    /**
     * Whether the payment uses up all rated units, so the d-rate after it restarts from the creation value
     */
    public boolean isEnforcedZeroDRate() {
        return enforcedZeroDRate;
    }

    public void setEnforcedZeroDRate(final boolean enforcedZeroDRate) {
        this.enforcedZeroDRate = enforcedZeroDRate;
    }

    public void setPreviousD(final BigDecimal previousD) {
        this.previousD = previousD;
    }

    public void setTransferD(final BigDecimal transferD) {
        this.transferD = transferD;
    }
}
