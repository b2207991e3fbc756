/*
 * Supplies the entity class, log type and property descriptor for identity provider entity logs,
 * and limits who may open those logs by permission.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class IdentityProviderEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<IdentityProvider, IdentityProviderDTO> {

    @Override
    public Class<IdentityProvider> getEntityClass() {
        return IdentityProvider.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.IDENTITY_PROVIDER;
    }

    @Override
    public EntityLogDescriptor<IdentityProviderDTO> resolveLogDescriptor(final IdentityProvider voucherType) {
        // Each tracked DTO property is paired with the message key used as its label; TYPE is
        // marked ignored instead of tracked.
        return new EntityLogDescriptor<IdentityProviderDTO>(IdentityProviderDTO.class).
        // General information
                property(IdentityProviderDTO.NAME, GeneralKeys.Ui.NAME).
                property(IdentityProviderDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME).
                property(IdentityProviderDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).
                property(IdentityProviderDTO.ENABLED, GeneralKeys.Ui.ENABLED).
                // Appearance
                ignore(IdentityProviderDTO.TYPE).
                property(IdentityProviderDTO.BACKGROUND_COLOR, AccessKeys.IdentityProviders.BACKGROUND_COLOR).
                property(IdentityProviderDTO.BORDER_COLOR, AccessKeys.IdentityProviders.BORDER_COLOR).
                property(IdentityProviderDTO.TEXT_COLOR, AccessKeys.IdentityProviders.TEXT_COLOR).
                property(IdentityProviderDTO.IMAGE, AccessKeys.IdentityProviders.IMAGE);
    }

    @Override
    protected IdentityProvider getEntityToViewLog(final long entityId) {
        // Returns null unless the caller has SYSTEM_CONFIGURATION_VIEW, so without that permission
        // no provider is found for log viewing.
        return hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) ? find(IdentityProvider.class, entityId) : null;

    }
}
