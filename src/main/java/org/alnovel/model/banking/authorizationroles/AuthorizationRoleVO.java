package org.alnovel.model.banking.authorizationroles;

import org.alnovel.model.NamedEntityVO;

/**
 * A view of an authorization role
 */
public class AuthorizationRoleVO extends NamedEntityVO {

    private static final long serialVersionUID = 1700608877L;
}
