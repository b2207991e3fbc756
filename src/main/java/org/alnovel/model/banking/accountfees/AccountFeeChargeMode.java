package org.alnovel.model.banking.accountfees;

/**
 * How the amount of an account fee is calculated.
 */
public enum AccountFeeChargeMode {

    /**
     * The fee amount is fixed
     */
    FIXED,

    /**
     * The fee amount is a percentage of the account balance when charged
     */
    BALANCE,

    /**
     * The fee amount is a percentage of the average positive balance over the recurrence period
     */
    VOLUME,

    /**
     * The fee amount is calculated by a script
     */
    CUSTOM;

    public boolean isBalance() {
        return this == BALANCE;
    }

    public boolean isCustom() {
        return this == CUSTOM;
    }

    public boolean isFixed() {
        return this == FIXED;
    }

    public boolean isVolume() {
        return this == VOLUME;
    }
}
