/*
 * Wraps the outcome of finding who owns an account: a user or operator found through a
 * LocateUserResult, one of the singleton owners such as system or external, or nobody. The three
 * shared constants stand for the empty, system and external cases, so the factory methods hand
 * back those same objects instead of building new ones. Only the LocateUserResult constructor sets
 * the locate result, principal type and invoker. The getters derive the account, user, operator
 * and value object from the stored owner.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SingletonAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.users.users.UserVO;

/**
 * Encapsulates the result of locating an {@link AccountOwner}
 */
public class LocateAccountOwnerResult {
    /**
     * Has a null owner, so isEmpty is true and getAccountOwner, getBasicUser, getAccount and getVO
     * return null for it.
     */
    private static final LocateAccountOwnerResult EMPTY = new LocateAccountOwnerResult();
    private static final LocateAccountOwnerResult SYSTEM = new LocateAccountOwnerResult(SystemAccountOwner.instance());
    private static final LocateAccountOwnerResult EXTERNAL = new LocateAccountOwnerResult(ExternalAccountOwner.instance());
    private AccountOwner accountOwner;
    private LocateUserResult locateUserResult;
    private PrincipalType principalType;
    private InvokerHandler invokerHandler;

    public static LocateAccountOwnerResult empty() {
        return EMPTY;
    }

    public static LocateAccountOwnerResult external() {
        return EXTERNAL;
    }

    /**
     * For example, passing the system owner returns the shared SYSTEM object, while a singleton
     * owner that is neither system nor external gets a fresh result wrapping it.
     */
    public static LocateAccountOwnerResult instance(final SingletonAccountOwner owner) {
        if (owner == null) {
            return EMPTY;
        } else if (owner instanceof SystemAccountOwner) {
            return SYSTEM;
        } else if (owner instanceof ExternalAccountOwner) {
            return EXTERNAL;
        } else {
            return new LocateAccountOwnerResult(owner);
        }
    }

    public static LocateAccountOwnerResult system() {
        return SYSTEM;
    }

    public LocateAccountOwnerResult(final LocateUserResult locateUserResult) {
        accountOwner = locateUserResult.getBasicUser();
        this.locateUserResult = locateUserResult;
        this.principalType = locateUserResult.getPrincipalType();
        // When the locate result carries no principal type, the username principal type from the
        // principal type service is used instead.
        if (this.principalType == null) {
            this.principalType = InvocationContext.bean(PrincipalTypeServiceLocal.class).getUsername();
        }
        // The invoker is looked up only here, and getVO uses it only when a locate result exists,
        // which only this constructor sets.
        invokerHandler = InvocationContext.bean(InvokerHandler.class);
    }

    private LocateAccountOwnerResult() {
    }

    private LocateAccountOwnerResult(final SingletonAccountOwner accountOwner) {
        this.accountOwner = accountOwner;
    }

    /**
     * Tries to get the desired account of associated user. It may return null, if this
     * LocateAccountOwnerResult represents an empty account owner or either singleton owner (system, external).
     */
    public UserAccount getAccount() {
        if (locateUserResult != null) {
            return locateUserResult.getAccount();
        } else {
            return null;
        }
    }

    /**
     * Tries to get the account of the given type of this account owner, returning null if it is not found
     */
    public Account getAccount(final AccountType type) {
        // If the located account is present, it is returned whatever type was asked for. Otherwise
        // the account of the given type is loaded for the internal owner, and an
        // EntityNotFoundException from that load becomes null.
        try {
            Account account = getAccount();
            if (account == null) {
                final AccountServiceLocal accountService = InvocationContext.bean(AccountServiceLocal.class);
                account = accountService.load(getInternalAccountOwner(), type);
            }
            return account;
        } catch (final EntityNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the {@link AccountOwner} associated to this {@link LocateAccountOwnerResult}
     */
    public AccountOwner getAccountOwner() {
        // An operator stands for its user, so an operator owner is replaced by the user that
        // getUser returns on it.
        return isOperator() ? ((Operator) accountOwner).getUser() : accountOwner;
    }

    /**
     * Returns the {@link BasicUser} associated to this {@link LocateAccountOwnerResult}, if the account owner is a {@link BasicUser}, or null otherwise
     */
    public BasicUser getBasicUser() {
        return (accountOwner instanceof BasicUser) ? (BasicUser) accountOwner : null;
    }

    public InternalAccountOwner getInternalAccountOwner() {
        final AccountOwner accOwner = getAccountOwner();
        // Returns null whenever the resolved owner is not an internal owner.
        return (InternalAccountOwner) ((accOwner instanceof InternalAccountOwner) ? accOwner : null);
    }

    public InternalAccountOwner getInternalVO() {
        final AccountOwner vo = getVO();
        return vo instanceof InternalAccountOwner ? (InternalAccountOwner) vo : null;
    }

    public LocateUserResult getLocateUserResult() {
        return locateUserResult;
    }

    public Operator getOperator() {
        final BasicUser basicUser = getBasicUser();
        return basicUser instanceof Operator ? (Operator) basicUser : null;
    }

    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public User getUser() {
        final BasicUser basicUser = getBasicUser();
        return basicUser == null ? null : basicUser.getUser();
    }

    public AccountOwner getVO() {
        // Singleton owners serve as their own value objects and skip conversion.
        if (accountOwner instanceof SingletonAccountOwner) {
            return accountOwner;
        }
        final ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
        if (locateUserResult != null) {
            // The conversion runs under a session built from the located user, and the locator
            // used to find that user is copied onto the resulting value object.
            return invokerHandler.runAs(SessionDataFactory.direct(locateUserResult).build(), () -> {
                BasicUserVO userVO = conversionHandler.convert(BasicUserVO.class, accountOwner);
                userVO.setLocator(locateUserResult.getLocator());
                return userVO;
            });
        } else if (accountOwner instanceof User) {
            return conversionHandler.convert(UserVO.class, accountOwner);
        } else {
            return null;
        }
    }

    public boolean isEmpty() {
        // True for the empty constant and for a locate result whose basic user is null.
        if (accountOwner == null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isExternal() {
        return accountOwner instanceof ExternalAccountOwner;
    }

    public boolean isOperator() {
        return accountOwner instanceof Operator;
    }

    public boolean isSystem() {
        return accountOwner instanceof SystemAccountOwner;
    }

    public boolean isUser() {
        return accountOwner instanceof IUser;
    }
}
