/*
 * Describes which properties of a principal type appear in its entity log and guards who may view
 * that log. resolveLogDescriptor picks the DTO class from the type's nature and always logs the
 * name, internal name and description. It then adds properties by entity subclass. Activatable
 * types add the maximum per user and the plural name, and token and access client types add their
 * own fields on top of those. Types that are neither activatable nor built in add the custom
 * field. Viewing a log requires the system configuration view permission; without it, no entity is
 * returned.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.ActivatablePrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.BuiltInPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class PrincipalTypeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<PrincipalType, PrincipalTypeDTO> {

    @Override
    public Class<PrincipalType> getEntityClass() {
        return PrincipalType.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.PRINCIPAL_TYPE;
    }

    @Override
    public EntityLogDescriptor<? extends PrincipalTypeDTO> resolveLogDescriptor(final PrincipalType principalType) {
        // The DTO class chosen by resolveDTOType is set first; subclass properties are then added
        // below through log.cast() on this same descriptor.
        final EntityLogDescriptor<PrincipalTypeDTO> log = new EntityLogDescriptor<PrincipalTypeDTO>(resolveDTOType(principalType)).property(PrincipalTypeDTO.NAME, GeneralKeys.Ui.NAME)
                .property(PrincipalTypeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME).property(PrincipalTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION);
        // Token and access client types get their fields only when they are also
        // ActivatablePrincipalType, because those checks sit inside this branch.
        if (principalType instanceof ActivatablePrincipalType) {
            log.cast().property(ActivatablePrincipalTypeDTO.MAXIMUM_PER_USER, AccessKeys.PrincipalTypes.MAXIMUM_PER_USER).property(ActivatablePrincipalTypeDTO.PLURAL_NAME,
                    AccessKeys.PrincipalTypes.PLURAL_NAME);
            if (principalType instanceof TokenPrincipalType) {
                log.cast().property(TokenPrincipalTypeDTO.ACTIVATION, AccessKeys.PrincipalTypes.ACTIVATION)
                        .property(TokenPrincipalTypeDTO.ALLOW_MANUAL_INPUT_OF_VALUE, AccessKeys.PrincipalTypes.ALLOW_MANUAL_INPUT_OF_VALUE)
                        .property(TokenPrincipalTypeDTO.EXPIRATION, AccessKeys.PrincipalTypes.EXPIRATION)
                        .property(TokenPrincipalTypeDTO.GENERATE_ON_USER_CREATION, AccessKeys.PrincipalTypes.AUTO_GENERATION_ON_USER_CREATION)
                        .property(TokenPrincipalTypeDTO.TOKEN_MASK, AccessKeys.PrincipalTypes.TOKEN_VALUE_MASK).property(TokenPrincipalTypeDTO.TOKEN_TYPE, AccessKeys.PrincipalTypes.TOKEN_TYPE);
            } else if (principalType instanceof AccessClientPrincipalType) {
                log.cast().property(AccessClientPrincipalTypeDTO.ALLOW_IP_WHITELIST, AccessKeys.PrincipalTypes.ALLOW_IP_WHITELIST)
                        .property(AccessClientPrincipalTypeDTO.PERMISSION, AccessKeys.PrincipalTypes.PERMISSION);

            }
        } else if (!(principalType instanceof BuiltInPrincipalType)) {
            log.cast().property(CustomFieldPrincipalTypeDTO.CUSTOM_FIELD, AccessKeys.PrincipalTypes.CUSTOM_FIELD);
        }

        return log;
    }

    @Override
    protected PrincipalType getEntityToViewLog(final long entityId) {
        // Returns null instead of the entity when the caller lacks the permission.
        return this.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW)
                ? find(PrincipalType.class, entityId) : null;
    }

    private Class<? extends PrincipalTypeDTO> resolveDTOType(final PrincipalType principalType) {
        // NFC_TOKEN shares the token DTO. Any nature without a case here throws, which also makes
        // resolveLogDescriptor fail for that type.
        switch (principalType.getNature()) {
            case BUILT_IN:
                return BuiltInPrincipalTypeDTO.class;
            case CUSTOM_FIELD:
                return CustomFieldPrincipalTypeDTO.class;
            case TOKEN:
            case NFC_TOKEN:
                return TokenPrincipalTypeDTO.class;
            case ACCESS_CLIENT:
                return AccessClientPrincipalTypeDTO.class;
            default:
                throw new IllegalArgumentException("Unknown principal type: " + principalType.getNature());

        }
    }

}
