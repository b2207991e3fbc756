/*
 * Abstract base of the data used to edit a user's or an administrator's notification settings. It
 * holds the user and their role, whether the settings can be managed, whether e-mail and SMS are
 * allowed, and the current SMS count next to an optional monthly maximum. It has no property
 * descriptors. The subclasses add the matching settings DTO and the lists of choices.
 */
package org.alnovel.model.messaging.notificationsettings;

import org.alnovel.model.Bean;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * The data to edit the notification settings of a user
 */
public abstract class NotificationSettingsData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean canManage;
    /**
     * currentSmsCount is a primitive that starts at 0, while maxSmsPerMonth is a boxed Integer
     * that stays null until set. Code that compares the two must handle a null maximum, and
     * unboxing it while null throws NullPointerException.
     */
    private int currentSmsCount;
    private boolean emailAllowed;
    private Integer maxSmsPerMonth;
    private Role role;
    private boolean smsAllowed;
    private BasicUserVO user;

    public int getCurrentSmsCount() {
        return currentSmsCount;
    }

    public Integer getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public Role getRole() {
        return role;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public boolean isEmailAllowed() {
        return emailAllowed;
    }

    public boolean isSmsAllowed() {
        return smsAllowed;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public void setCurrentSmsCount(final int currentSmsCount) {
        this.currentSmsCount = currentSmsCount;
    }

    public void setEmailAllowed(final boolean emailAllowed) {
        this.emailAllowed = emailAllowed;
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    public void setRole(final Role role) {
        this.role = role;
    }

    public void setSmsAllowed(final boolean smsAllowed) {
        this.smsAllowed = smsAllowed;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
