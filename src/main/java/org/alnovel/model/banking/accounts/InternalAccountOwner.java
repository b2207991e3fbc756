package org.alnovel.model.banking.accounts;

/**
 * The owner of an account of this system: a user or the system
 */
public interface InternalAccountOwner extends AccountOwner {
}
