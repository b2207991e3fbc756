/*
 * Holds a current password and a current PIN as plain strings. NewCredentialsForPinManage extends
 * it to add the new PIN and its confirmation.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.Bean;

public class CurrentCredentialsForPinManage extends Bean {

    private static final long serialVersionUID = 1L;

    private String currentPassword;
    private String currentPin;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(final String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getCurrentPin() {
        return currentPin;
    }

    public void setCurrentPin(final String currentPin) {
        this.currentPin = currentPin;
    }

}
