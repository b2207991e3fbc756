/*
 * Tells the shared entity log machinery how to record changes to password types. It names the
 * entity class and the log type, and it builds a descriptor that pairs each recorded
 * PasswordTypeDTO property with the message key used to label it. Logs for a password type can
 * only be viewed with the user configuration view permission.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

/**
 * {@link PasswordType} entity log handler implementation
 * 
 */
@Component
public class PasswordTypeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<PasswordType, PasswordTypeDTO> {

    /**
     * Identifies which persistent entity class this handler covers.
     */
    @Override
    public Class<PasswordType> getEntityClass() {
        return PasswordType.class;
    }

    /**
     * The log category under which password type changes are stored and looked up.
     */
    @Override
    public EntityLogType getType() {
        return EntityLogType.PASSWORD_TYPE;
    }

    @Override
    public EntityLogDescriptor<PasswordTypeDTO> resolveLogDescriptor(final PasswordType passwordType) {
        // Builds a new descriptor on every call, with each property paired to its label key. A key
        // need not share its property's name: AVOID_REPEATED_VALUE is labelled with
        // NOT_ALLOW_REPEATED_PASSWORDS. The shared name, internal name and description use general
        // UI keys, and the password type settings use access keys. A DTO property that is not
        // listed here gets no label entry in the descriptor.
        return new EntityLogDescriptor<PasswordTypeDTO>(PasswordTypeDTO.class)
                .property(PasswordTypeDTO.NAME, GeneralKeys.Ui.NAME)
                .property(PasswordTypeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(PasswordTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(PasswordTypeDTO.ALLOW_REUSE_OTP, AccessKeys.PasswordTypes.ALLOW_REUSE_OTP)
                .property(PasswordTypeDTO.AVOID_OBVIOUS, AccessKeys.PasswordTypes.AVOID_OBVIOUS)
                .property(PasswordTypeDTO.AVOID_REPEATED_VALUE, AccessKeys.PasswordTypes.NOT_ALLOW_REPEATED_PASSWORDS)
                .property(PasswordTypeDTO.BCRYPT_STRENGTH, AccessKeys.PasswordTypes.BCRYPT_STRENGTH)
                .property(PasswordTypeDTO.BLOCK_TIME, AccessKeys.PasswordTypes.BLOCK_TIME)
                .property(PasswordTypeDTO.CHARACTERS_PER_BUTTON, AccessKeys.PasswordTypes.CHARACTERS_PER_BUTTON)
                .property(PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION, AccessKeys.PasswordTypes.DESCRIPTION_ON_REGISTRATION)
                .property(PasswordTypeDTO.EXPIRES_AFTER, AccessKeys.PasswordTypes.EXPIRES_AFTER)
                .property(PasswordTypeDTO.INPUT_METHOD, AccessKeys.PasswordTypes.INPUT_METHOD)
                .property(PasswordTypeDTO.INVALID_ACTION, AccessKeys.PasswordTypes.INVALID_ACTION)
                .property(PasswordTypeDTO.INVALID_ATTEMPTS, AccessKeys.PasswordTypes.INVALID_ATTEMPTS)
                .property(PasswordTypeDTO.LENGTH, AccessKeys.PasswordTypes.LENGTH)
                .property(PasswordTypeDTO.LOWER_CASE_LETTERS, AccessKeys.PasswordTypes.LOWER_CASE_LETTERS)
                .property(PasswordTypeDTO.NUMBER_OF_BUTTONS, AccessKeys.PasswordTypes.NUMBER_OF_BUTTONS)
                .property(PasswordTypeDTO.NUMBER_OF_ROWS, AccessKeys.PasswordTypes.NUMBER_OF_ROWS)
                .property(PasswordTypeDTO.NUMBERS, AccessKeys.PasswordTypes.NUMBERS)
                .property(PasswordTypeDTO.OTP_SEND_MEDIUMS, AccessKeys.PasswordTypes.OTP_SEND_MEDIUMS)
                .property(PasswordTypeDTO.PASSWORD_MODE, AccessKeys.PasswordTypes.PASSWORD_MODE)
                .property(PasswordTypeDTO.POSSIBLE_CHARACTERS, AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS)
                .property(PasswordTypeDTO.REQUIRES_ADMIN_AUTHORIZATION, AccessKeys.PasswordTypes.REQUIRES_ADMIN_AUTHORIZATION)
                .property(PasswordTypeDTO.SCRIPT, AccessKeys.PasswordTypes.SCRIPT)
                .property(PasswordTypeDTO.SCRIPT_PARAMETERS, AccessKeys.PasswordTypes.SCRIPT_PARAMETERS)
                .property(PasswordTypeDTO.SPECIAL_CHARACTERS, AccessKeys.PasswordTypes.SPECIAL_CHARACTERS)
                .property(PasswordTypeDTO.UPPER_CASE_LETTERS, AccessKeys.PasswordTypes.UPPER_CASE_LETTERS);
    }

    @Override
    protected PasswordType getEntityToViewLog(final long entityId) {
        // Without USER_CONFIGURATION_VIEW this returns null and never runs the lookup. For
        // example, a request for entity id 5 without the permission yields null and no find call
        // is made.
        return hasPermission(Permission.USER_CONFIGURATION_VIEW) ? find(PasswordType.class, entityId) : null;
    }

}
