package org.alnovel.impl.banking;

import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Handler for locating account owners and displaying accounts
 */
public interface AccountHandler {

    /**
     * Returns the account number as displayed, formatted with the mask of the account number configuration. Null when
     * the account is null or has no number.
     */
    String getAccountNumber(Account account);

    /**
     * Returns the owner of the accounts of the logged user: the system for administrators, the user for members and
     * the owner of operators. Null for guests.
     */
    InternalAccountOwner getAccountOwner();

    /**
     * Locates the given account owner, which may be a singleton owner, a user entity or a user locator
     */
    LocateAccountOwnerResult locate(AccountOwner owner);

    /**
     * Locates the given account owner, as the other side of a payment. A user chosen by id, rather than by a principal,
     * is only accepted when it may have been picked by autocomplete or from the contacts; operators only when allowed.
     * The principal types are those that may identify the user, the default one used when the principal has no type.
     * When receiving, the located user pays, so it must be active and have access to the current channel.
     */
    LocateAccountOwnerResult locate(AccountOwner owner, boolean allowAutocomplete, boolean allowContacts, boolean allowOperators,
            Set<PrincipalType> principalTypes, PrincipalType defaultPrincipalType, boolean receiving);

    /**
     * Locates the given account owner or, when null, the account owner of the logged user
     */
    LocateAccountOwnerResult locateOrCurrent(AccountOwner owner);

    /**
     * Returns the account owner of the given result as a value object
     */
    InternalAccountOwner toAccountOwnerVO(LocateAccountOwnerResult result);

    /**
     * Returns the given internal account owner as a value object
     */
    InternalAccountOwner toAccountOwnerVO(InternalAccountOwner owner);
}
