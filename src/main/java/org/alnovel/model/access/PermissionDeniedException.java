/*
 * Signals a refused operation and may pass a message to the parent exception. It also carries
 * three flags, which callers set after construction, telling whether an expired password, an
 * expired secondary password or pending agreements caused it.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The operation isn't allowed for who is running it. For users, tells whether an expired password or pending agreements are the reason.
 */
public class PermissionDeniedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public PermissionDeniedException() {
    }

    public PermissionDeniedException(final String message) {
        super(message);
    }

    /**
     * All three flags start false and change only through their setters; neither constructor
     * touches them.
     */
    private boolean hasExpiredPassword;
    private boolean hasExpiredSecondaryPassword;
    private boolean hasPendingAgreements;

    public boolean isHasExpiredPassword() {
        return hasExpiredPassword;
    }

    public boolean isHasExpiredSecondaryPassword() {
        return hasExpiredSecondaryPassword;
    }

    public boolean isHasPendingAgreements() {
        return hasPendingAgreements;
    }

    public void setHasExpiredPassword(final boolean hasExpiredPassword) {
        this.hasExpiredPassword = hasExpiredPassword;
    }

    public void setHasExpiredSecondaryPassword(final boolean hasExpiredSecondaryPassword) {
        this.hasExpiredSecondaryPassword = hasExpiredSecondaryPassword;
    }

    public void setHasPendingAgreements(final boolean hasPendingAgreements) {
        this.hasPendingAgreements = hasPendingAgreements;
    }


}
