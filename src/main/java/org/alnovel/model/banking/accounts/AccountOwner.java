package org.alnovel.model.banking.accounts;

/**
 * The owner of an account: a user, the system, or the external owner of the accounts outside the system
 */
public interface AccountOwner {
}
