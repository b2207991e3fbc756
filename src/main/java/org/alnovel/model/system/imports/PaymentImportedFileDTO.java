/*
 * Extends the banking import with a sendNotifications flag, readable through its accessors and the
 * SEND_NOTIFICATIONS property. Being primitive, it is false unless set, and a null written through
 * the Boolean property fails on unboxing.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;

/**
 * An import of payments
 */
public class PaymentImportedFileDTO extends BankingImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, PaymentImportedFileDTO> SEND_NOTIFICATIONS = new BasicProperty<>(PaymentImportedFileDTO.class, "sendNotifications", Boolean.class, PaymentImportedFileDTO::isSendNotifications, PaymentImportedFileDTO::setSendNotifications);

    private boolean sendNotifications;

    public boolean isSendNotifications() {
        return sendNotifications;
    }

    public void setSendNotifications(final boolean sendNotifications) {
        this.sendNotifications = sendNotifications;
    }
}
