/*
 * Declares management of custom fields for transactions on the generic CRUD contract with Void as
 * its third type argument, plus a list of the fields.
 */
package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the custom fields of transactions
 */
public interface TransactionCustomFieldService extends CRUDService<TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {

    /**
     * Takes no arguments and returns CustomFieldVO values, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
