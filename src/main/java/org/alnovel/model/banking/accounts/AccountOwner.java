package org.alnovel.model.banking.accounts;

/**
 * The owner of an account: a user, the system, or an external owner
 */
public interface AccountOwner {
}
