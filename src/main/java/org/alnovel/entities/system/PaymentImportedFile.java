/*
 * An imported file for payment imports, stored with the other ImportedFile rows and told apart by
 * the discriminator value PAYMENT. It adds one flag for whether notifications are sent.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;

/**
 * Imported file for payments import
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentImportedFile extends ImportedFile {
    static final long serialVersionUID = 1094332223045533021L;

    /**
     * Primitive boolean, so a new instance starts at false.
     */
    @Basic
    @Column(name = "send_notifications")
    private boolean sendNotifications;

    /**
     * Always answers PAYMENTS_IMPORT, whatever the state of this instance.
     */
    @Override
    public ImportType getImportType() {
        return ImportType.PAYMENTS_IMPORT;
    }

    public boolean isSendNotifications() {
        return sendNotifications;
    }

    public void setSendNotifications(final boolean sendNotifications) {
        this.sendNotifications = sendNotifications;
    }

}
