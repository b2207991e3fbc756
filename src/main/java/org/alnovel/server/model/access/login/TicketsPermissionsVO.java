/*
 * Four boolean flags, each with a plain getter and setter; a new instance reads false for all four
 * and the setters accept any combination.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over payment tickets
 */
public class TicketsPermissionsVO {

    private boolean view;
    private boolean create;
    private boolean cancel;
    /**
     * Independent of create and cancel; approve may be true while view is false.
     */
    private boolean approve;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(final boolean approve) {
        this.approve = approve;
    }
}
