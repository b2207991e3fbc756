/*
 * Six boolean flags, each with its own getter and setter and no link to the others; a new instance
 * reads false for all of them.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over scheduled payments
 */
public class ScheduledPaymentsPermissionsVO {

    private boolean view;
    /**
     * Block and unblock are stored as two fields, so both may be true, or both false, at once.
     */
    private boolean block;
    private boolean unblock;
    private boolean cancel;
    /**
     * Settle and process are likewise independent of each other and of view.
     */
    private boolean settle;
    private boolean process;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(final boolean block) {
        this.block = block;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isSettle() {
        return settle;
    }

    public void setSettle(final boolean settle) {
        this.settle = settle;
    }

    public boolean isProcess() {
        return process;
    }

    public void setProcess(final boolean process) {
        this.process = process;
    }
}
