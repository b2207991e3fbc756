/*
 * Combines the identity provider service with CRUD over IdentityProvider entities, whose data
 * parameters are an IdentityProviderType. It adds a list of providers as value objects, which may
 * throw FrameworkException, and a list of the provider entities enabled for a given basic user.
 */
package org.alnovel.impl.access;

import java.util.List;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.services.access.IdentityProviderService;

/**
 * Local interface of the identity provider service
 */
public interface IdentityProviderServiceLocal extends IdentityProviderService, CRUDServiceLocal<IdentityProvider, IdentityProviderDTO, IdentityProviderData, IdentityProviderType> {

    List<IdentityProviderVO> list() throws FrameworkException;

    List<IdentityProvider> listEnabled(BasicUser user);
}
