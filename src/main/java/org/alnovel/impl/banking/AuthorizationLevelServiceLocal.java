package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.services.banking.AuthorizationLevelService;

/**
 * Local interface for {@link AuthorizationLevelService}
 */
public interface AuthorizationLevelServiceLocal extends AuthorizationLevelService, CRUDServiceLocal<AuthorizationLevel, AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

    /**
     * Lists the levels at which the payer's broker authorizes
     */
    List<AuthorizationLevel> listByBroker();

    /**
     * Lists the levels at which the payer authorizes
     */
    List<AuthorizationLevel> listByPayer();

    /**
     * Lists the levels at which the payee authorizes
     */
    List<AuthorizationLevel> listByReceiver();

    /**
     * Lists the levels at which administrators with any of the given roles authorize
     */
    List<AuthorizationLevel> listByRoles(Collection<AuthorizationRole> roles);
}
