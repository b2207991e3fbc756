/*
 * Guards the transfer type service. Creating, editing and searching need the account configuration
 * permissions, through the generic CRUD base and the view check in search. resolveDirection only
 * requires a logged-in user. Both direct methods pass their arguments unchanged to the local
 * service, which the base class also receives through getImplementation.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferTypeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransferTypeService}: transfer types are part of the account configuration; the direction between two owners is told to any logged user
 */
@Security
public class TransferTypeServiceSecurity extends SimpleCRUDServiceSecurity<TransferTypeDTO, TransferType, TransferTypeData, TransferTypeDataParams> implements TransferTypeService {

    /**
     * The same instance backs the direct delegations and the base class CRUD through
     * getImplementation.
     */
    @Autowired
    private TransferTypeServiceLocal transferTypeService;

    public TransferTypeServiceSecurity() {
        // The same permission pair guards fees and statuses, so one administrator permission set
        // covers all three configurations.
        super(TransferType.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final TransferType entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public TransferTypeDirection resolveDirection(final InternalAccountOwner from, final AccountOwner to) {
        // This is a weaker guard than the configuration permissions: any logged-in user may get
        // the direction between two owners.
        checkLoggedIn();
        return transferTypeService.resolveDirection(from, to);
    }

    @Override
    public Page<TransferTypeVO> search(final TransferTypeQuery query) {
        // Unlike resolveDirection, searching types needs the view permission, so logged-in users
        // without it are refused.
        checkViewPermission();
        return transferTypeService.search(query);
    }

    @Override
    protected TransferTypeServiceLocal getImplementation() {
        // The base class runs load, save and remove on this service after its own permission
        // checks.
        return transferTypeService;
    }
}
