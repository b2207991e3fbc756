package org.alnovel.services.banking;

import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the custom fields of transactions
 */
public interface TransactionCustomFieldService extends CRUDService<TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {
}
