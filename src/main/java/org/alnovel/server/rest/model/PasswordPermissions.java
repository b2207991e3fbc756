/*
 * Holds, for one PasswordType, four nullable flags for change, enable, reset and unblock.
 * PasswordsPermissions collects these entries in its passwords list.
 */
package org.alnovel.server.rest.model;

/**
 * The actions allowed over the own password of a type
 */
public class PasswordPermissions implements RestModel {

    private PasswordType type;
    /**
     * Each flag is a separate Boolean and may be null. Nothing here ties one flag to another;
     * reset, for example, does not depend on change.
     */
    private Boolean change;
    private Boolean enable;
    private Boolean reset;
    private Boolean unblock;

    public PasswordType getType() {
        return type;
    }

    public void setType(final PasswordType type) {
        this.type = type;
    }

    public Boolean getChange() {
        return change;
    }

    public void setChange(final Boolean change) {
        this.change = change;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }

    public Boolean getReset() {
        return reset;
    }

    public void setReset(final Boolean reset) {
        this.reset = reset;
    }

    public Boolean getUnblock() {
        return unblock;
    }

    public void setUnblock(final Boolean unblock) {
        this.unblock = unblock;
    }
}
