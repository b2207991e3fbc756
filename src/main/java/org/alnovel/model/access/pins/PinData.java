/*
 * Pairs a pin with a flag telling whether it can be managed, as two plain fields whose setters
 * store any value, including a null pin.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.Bean;

public class PinData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean canManage;
    private PinDTO pin;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public PinDTO getPin() {
        return pin;
    }

    public void setPin(final PinDTO pin) {
        this.pin = pin;
    }

}
