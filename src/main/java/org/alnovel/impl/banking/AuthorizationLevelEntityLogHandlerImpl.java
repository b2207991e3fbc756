/*
 * Describes how changes to authorization levels are written to the entity log: six DTO properties
 * are recorded under their label keys, and level and transfer type are left out. The descriptor
 * does not depend on the instance passed in, so every authorization level is logged with the same
 * property set. Viewing a level's log requires the account configuration view permission.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class AuthorizationLevelEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<AuthorizationLevel, AuthorizationLevelDTO> {

    @Override
    public Class<AuthorizationLevel> getEntityClass() {
        return AuthorizationLevel.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.AUTHORIZATION_LEVEL;
    }

    @Override
    public EntityLogDescriptor<AuthorizationLevelDTO> resolveLogDescriptor(final AuthorizationLevel authorizationLevel) {
        // The authorizationLevel argument is not read. The same fixed descriptor, typed to
        // AuthorizationLevelDTO, is built on every call.
        return new EntityLogDescriptor<AuthorizationLevelDTO>(AuthorizationLevelDTO.class)
                .property(AuthorizationLevelDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(AuthorizationLevelDTO.SHOW_COMMENTS_TO_USERS, BankingKeys.AuthorizationLevels.SHOW_COMMENTS_TO_USERS)
                .property(AuthorizationLevelDTO.RECEIVER, BankingKeys.AuthorizationLevels.RECEIVER)
                .property(AuthorizationLevelDTO.PAYER, BankingKeys.AuthorizationLevels.PAYER)
                .property(AuthorizationLevelDTO.BROKER, BankingKeys.AuthorizationLevels.BROKER)
                .property(AuthorizationLevelDTO.ROLES, BankingKeys.AuthorizationLevels.ROLES)
                .ignore(AuthorizationLevelDTO.LEVEL)
                .ignore(AuthorizationLevelDTO.TRANSFER_TYPE);
    }

    @Override
    protected AuthorizationLevel getEntityToViewLog(long entityId) {
        // Without the account configuration view permission the method returns null and skips the
        // find call. This is the same permission the account type handler checks.
        return hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? find(AuthorizationLevel.class, entityId) : null;
    }
}
