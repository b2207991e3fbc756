/*
 * Import form for payment files: it adds a send-notifications checkbox to the basic fields, locks
 * it once the record is saved, and tags the upload with the payments import type.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.PaymentImportedFileDTO;
import org.alnovel.model.system.imports.PaymentImportedFileData;

public class PaymentImportForm extends ImportForm {

    /**
     * Bound in a field initializer, which Java runs only after the ImportForm constructor has
     * returned.
     */
    private BooleanField sendNotifications = bind(PaymentImportedFileDTO.SEND_NOTIFICATIONS, new BooleanField(BankingKeys.Transactions.IMPORT_SEND_NOTIFICATIONS));

    public PaymentImportForm(PaymentImportedFileData dto) {
        super(dto);
    }

    @Override
    protected void addBasic() {
        super.addBasic();
        add(sendNotifications);
    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        // Added after the inherited JSON parameter, so the request carries both.
        upload.setParameter("type", ImportType.PAYMENTS_IMPORT.name());
    }

    @Override
    protected void setReadOnlyFields() {
        super.setReadOnlyFields();
        setReadOnly(sendNotifications, getModel().isPersistent());
    }
}
