/*
 * Carries four independent flags on payment tickets: viewing, creating, cancelling and approving
 * them.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over payment tickets
 */
public class TicketsPermissions implements RestModel {

    /**
     * Each flag is a Boolean object that stays null until set. A missing value is therefore not
     * the same as false, and unboxing it throws.
     */
    private Boolean view;
    private Boolean create;
    private Boolean cancel;
    private Boolean approve;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getCreate() {
        return create;
    }

    public void setCreate(final Boolean create) {
        this.create = create;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(final Boolean cancel) {
        this.cancel = cancel;
    }

    public Boolean getApprove() {
        return approve;
    }

    public void setApprove(final Boolean approve) {
        this.approve = approve;
    }
}
