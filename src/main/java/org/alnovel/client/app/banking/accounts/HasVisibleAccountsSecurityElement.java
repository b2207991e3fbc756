/*
 * Grants access only when the logged user's initialization data lists at least one visible
 * account; the single shared INSTANCE is used wherever this check is needed.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;

/**
 * Granted when the logged user sees at least one account
 */
public class HasVisibleAccountsSecurityElement implements CustomSecurityElement {

    public static final HasVisibleAccountsSecurityElement INSTANCE = new HasVisibleAccountsSecurityElement();

    private HasVisibleAccountsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        // The false argument is passed as is; a null result simply denies access.
        final UserInitializationData data = Alnovel.getUserInitializationData(false);
        // Any missing piece counts as not granted: no data, a null list, or an empty list.
        return data != null && data.getVisibleAccounts() != null && !data.getVisibleAccounts().isEmpty();
    }
}
