/*
 * Guards the custom fields of transactions as part of the account configuration: the CRUD base
 * class gets the view and manage permissions, every field is accessible to whoever passes those
 * permissions, and list checks the view permission itself before delegating.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransactionCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransactionCustomFieldService}: the custom fields of transactions are part of the account configuration
 */
@Security
public class TransactionCustomFieldServiceSecurity extends SimpleCRUDServiceSecurity<TransactionCustomFieldDTO, TransactionCustomField, TransactionCustomFieldData, Void> implements TransactionCustomFieldService {

    /**
     * Does the actual work once a check has passed; handed to the base class through
     * getImplementation.
     */
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;

    public TransactionCustomFieldServiceSecurity() {
        // Passes the entity class and the view and manage permissions of the account configuration
        // to the CRUD base class.
        super(TransactionCustomField.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final TransactionCustomField entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    protected TransactionCustomFieldServiceLocal getImplementation() {
        // Lets the base class reach the implementation for its own operations.
        return transactionCustomFieldService;
    }

    @Override
    public List<CustomFieldVO> list() {
        // list is not one of the base CRUD operations, so the view permission is checked here
        // explicitly.
        checkViewPermission();
        return transactionCustomFieldService.list();
    }
}
