/*
 * Specializes the generic custom field details page for transaction fields. It supplies the
 * transaction custom field RPC service, builds a transaction custom field form from the loaded
 * data, and uses Void for the parameters of a new field.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.system.fields.CustomFieldDetailsPage;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.rpc.banking.TransactionCustomFieldRpcService;

/**
 * Details page for the custom fields of transactions
 */
public class TransactionCustomFieldDetailsPage extends CustomFieldDetailsPage<TransactionCustomFieldDTO, TransactionCustomFieldData, Void, TransactionCustomFieldForm> {
    private TransactionCustomFieldRpcService transactionCustomFieldRpcService = TransactionCustomFieldRpcService.get();

    @Override
    public TransactionCustomFieldRpcService getService() {
        return transactionCustomFieldRpcService;
    }

    @Override
    protected TransactionCustomFieldForm createForm(final TransactionCustomFieldData data) {
        return new TransactionCustomFieldForm(data);
    }

    @Override
    protected Void getDataParamsForNew() {
        // Creating a new transaction field takes no extra parameter, so null stands for Void.
        return null;
    }
}
