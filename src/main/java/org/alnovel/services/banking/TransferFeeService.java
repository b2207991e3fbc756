/*
 * Declares transfer fee management on the generic CRUD contract with TransferTypeVO as its third
 * type argument, a list of fees for one transfer type, and the transfer types a fee may generate.
 */
package org.alnovel.services.banking;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for transfer fees
 */
public interface TransferFeeService extends CRUDService<TransferFeeDTO, TransferFeeData, TransferTypeVO> {

    /**
     * Lists the fees of the given transfer type as TransferFeeVO values, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferFeeVO> list(TransferTypeVO transferTypeVO);

    /**
     * Takes a whole TransferFeeDTO rather than an id and returns TransferTypeWithCurrencyVO
     * candidates; FrameworkException is declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferTypeWithCurrencyVO> listPossibleGeneratedTransferTypes(TransferFeeDTO fee) throws FrameworkException;
}
