/*
 * Pairs an access level from OperatorGroupAccountAccessEnum with a DecimalRange named
 * notificationAmount for one account; OperatorGroupAccountView extends it to add the AccountType.
 */
package org.alnovel.server.rest.model;

/**
 * What the operators of a group may do with an account
 */
public class OperatorGroupAccount implements RestModel {

    /**
     * Both fields start null and stay null until set, and the setters accept any value without
     * checks.
     */
    private OperatorGroupAccountAccessEnum access;
    private DecimalRange notificationAmount;

    public OperatorGroupAccountAccessEnum getAccess() {
        return access;
    }

    public void setAccess(final OperatorGroupAccountAccessEnum access) {
        this.access = access;
    }

    public DecimalRange getNotificationAmount() {
        return notificationAmount;
    }

    public void setNotificationAmount(final DecimalRange notificationAmount) {
        this.notificationAmount = notificationAmount;
    }
}
