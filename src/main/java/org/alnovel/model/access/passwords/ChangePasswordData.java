/*
 * Pairs a ChangePasswordDTO with a requireOldPassword flag. The flag is primitive and so false
 * until set, and the DTO field is null until set.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.Bean;

public class ChangePasswordData extends Bean {

    private static final long serialVersionUID = 1L;

    private ChangePasswordDTO changePassword;
    private boolean requireOldPassword;

    public ChangePasswordDTO getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(final ChangePasswordDTO changePassword) {
        this.changePassword = changePassword;
    }

    public boolean isRequireOldPassword() {
        return requireOldPassword;
    }

    public void setRequireOldPassword(final boolean requireOldPassword) {
        this.requireOldPassword = requireOldPassword;
    }

}
