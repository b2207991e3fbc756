/*
 * Holds six nullable flags for payment requests: view plus five actions. accept, cancel,
 * changeExpiration and reschedule share their names with PaymentRequestActionEnum constants, while
 * reject has no constant of that name there.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over payment requests
 */
public class PaymentRequestsPermissions implements RestModel {

    /**
     * Every flag starts null and is set independently; nothing here makes the action flags depend
     * on view.
     */
    private Boolean view;
    private Boolean accept;
    private Boolean reject;
    private Boolean cancel;
    private Boolean changeExpiration;
    private Boolean reschedule;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getAccept() {
        return accept;
    }

    public void setAccept(final Boolean accept) {
        this.accept = accept;
    }

    public Boolean getReject() {
        return reject;
    }

    public void setReject(final Boolean reject) {
        this.reject = reject;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(final Boolean cancel) {
        this.cancel = cancel;
    }

    public Boolean getChangeExpiration() {
        return changeExpiration;
    }

    public void setChangeExpiration(final Boolean changeExpiration) {
        this.changeExpiration = changeExpiration;
    }

    public Boolean getReschedule() {
        return reschedule;
    }

    public void setReschedule(final Boolean reschedule) {
        this.reschedule = reschedule;
    }
}
