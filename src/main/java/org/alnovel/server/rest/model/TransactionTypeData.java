/*
 * Pairs a payment type, together with its currency, with the custom fields to fill in when paying
 * with that type.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a payment type for performing a payment
 */
public class TransactionTypeData implements RestModel {

    private TransferTypeWithCurrency type;
    /**
     * customFields starts as an empty list, so a type without custom fields still yields an empty
     * array.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();

    public TransferTypeWithCurrency getType() {
        return type;
    }

    public void setType(final TransferTypeWithCurrency type) {
        this.type = type;
    }

    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }
}
