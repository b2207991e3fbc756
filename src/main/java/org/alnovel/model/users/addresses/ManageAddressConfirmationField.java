package org.alnovel.model.users.addresses;

import org.alnovel.model.access.devices.DeviceConfirmationField;

/**
 * The possible values of manage address confirmation field
 */
public enum ManageAddressConfirmationField implements DeviceConfirmationField {

    NAME;
}
