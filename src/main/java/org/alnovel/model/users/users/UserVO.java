package org.alnovel.model.users.users;

import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * A view of user
 */
public class UserVO extends BasicUserVO implements InternalAccountOwner {

    private static final long serialVersionUID = -955979221L;
}
