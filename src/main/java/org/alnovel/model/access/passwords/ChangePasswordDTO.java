/*
 * Holds a password change: the old password, the new password typed twice and a forceChange flag,
 * on top of the password type and user inherited from PasswordActionDTO. Each of its own fields
 * has a BasicProperty constant binding its name, type, getter and setter.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;

public class ChangePasswordDTO extends PasswordActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ChangePasswordDTO> CONFIRM_NEW_PASSWORD = new BasicProperty<>(ChangePasswordDTO.class, "confirmNewPassword", String.class, ChangePasswordDTO::getConfirmNewPassword, ChangePasswordDTO::setConfirmNewPassword);
    /**
     * Typed Boolean over a primitive field, so the getter's value is autoboxed and a null handed
     * to the setter reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ChangePasswordDTO> FORCE_CHANGE = new BasicProperty<>(ChangePasswordDTO.class, "forceChange", Boolean.class, ChangePasswordDTO::isForceChange, ChangePasswordDTO::setForceChange);
    public static final BasicProperty<String, ChangePasswordDTO> NEW_PASSWORD = new BasicProperty<>(ChangePasswordDTO.class, "newPassword", String.class, ChangePasswordDTO::getNewPassword, ChangePasswordDTO::setNewPassword);
    public static final BasicProperty<String, ChangePasswordDTO> OLD_PASSWORD = new BasicProperty<>(ChangePasswordDTO.class, "oldPassword", String.class, ChangePasswordDTO::getOldPassword, ChangePasswordDTO::setOldPassword);

    private String confirmNewPassword;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean forceChange;
    private String newPassword;
    /**
     * Null until set; ChangePasswordData carries a requireOldPassword flag alongside this DTO.
     */
    private String oldPassword;

    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public void setConfirmNewPassword(final String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }

    public boolean isForceChange() {
        return forceChange;
    }

    public void setForceChange(final boolean forceChange) {
        this.forceChange = forceChange;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(final String oldPassword) {
        this.oldPassword = oldPassword;
    }

}
