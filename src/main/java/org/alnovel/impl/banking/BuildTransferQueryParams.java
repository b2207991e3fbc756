/*
 * Carries a transfer query together with the account it targets and data gathered while the query
 * is built: the custom fields and status flows to list, an image flag, and the QueryDSL path
 * registered for each field and flow. The account is fixed at construction. The lists stay null
 * and the flag false until their setters are called.
 */
package org.alnovel.impl.banking;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.model.banking.accounts.BaseTransferQuery;

/**
 * Parameters when building a query to list / search transfers
 * @see BaseTransferQuery
 * 
 */
public class BuildTransferQueryParams extends BuildTransQueryParams<BaseTransferQuery> {

    private final Account account;

    private List<TransactionCustomField> customFieldsInList;
    private List<TransferStatusFlow> statusFlows;
    private boolean includeImage;
    /**
     * LinkedHashMap keeps registration order, so getFieldValuePaths and getStatusPaths iterate in
     * the order the setters were called. Registering the same field or flow again replaces its
     * path.
     */
    private Map<TransactionCustomField, QTransactionCustomFieldValue> fieldValuePaths = new LinkedHashMap<TransactionCustomField, QTransactionCustomFieldValue>();
    private Map<TransferStatusFlow, QTransferStatus> statusPaths = new LinkedHashMap<TransferStatusFlow, QTransferStatus>();

    public BuildTransferQueryParams(final Account account, final BaseTransferQuery params) {
        super(params);
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public List<TransactionCustomField> getCustomFieldsInList() {
        return customFieldsInList;
    }

    public QTransactionCustomFieldValue getCustomValuePath(final TransactionCustomField field) {
        // Returns null for a field that was never registered.
        return fieldValuePaths.get(field);
    }

    public Set<Map.Entry<TransactionCustomField, QTransactionCustomFieldValue>> getFieldValuePaths() {
        // The returned set is a live view of the map, not a copy: later registrations appear in
        // it, and removals through it change the map.
        return fieldValuePaths.entrySet();
    }

    public List<TransferStatusFlow> getStatusFlows() {
        return statusFlows;
    }

    public QTransferStatus getStatusPath(final TransferStatusFlow flow) {
        return statusPaths.get(flow);
    }

    public Set<Map.Entry<TransferStatusFlow, QTransferStatus>> getStatusPaths() {
        return statusPaths.entrySet();
    }

    public boolean isIncludeImage() {
        return includeImage;
    }

    public void setCustomFieldsInList(final List<TransactionCustomField> customFieldsInList) {
        this.customFieldsInList = customFieldsInList;
    }

    public void setCustomValuePath(final TransactionCustomField field, final QTransactionCustomFieldValue valuePath) {
        this.fieldValuePaths.put(field, valuePath);
    }

    public void setIncludeImage(final boolean includeImage) {
        this.includeImage = includeImage;
    }

    public void setStatusFlows(final List<TransferStatusFlow> statusFlows) {
        this.statusFlows = statusFlows;
    }

    public void setStatusPath(final TransferStatusFlow flow, final QTransferStatus statusPath) {
        this.statusPaths.put(flow, statusPath);
    }

}
