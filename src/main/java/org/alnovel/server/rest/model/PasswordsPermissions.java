/*
 * Pairs an overall nullable manage flag with a list of per-type PasswordPermissions. The list
 * starts empty, and the getter returns and the setter replaces the same list object.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions over the own passwords
 */
public class PasswordsPermissions implements RestModel {

    private Boolean manage;
    private List<PasswordPermissions> passwords = new ArrayList<>();

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }

    public List<PasswordPermissions> getPasswords() {
        return passwords;
    }

    public void setPasswords(final List<PasswordPermissions> passwords) {
        this.passwords = passwords;
    }
}
