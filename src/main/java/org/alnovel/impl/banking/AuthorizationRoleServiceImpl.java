/*
 * Lists the roles with which administrators authorize payments, sorted by name, either as entities
 * or converted to value objects. list is built on listAll, so both return the same order. The
 * static $ path serves both the query and the registration of the role's network mapping.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.QAuthorizationRole;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link AuthorizationRoleServiceLocal}
 */
@Service
public class AuthorizationRoleServiceImpl extends BaseServiceImpl implements AuthorizationRoleServiceLocal {

    private static final QAuthorizationRole $ = QAuthorizationRole.authorizationRole;

    @Override
    public List<AuthorizationRoleVO> list() {
        return conversionHandler.convertList(AuthorizationRoleVO.class, listAll());
    }

    @Override
    public List<AuthorizationRole> listAll() {
        return from($).orderBy($.name.asc()).list($);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }
}
