/*
 * Carries a PinDetailedVO together with a principal string and a salt string, with plain accessors
 * and no checks.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.Bean;

public class CreatePinDTO extends Bean {

    private static final long serialVersionUID = 1L;

    private PinDetailedVO pin;
    private String principal;
    /**
     * Held as given. Nothing in this class generates, encodes or checks it.
     */
    private String salt;

    public PinDetailedVO getPin() {
        return pin;
    }

    public void setPin(final PinDetailedVO pin) {
        this.pin = pin;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(final String salt) {
        this.salt = salt;
    }

}
