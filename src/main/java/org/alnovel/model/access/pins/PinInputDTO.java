/*
 * Holds a minimum and a maximum pin length as two ints that default to zero; the setters take any
 * value and never check that the minimum stays at or below the maximum.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.Bean;

public class PinInputDTO extends Bean {

    private static final long serialVersionUID = 1L;

    private int maxLength;
    private int minLength;

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(final int minLength) {
        this.minLength = minLength;
    }

}
