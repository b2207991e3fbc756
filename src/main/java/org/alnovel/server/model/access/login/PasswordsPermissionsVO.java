/*
 * Groups a manage flag with a list of PasswordPermissionsVO entries; the class keeps no link
 * between the two.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

/**
 * Permissions over the own passwords
 */
public class PasswordsPermissionsVO {

    private boolean manage;
    /**
     * Null until set; setPasswords keeps the caller's list, not a copy.
     */
    private List<PasswordPermissionsVO> passwords;

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public List<PasswordPermissionsVO> getPasswords() {
        return passwords;
    }

    public void setPasswords(final List<PasswordPermissionsVO> passwords) {
        this.passwords = passwords;
    }
}
