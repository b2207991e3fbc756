/*
 * Ties one PasswordTypeVO to four boolean flags, one per action; each flag is set on its own and
 * the setters run no checks, so any combination may be stored.
 */
package org.alnovel.server.model.access.login;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The actions allowed over the own password of a type
 */
public class PasswordPermissionsVO {

    /**
     * Null until setType is called; the getter returns the stored reference as is.
     */
    private PasswordTypeVO type;
    /**
     * Each action flag is false on a new instance.
     */
    private boolean change;
    private boolean enable;
    private boolean reset;
    private boolean unblock;

    public PasswordTypeVO getType() {
        return type;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(final boolean change) {
        this.change = change;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(final boolean reset) {
        this.reset = reset;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }
}
