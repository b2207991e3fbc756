/*
 * Holds what may be done with one own account: whether it is visible, whether its status may be
 * viewed, and four lists of related transfer types for user, system, self and pos payments.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions over an own account, with the payment types it may use
 */
public class AccountPermissions implements RestModel {

    private AccountWithCurrency account;
    /**
     * Boolean rather than boolean, so the value may be null as well as true or false.
     */
    private Boolean visible;
    private Boolean viewStatus;
    /**
     * Each list starts empty, so a getter gives a non-null list unless a setter was passed null.
     */
    private List<RelatedTransferType> userPayments = new ArrayList<>();
    private List<RelatedTransferType> systemPayments = new ArrayList<>();
    private List<RelatedTransferType> selfPayments = new ArrayList<>();
    private List<RelatedTransferType> posPayments = new ArrayList<>();

    public AccountWithCurrency getAccount() {
        return account;
    }

    public void setAccount(final AccountWithCurrency account) {
        this.account = account;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(final Boolean visible) {
        this.visible = visible;
    }

    public Boolean getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(final Boolean viewStatus) {
        this.viewStatus = viewStatus;
    }

    /**
     * The live list is returned, not a copy, so callers can add to it directly.
     */
    public List<RelatedTransferType> getUserPayments() {
        return userPayments;
    }

    /**
     * The given list replaces the current one by reference; no copy is made.
     */
    public void setUserPayments(final List<RelatedTransferType> userPayments) {
        this.userPayments = userPayments;
    }

    public List<RelatedTransferType> getSystemPayments() {
        return systemPayments;
    }

    public void setSystemPayments(final List<RelatedTransferType> systemPayments) {
        this.systemPayments = systemPayments;
    }

    public List<RelatedTransferType> getSelfPayments() {
        return selfPayments;
    }

    public void setSelfPayments(final List<RelatedTransferType> selfPayments) {
        this.selfPayments = selfPayments;
    }

    public List<RelatedTransferType> getPosPayments() {
        return posPayments;
    }

    public void setPosPayments(final List<RelatedTransferType> posPayments) {
        this.posPayments = posPayments;
    }
}
