package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;

/**
 * Local service for the roles with which administrators authorize payments
 */
public interface AuthorizationRoleServiceLocal {

    /**
     * Lists the roles, sorted by name
     */
    List<AuthorizationRoleVO> list();

    /**
     * Lists the roles, sorted by name
     */
    List<AuthorizationRole> listAll();
}
