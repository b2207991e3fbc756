/*
 * Maps each constant to a fixed pair of flags that tell whether the minimum and the maximum limit
 * must be set.
 */
package org.alnovel.impl.utils.validation.validations;

/**
 * Which limits of a range must be set
 */
public enum RangeOptionalType {

    BOTH_OPTIONAL(false, false),
    BOTH_REQUIRED(true, true),
    MIN_REQUIRED(true, false),
    MAX_REQUIRED(false, true);

    private final boolean minRequired;
    private final boolean maxRequired;

    /**
     * Flags are given minimum first, so MIN_REQUIRED passes true, false and MAX_REQUIRED passes
     * false, true.
     */
    private RangeOptionalType(final boolean minRequired, final boolean maxRequired) {
        this.minRequired = minRequired;
        this.maxRequired = maxRequired;
    }

    public boolean isMaxRequired() {
        return maxRequired;
    }

    public boolean isMinRequired() {
        return minRequired;
    }

}
