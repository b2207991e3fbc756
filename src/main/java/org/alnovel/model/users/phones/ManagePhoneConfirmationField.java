package org.alnovel.model.users.phones;

import org.alnovel.model.access.devices.DeviceConfirmationField;

/**
 * The possible values of manage phone confirmation field
 */
public enum ManagePhoneConfirmationField implements DeviceConfirmationField {

    NAME;
}
