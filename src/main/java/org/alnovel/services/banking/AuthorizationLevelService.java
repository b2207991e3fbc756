package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the authorization levels of payment types
 */
public interface AuthorizationLevelService extends CRUDService<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

    /**
     * Lists the levels of the given payment type, in their order
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AuthorizationLevelDTO> list(TransferTypeVO transferType);
}
