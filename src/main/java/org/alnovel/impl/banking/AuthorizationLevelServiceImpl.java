/*
 * Creates, lists and validates the authorization levels of payment transfer types, building on the
 * generic CRUD service whose query path $ points at the authorization level entity. Listing by
 * transfer type returns DTOs in ascending level order, while the broker, payer, receiver and role
 * queries return entities. newEntity numbers a new level after those already on its transfer type.
 * getData pairs a level's DTO with all roles from the role service. resolveValidator makes roles
 * mandatory only when no user party authorizes the level.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAuthorizationLevel;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link AuthorizationLevelServiceLocal}
 */
@Service
public class AuthorizationLevelServiceImpl extends CRUDServiceImpl<AuthorizationLevel, QAuthorizationLevel, AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO>
        implements AuthorizationLevelServiceLocal {

    @Autowired
    private AuthorizationRoleServiceLocal authorizationRoleService;

    public AuthorizationLevelServiceImpl() {
        super(AuthorizationLevel.class, QAuthorizationLevel.authorizationLevel, AuthorizationLevelDTO.class);
    }

    @Override
    public List<AuthorizationLevelDTO> list(final TransferTypeVO transferType) {
        // Only the id of the given value object is used for filtering, and ordering by level
        // ascending returns the lowest level number first.
        final List<AuthorizationLevel> levels = from().where($.transferType().id.eq(transferType.getId())).orderBy($.level.asc()).list($);
        return conversionHandler.convertList(AuthorizationLevelDTO.class, levels);
    }

    @Override
    public List<AuthorizationLevel> listByBroker() {
        return from().where($.broker.isTrue()).list($);
    }

    @Override
    public List<AuthorizationLevel> listByPayer() {
        return from().where($.payer.isTrue()).list($);
    }

    @Override
    public List<AuthorizationLevel> listByReceiver() {
        return from().where($.receiver.isTrue()).list($);
    }

    @Override
    public List<AuthorizationLevel> listByRoles(final Collection<AuthorizationRole> roles) {
        // The empty check returns early, so the query never builds an IN condition with no values.
        if (CollectionHelper.isEmpty(roles)) {
            return Collections.emptyList();
        }
        // A level matches when any of its roles is in the collection. distinct keeps a level that
        // matches several given roles from appearing once per matching role.
        return from().where($.roles.any().in(roles)).distinct().list($);
    }

    @Override
    public AuthorizationLevel newEntity(final TransferTypeVO params) {
        final PaymentTransferType transferType = conversionHandler.convert(PaymentTransferType.class, params);
        final AuthorizationLevel level = new AuthorizationLevel();
        level.setTransferType(transferType);
        // A new level comes after the existing ones
        level.setLevel(CollectionHelper.size(transferType.getAuthorizationLevels()) + 1);
        return level;
    }

    @Override
    protected AuthorizationLevelData getData(final AuthorizationLevel level) {
        final AuthorizationLevelData data = new AuthorizationLevelData();
        data.setDto(toDTO(level));
        // The data carries every role, sorted by name by the role service, next to the level's own
        // DTO, not only the roles the level already has.
        data.setRoles(authorizationRoleService.list());
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Levels are tied to a network through their transfer type's from side and that side's
        // currency.
        networkPathRegistry.register($.transferType().from().currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(final AuthorizationLevelDTO dto) {
        final Validator validator = new Validator();
        validator.property(AuthorizationLevelDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME).maxLength(50);
        // If none of payer, receiver and broker is set, roles become required. If any of the three
        // is set, roles may be left empty.
        if (!dto.isPayer() && !dto.isReceiver() && !dto.isBroker()) {
            // Without any user authorizing, administrators with a role authorize
            validator.property(AuthorizationLevelDTO.ROLES, BankingKeys.AuthorizationLevels.ROLES).required();
        }
        return validator;
    }
}
