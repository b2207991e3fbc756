/*
 * Extends the generic CRUD service for transfer types, bound to TransferTypeDTO, TransferTypeData
 * and TransferTypeDataParams. It adds two read-only methods: one resolves a TransferTypeDirection
 * for a pair of owners, and the other is a paged search driven by a TransferTypeQuery.
 */
package org.alnovel.services.banking;

import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for transfer types
 */
public interface TransferTypeService extends CRUDService<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    /**
     * The source must be an InternalAccountOwner, while the destination may be any AccountOwner,
     * so the two sides are typed differently.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransferTypeDirection resolveDirection(InternalAccountOwner from, AccountOwner to);

    /**
     * Returns a Page, not a List, and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransferTypeVO> search(TransferTypeQuery query);
}
