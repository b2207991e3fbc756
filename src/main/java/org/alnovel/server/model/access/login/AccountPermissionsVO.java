/*
 * Holds, for one account, two flags and four lists of payment types, each read and written through
 * plain accessors with no checks or logic. A new instance has both flags false and the account and
 * all lists null, so a reader must tell a null list apart from an empty one. Setters keep the list
 * reference they are given, so later changes the caller makes to that list show through the
 * getter.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Permissions over one account of the logged user, with the payment types it may use
 */
public class AccountPermissionsVO {

    /**
     * Null until set; nothing here checks that the flags or lists agree with this account, they
     * are only held in the same object.
     */
    private AccountWithCurrencyVO account;
    private boolean visible;
    private boolean viewStatus;
    /**
     * The four payment lists are independent of one another: a type may appear in several of them,
     * and none is sorted or kept free of duplicates here.
     */
    private List<TransferTypeVO> userPayments;
    private List<TransferTypeVO> systemPayments;
    private List<TransferTypeVO> selfPayments;
    private List<TransferTypeVO> posPayments;

    public AccountWithCurrencyVO getAccount() {
        return account;
    }

    public void setAccount(final AccountWithCurrencyVO account) {
        this.account = account;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean isViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(final boolean viewStatus) {
        this.viewStatus = viewStatus;
    }

    public List<TransferTypeVO> getUserPayments() {
        return userPayments;
    }

    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        this.userPayments = userPayments;
    }

    public List<TransferTypeVO> getSystemPayments() {
        return systemPayments;
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        this.systemPayments = systemPayments;
    }

    public List<TransferTypeVO> getSelfPayments() {
        return selfPayments;
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        this.selfPayments = selfPayments;
    }

    public List<TransferTypeVO> getPosPayments() {
        return posPayments;
    }

    public void setPosPayments(final List<TransferTypeVO> posPayments) {
        this.posPayments = posPayments;
    }
}
