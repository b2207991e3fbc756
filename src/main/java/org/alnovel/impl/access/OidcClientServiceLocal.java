/*
 * Local client service interface; it adds the lookup by client id and the enabled-client list used
 * by the authorization search form.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.OidcClient;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.services.access.OidcClientService;

public interface OidcClientServiceLocal extends CRUDServiceLocal<OidcClient, OidcClientDTO, OidcClientData, Void>, OidcClientService {
    /**
     * The argument is the client id, matched against the client's internal name.
     */
    OidcClient getByClientId(String internalName);
    List<OidcClient> listEnabled();
}
