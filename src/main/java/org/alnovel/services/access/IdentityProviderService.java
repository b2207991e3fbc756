/*
 * Adds a listing and a login or registration request to the identity provider CRUD operations.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestResult;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for identity providers, through which users may log in or register
 */
public interface IdentityProviderService extends CRUDService<IdentityProviderDTO, IdentityProviderData, IdentityProviderType> {

    /**
     * Unlike the list methods of the channel and agreement services, this one may throw a
     * FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<IdentityProviderVO> list() throws FrameworkException;

    /**
     * Declared read-write, since the request is passed through a writing transaction before its
     * result is returned.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    IdentityProviderRequestResult request(IdentityProviderRequest request) throws FrameworkException;
}
