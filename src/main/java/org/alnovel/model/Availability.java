package org.alnovel.model;

import java.util.function.Function;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * Whether something, such as a field or a confirmation device, is not used, may be used or must be used
 */
public enum Availability {

    DISABLED, OPTIONAL, REQUIRED;

    /**
     * Returns the labels of each availability of the confirmation device, as a confirmation method: password only, device or
     * password, or device only
     */
    public static Function<Availability, MessageKey> resolverForConfirmationMethod() {
        return availability -> {
            if (availability == null) {
                return null;
            }
            switch (availability) {
                case DISABLED:
                    return GeneralKeys.Ui.CONFIRMATION_METHOD_PASSWORD;
                case OPTIONAL:
                    return GeneralKeys.Ui.CONFIRMATION_METHOD_DEVICE_OR_PASSWORD;
                default:
                    return GeneralKeys.Ui.CONFIRMATION_METHOD_DEVICE;
            }
        };
    }

    /**
     * Returns whether it is used at all, optional or required
     */
    public boolean isEnabled() {
        return this != DISABLED;
    }
}
