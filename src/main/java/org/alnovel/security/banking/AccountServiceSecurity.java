package org.alnovel.security.banking;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.security.BaseServiceSecurity;
import org.springframework.stereotype.Component;

/**
 * Security checks on accounts: which accounts the logged user may access
 */
@Component
public class AccountServiceSecurity extends BaseServiceSecurity {

    /**
     * Returns whether the logged user may access the given account
     */
    public boolean isAccessible(final Account account) {
        return account != null && isAccessible(account.getOwner(), account.getType());
    }

    /**
     * Returns whether the logged user may access the account of the given type of the given owner: the system accounts
     * whose types the administrator's products give access to, the user's own accounts of the types its products have,
     * or those of the users the logged user manages, when its products give access to their type
     */
    public boolean isAccessible(final AccountOwner owner, final AccountType type) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            return true;
        }
        final LocateAccountOwnerResult located = accountHandler.locate(owner);
        final ProductsAccessor products = sessionData.getProducts();
        if (located.isSystem()) {
            return sessionData.isAdmin() && products.admin().getSystemAccounts().contains(type);
        }
        final User user = located.getUser();
        if (user == null) {
            return false;
        }
        if (user.equals(sessionData.getLoggedUser())) {
            return products.member().getUserAccounts().contains(type);
        }
        return sessionData.manages(user) && products.userManagement().getUserAccountsAccess().contains(type);
    }
}
