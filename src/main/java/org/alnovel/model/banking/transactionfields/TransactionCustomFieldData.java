package org.alnovel.model.banking.transactionfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * What is needed to edit a transaction custom field
 */
public class TransactionCustomFieldData extends CustomFieldData<TransactionCustomFieldDTO> {

    private static final long serialVersionUID = 8702373335L;
}
