/*
 * Carries one flag for each operation on scheduled or recurring payments. There are plain getters
 * and setters, with no checks and no links between the flags.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over scheduled or recurring payments
 */
public class ScheduledPaymentsPermissions implements RestModel {

    /**
     * Each flag is a Boolean object, so an unset flag is null rather than false. Unboxing null
     * into a boolean throws NullPointerException, so readers must handle it.
     */
    private Boolean view;
    private Boolean block;
    private Boolean unblock;
    private Boolean cancel;
    private Boolean settle;
    /**
     * process and settle are set separately, and nothing here ties one to the other.
     */
    private Boolean process;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getBlock() {
        return block;
    }

    public void setBlock(final Boolean block) {
        this.block = block;
    }

    public Boolean getUnblock() {
        return unblock;
    }

    public void setUnblock(final Boolean unblock) {
        this.unblock = unblock;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(final Boolean cancel) {
        this.cancel = cancel;
    }

    public Boolean getSettle() {
        return settle;
    }

    public void setSettle(final Boolean settle) {
        this.settle = settle;
    }

    public Boolean getProcess() {
        return process;
    }

    public void setProcess(final Boolean process) {
        this.process = process;
    }
}
