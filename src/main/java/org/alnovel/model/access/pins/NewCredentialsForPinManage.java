/*
 * Adds a new PIN and its confirmation to the inherited current password and PIN, and exposes all
 * four as BasicProperty constants. The two inherited fields are reached through the inherited
 * accessors.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.BasicProperty;

public class NewCredentialsForPinManage extends CurrentCredentialsForPinManage {

    private static final long serialVersionUID = 1L;

    /**
     * These constants bind inherited getters under this subclass's name, which makes their owner
     * type NewCredentialsForPinManage. They therefore apply to instances of this class, not to a
     * plain CurrentCredentialsForPinManage.
     */
    public static final BasicProperty<String, NewCredentialsForPinManage> CURRENT_PASSWORD = new BasicProperty<>(NewCredentialsForPinManage.class, "currentPassword", String.class, NewCredentialsForPinManage::getCurrentPassword, NewCredentialsForPinManage::setCurrentPassword);
    public static final BasicProperty<String, NewCredentialsForPinManage> CURRENT_PIN = new BasicProperty<>(NewCredentialsForPinManage.class, "currentPin", String.class, NewCredentialsForPinManage::getCurrentPin, NewCredentialsForPinManage::setCurrentPin);
    public static final BasicProperty<String, NewCredentialsForPinManage> PIN = new BasicProperty<>(NewCredentialsForPinManage.class, "pin", String.class, NewCredentialsForPinManage::getPin, NewCredentialsForPinManage::setPin);
    public static final BasicProperty<String, NewCredentialsForPinManage> PIN_CONFIRMATION = new BasicProperty<>(NewCredentialsForPinManage.class, "pinConfirmation", String.class, NewCredentialsForPinManage::getPinConfirmation, NewCredentialsForPinManage::setPinConfirmation);

    private String pin;
    /**
     * Stored separately from pin. Nothing in this class compares the two, so any match check
     * happens wherever the values are used.
     */
    private String pinConfirmation;

    public String getPin() {
        return pin;
    }

    public void setPin(final String pin) {
        this.pin = pin;
    }

    public String getPinConfirmation() {
        return pinConfirmation;
    }

    public void setPinConfirmation(final String pinConfirmation) {
        this.pinConfirmation = pinConfirmation;
    }

}
