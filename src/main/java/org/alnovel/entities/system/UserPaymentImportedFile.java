/*
 * Persists an import of payments from one user. It records the paying user and the payment
 * transfer type to use; both are lazily loaded and neither is marked as required. The import type
 * is fixed to USER_PAYMENTS_IMPORT.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.users.User;
import org.alnovel.model.system.imports.ImportType;

/**
 * An import of payments from a user to others
 */
@Entity
@DiscriminatorValue("USER_PAYMENT")
public class UserPaymentImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;

    /**
     * Lazily loaded, so it is read from the database only when first accessed inside an open
     * persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "payment_type_id")
    private PaymentTransferType paymentType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    private User user;

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public User getUser() {
        return user;
    }

    public void setPaymentType(final PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.USER_PAYMENTS_IMPORT;
    }

}
