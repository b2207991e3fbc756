/*
 * Six boolean flags, each read and written by its own getter and setter; no method looks at more
 * than one field, so for example accept may be true while view is false.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over payment requests
 */
public class PaymentRequestsPermissionsVO {

    /**
     * Every flag is false on a new instance, so an object built without setter calls reads false
     * for all six.
     */
    private boolean view;
    private boolean accept;
    private boolean reject;
    private boolean cancel;
    /**
     * Stored apart from reschedule; setting one leaves the other unchanged.
     */
    private boolean changeExpiration;
    private boolean reschedule;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(final boolean accept) {
        this.accept = accept;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(final boolean reject) {
        this.reject = reject;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isChangeExpiration() {
        return changeExpiration;
    }

    public void setChangeExpiration(final boolean changeExpiration) {
        this.changeExpiration = changeExpiration;
    }

    public boolean isReschedule() {
        return reschedule;
    }

    public void setReschedule(final boolean reschedule) {
        this.reschedule = reschedule;
    }
}
