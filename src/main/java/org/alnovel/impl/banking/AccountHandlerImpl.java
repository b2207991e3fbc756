/*
 * Resolves account owners and formats account numbers. The one-argument locate dispatches on the
 * owner's runtime type, either wrapping it or asking the user locator handler to find it. The
 * payment variant adds rules for ids, principals, operators and receiving, then falls back to the
 * same dispatch. locateOrCurrent and the toAccountOwnerVO methods are built on locate and on the
 * owner taken from the session.
 */
package org.alnovel.impl.banking;

import java.util.EnumSet;
import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SingletonAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link AccountHandler}
 */
@Component
public class AccountHandlerImpl extends BaseNetworkedHandlerImpl implements AccountHandler {

    @Override
    public String getAccountNumber(final Account account) {
        // Returns null before any configuration lookup.
        if (account == null || account.getNumber() == null) {
            return null;
        }
        // The mask comes from the configuration of the account's own network; when that network
        // has no number configuration, a null mask is passed on.
        final AccountNumberConfiguration accountNumberConfiguration = configurationHandler.getAccessor(account.getNetwork()).getAccountNumberConfiguration();
        final String mask = accountNumberConfiguration == null ? null : accountNumberConfiguration.getMask();
        return MaskHelper.applyMask(mask, account.getNumber());
    }

    @Override
    public InternalAccountOwner getAccountOwner() {
        final SessionData sessionData = getSessionData();
        // Admins and system sessions share the system owner; any other session gets its logged
        // user as is.
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            return SystemAccountOwner.instance();
        }
        return sessionData.getLoggedUser();
    }

    @Override
    public LocateAccountOwnerResult locate(final AccountOwner owner) {
        // Checks run from specific to generic: the EntityModel branch comes last and locates by id
        // alone, and an owner that matches no branch ends in an IllegalArgumentException.
        if (owner == null) {
            return LocateAccountOwnerResult.empty();
        } else if (owner instanceof SingletonAccountOwner) {
            return LocateAccountOwnerResult.instance((SingletonAccountOwner) owner);
        } else if (owner instanceof BasicUser) {
            // A user entity is wrapped directly, with no lookup.
            return new LocateAccountOwnerResult(new LocateUserResult((BasicUser) owner));
        } else if (owner instanceof UserLocatorVO) {
            return new LocateAccountOwnerResult(userLocatorHandler.locate((UserLocatorVO) owner));
        } else if (owner instanceof EntityModel) {
            // Any other user value object is located by its id
            return new LocateAccountOwnerResult(userLocatorHandler.locate(new UserLocatorVO(((EntityModel) owner).getId())));
        }
        throw new IllegalArgumentException("Unknown account owner: " + owner);
    }

    @Override
    public LocateAccountOwnerResult locate(final AccountOwner owner, final boolean allowAutocomplete, final boolean allowContacts, final boolean allowOperators,
            final Set<PrincipalType> principalTypes, final PrincipalType defaultPrincipalType, final boolean receiving) {
        final LocateAccountOwnerResult result;
        if (owner instanceof UserLocatorVO) {
            final UserLocatorVO locator = (UserLocatorVO) owner;
            // Reports the refusal as "user not found", so a locator holding only an id gives
            // nothing away when neither autocomplete nor contacts allow picking by id.
            if (locator.getId() != null && StringHelper.isBlank(locator.getPrincipal()) && !allowAutocomplete && !allowContacts) {
                throw new EntityNotFoundException(User.class);
            }
            // Both cases require an active user; receiving also enforces the channel and the
            // inverse relation.
            final Set<LocateUserOption> options = receiving ? EnumSet.of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.ENFORCE_CHANNEL, LocateUserOption.INVERSE_RELATION)
                    : EnumSet.of(LocateUserOption.ACTIVE_ONLY);
            result = new LocateAccountOwnerResult(userLocatorHandler.locate(locator, options, principalTypes, defaultPrincipalType));
        } else {
            // Other owner kinds skip the id rule and the locate options.
            result = locate(owner);
        }
        // Applies to both branches, after locating.
        if (result.isOperator() && !allowOperators) {
            throw new EntityNotFoundException(User.class);
        }
        return result;
    }

    @Override
    public LocateAccountOwnerResult locateOrCurrent(final AccountOwner owner) {
        // When both the given owner and the session's owner are null, the result is empty rather
        // than an error.
        return locate(owner == null ? getAccountOwner() : owner);
    }

    @Override
    public InternalAccountOwner toAccountOwnerVO(final LocateAccountOwnerResult result) {
        // The cast expects the located value object to be an internal account owner.
        return result == null ? null : (InternalAccountOwner) result.getVO();
    }

    @Override
    public InternalAccountOwner toAccountOwnerVO(final InternalAccountOwner owner) {
        // Builds the value object by locating the owner again; null stays null.
        return owner == null ? null : toAccountOwnerVO(locate(owner));
    }
}
