/*
 * Holds the user accounts created, activated and disposed when a user's accounts are aligned with
 * the account types of the user's products. Each list starts as an immutable empty list, so a
 * getter returns null only after a setter was given null. Adding to an unset list throws
 * UnsupportedOperationException. The setters keep the given list by reference.
 */
package org.alnovel.impl.banking;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.banking.UserAccount;

/**
 * The accounts of a user changed when aligning them with the account types of the user products
 */
public class AdjustAccountsResult {

    private List<UserAccount> createdAccounts = Collections.emptyList();
    private List<UserAccount> activatedAccounts = Collections.emptyList();
    private List<UserAccount> disposedAccounts = Collections.emptyList();

    public List<UserAccount> getActivatedAccounts() {
        return activatedAccounts;
    }

    public List<UserAccount> getCreatedAccounts() {
        return createdAccounts;
    }

    public List<UserAccount> getDisposedAccounts() {
        return disposedAccounts;
    }

    public void setActivatedAccounts(final List<UserAccount> activatedAccounts) {
        this.activatedAccounts = activatedAccounts;
    }

    public void setCreatedAccounts(final List<UserAccount> createdAccounts) {
        this.createdAccounts = createdAccounts;
    }

    public void setDisposedAccounts(final List<UserAccount> disposedAccounts) {
        this.disposedAccounts = disposedAccounts;
    }
}
