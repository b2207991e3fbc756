package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.services.banking.TransactionCustomFieldService;

/**
 * Local interface for {@link TransactionCustomFieldService}
 */
public interface TransactionCustomFieldServiceLocal extends TransactionCustomFieldService, CRUDServiceLocal<TransactionCustomField, TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {

    /**
     * Lists all fields, in their order
     */
    List<TransactionCustomField> listAll();

    /**
     * Lists the fields of the given payment type, in their order
     */
    List<TransactionCustomField> listRelated(PaymentTransferType paymentType);

    /**
     * Lists the fields of the given payment type, in their order
     */
    List<CustomFieldVO> listRelated(TransferTypeVO transferType);

    /**
     * Lists the fields which the logged user sees in the transactions of the given owner, in their order
     */
    List<TransactionCustomField> listVisible(AccountOwner owner);
}
