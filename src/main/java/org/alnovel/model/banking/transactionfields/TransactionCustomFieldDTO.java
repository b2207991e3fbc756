/*
 * Extends the shared custom field data with one flag, hideInForm, a primitive that reads false
 * until set and is reachable both through its accessors and through the HIDE_IN_FORM descriptor.
 */
package org.alnovel.model.banking.transactionfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of a transaction custom field
 */
public class TransactionCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1491463066L;

    /**
     * This is a Boolean-typed descriptor over a primitive setter, so a null value would fail on
     * unboxing.
     */
    public static final BasicProperty<Boolean, TransactionCustomFieldDTO> HIDE_IN_FORM = new BasicProperty<>(TransactionCustomFieldDTO.class, "hideInForm", Boolean.class, TransactionCustomFieldDTO::isHideInForm, TransactionCustomFieldDTO::setHideInForm);

    private boolean hideInForm;

    public boolean isHideInForm() {
        return hideInForm;
    }

    public void setHideInForm(final boolean hideInForm) {
        this.hideInForm = hideInForm;
    }
}
