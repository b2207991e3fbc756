package org.alnovel.model.users.contactinfos;

import org.alnovel.model.access.devices.DeviceConfirmationField;

/**
 * The possible values of manage contact info confirmation field
 */
public enum ManageContactInfoConfirmationField implements DeviceConfirmationField {

    NAME;
}
