package org.alnovel.impl.access;

import java.util.Map;

import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.services.access.DeviceConfirmationService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public interface DeviceConfirmationServiceLocal extends DeviceConfirmationService {

    /**
     * The creator user travels as a params attribute, so the getter and setter must use the same
     * key. Null params yields null.
     */
    static BasicUser getCreatorUserAttr(final CreateDeviceConfirmationParams params) {
        return params == null ? null : params.getAttribute("_creatorUser_");
    }

    /**
     * With null params nothing is stored, so a later getCreatorUserAttr also returns null.
     */
    static void setCreatorUserAttr(final CreateDeviceConfirmationParams params, final BasicUser creatorUser) {
        if (params != null) {
            params.setAttribute("_creatorUser_", creatorUser);
        }
    }

    /**
     * Check if the user information associated with given device id match the
     * specified one and the given validation code is valid
     */
    TrustedDevice check(final long deviceId, final CreateDeviceConfirmationParams params) throws InvalidDeviceConfirmationException;

    /**
     * Check if given device confirmation exists, and throw an EntityNotFoundException if not
     */
    void checkExists(Long deviceId);

    /**
     * Creates the confirmation (to be confirmed later)
     */
    DeviceConfirmationVO create(CreateDeviceConfirmationParams params, BasicUser creatorUser, BasicUser targetUser, boolean promptToTrust);

    /**
     * Return the fields to build the QR code
     */
    Map<MessageKey, Object> getQRFields(DeviceConfirmationType type, Map<DeviceConfirmationField, Object> fields);

    /**
     * Return true if the provided string is a valid and well formatted device confirmation password
     */
    default boolean isDeviceConfirmation(final String password) {
        // Only the prefix is checked, so the bare prefix with nothing after it also returns true.
        if (StringHelper.isNotBlank(password) && password.startsWith("confirmation:")) {
            return true;
        }
        return false;  // NOSONAR
    }

    /**
     * Validate the confirmation code for the user entered/scanned in the mobile phone
     */
    TrustedDevice validate(final long deviceId, final long confirmationId, final String validationCode) throws InvalidDeviceConfirmationException;
}
