package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.User;
import org.alnovel.model.IEntity;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.HasTransactionNumber;
import org.alnovel.utils.ObjectHelper;

/**
 * Interface that represents a transaction. This is a helper interface to handle different kinds of transactions
 * polymorphically
 */
public interface Trans extends IEntity, HasTransactionNumber, HasCurrencyAmount {

    AccessClient getAccessClient();

    /**
     * Returns the actual amount of this transaction (positive or negative), from the perspective of a given
     * account owner
     */
    default BigDecimal getActualAmount(InternalAccountOwner owner) {
        // Example: for an amount of 10, the payer sees -10, while the payee or an owner on neither
        // side sees 10.
        if (isDebit(owner)) {
            return getAmount().negate();
        } else {
            return getAmount();
        }
    }

    /** Returns the transaction amount */
    @Override
    BigDecimal getAmount();

    Channel getChannel();

    Set<TransactionCustomFieldValue> getCustomValues();

    /** Returns the date of this transaction */
    Date getDate();

    /** Returns the 'from' account */
    Account getFrom();

    /** Returns the owner of the 'from' account */
    default InternalAccountOwner getFromOwner() {
        Account from = getFrom();
        return from == null ? null : from.getOwner();
    }

    default Object getFromOwnerOrType() {
        Account from = getFrom();
        if (from == null) {
            return null;
        }
        // A user account yields its owner. Any other account yields its account type instead.
        if (from instanceof UserAccount) {
            return from.getOwner();
        } else {
            return from.getType();
        }
    }

    /** Returns the 'from' account type */
    default AccountType getFromType() {
        Account from = getFrom();
        return from == null ? null : from.getType();
    }

    /** Returns the owner of the 'from' account, when it is a user */
    default User getFromUser() {
        return ObjectHelper.ifType(getFromOwner(), User.class);
    }

    default Account getRelatedAccount(InternalAccountOwner owner) {
        // Returns the 'to' account only when the owner is debited. Otherwise, including for an
        // owner on neither side, it returns the 'from' account.
        return isDebit(owner) ? getTo() : getFrom();
    }

    /**
     * Returns the related account owner, from the perspective of a given owner. That is, the other side of
     * the transaction
     */
    default AccountOwner getRelatedOwner(InternalAccountOwner owner) {
        // An owner on neither side, or on both sides, gets the 'from' owner here.
        return isDebit(owner) ? getToOwner() : getFromOwner();
    }

    /** Returns the 'to' account */
    Account getTo();

    /** Returns the owner of the 'to' account */
    default AccountOwner getToOwner() {
        Account to = getTo();
        return to == null ? null : to.getOwner();
    }

    default Object getToOwnerOrType() {
        Account to = getTo();
        if (to == null) {
            return null;
        }
        if (to instanceof UserAccount) {
            return to.getOwner();
        } else {
            return to.getType();
        }
    }

    /** Returns the 'to' account type */
    default AccountType getToType() {
        Account to = getTo();
        return to == null ? null : to.getType();
    }

    /** Returns the owner of the 'to' account, when it is a user */
    default User getToUser() {
        return ObjectHelper.ifType(getToOwner(), User.class);
    }

    /** Returns the transfer type of this transaction */
    TransferType getType();

    /**
     * Returns true iff the given owner is the owner of the 'from' account but not of the 'to' account. When this
     * method returns true, the actual transaction amount from the perspective of the given owner is negated in
     * relation to the transaction amount
     */
    default boolean isDebit(InternalAccountOwner owner) {
        // A null owner is never debited. A transfer between two accounts of the same owner is not
        // a debit either, so that owner sees a positive amount.
        return owner != null && owner.equals(getFromOwner()) && !owner.equals(getToOwner());
    }

    default boolean isFromSystem() {
        // A null 'from' account is not a SystemAccount, so in that case isFromUser returns true.
        return getFrom() instanceof SystemAccount;
    }

    default boolean isFromUser() {
        // Any account that is not a system account counts as the user side, including a missing
        // one.
        return !isFromSystem();
    }

    default boolean isToSystem() {
        // A null 'to' account gives false here, so isToUser returns true.
        return getTo() instanceof SystemAccount;
    }

    default boolean isToUser() {
        return !isToSystem();
    }

}
