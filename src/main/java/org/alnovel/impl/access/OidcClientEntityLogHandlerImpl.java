/*
 * Tells the entity log system which OIDC client fields to record, and which message key labels
 * each one. It also allows a client's log to be viewed only with the OIDC clients view permission.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.OidcClient;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class OidcClientEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<OidcClient, OidcClientDTO> {

    @Override
    public Class<OidcClient> getEntityClass() {
        return OidcClient.class;
    }

    @Override
    public EntityLogType getType() {
        // Log entries for clients are stored and looked up under this type.
        return EntityLogType.OIDC_CLIENT;
    }

    /**
     * Each property() pairs an OidcClientDTO field with the key that labels it in the log. Only
     * the fields listed here are recorded, and that includes the secret, so its changes appear
     * like any other field's.
     */
    @Override
    public EntityLogDescriptor<OidcClientDTO> resolveLogDescriptor(final OidcClient entity) {
        // @formatter:off
        return new EntityLogDescriptor<>(OidcClientDTO.class)
                .property(OidcClientDTO.NAME, GeneralKeys.Ui.NAME)
                .property(OidcClientDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(OidcClientDTO.SECRET, AccessKeys.OidcClients.SECRET)
                .property(OidcClientDTO.ENABLED, GeneralKeys.Ui.ENABLED)
                .property(OidcClientDTO.SCOPES, AccessKeys.OidcClients.SCOPES)
                .property(OidcClientDTO.ACCOUNTS, AccessKeys.OidcClients.ACCOUNTS)
                .property(OidcClientDTO.PAYMENTS, AccessKeys.OidcClients.PAYMENTS)
                .property(OidcClientDTO.SINGLE_PAYMENT_PER_CONSENT, AccessKeys.OidcClients.SINGLE_PAYMENT_PER_CONSENT)
                .property(OidcClientDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(OidcClientDTO.REDIRECT_URIS, AccessKeys.OidcClients.REDIRECT_URIS)
                .property(OidcClientDTO.IMAGE, AccessKeys.OidcClients.IMAGE)
                .property(OidcClientDTO.WEBSITE, AccessKeys.OidcClients.WEBSITE)
                .property(OidcClientDTO.PRIVACY_POLICY_URL, AccessKeys.OidcClients.PRIVACY_POLICY_URL)
                .property(OidcClientDTO.TERMS_OF_SERVICE_URL, AccessKeys.OidcClients.TERMS_OF_SERVICE_URL)
                .property(OidcClientDTO.ACCESS_TOKEN_EXPIRATION, AccessKeys.OidcClients.ACCESS_TOKEN_EXPIRATION);
        // @formatter:on
    }

    @Override
    protected OidcClient getEntityToViewLog(final long entityId) {
        // Without the view permission, null is returned instead of an exception, and find is never
        // reached.
        return hasPermission(Permission.OIDC_CLIENTS_VIEW) ? find(OidcClient.class, entityId) : null;
    }
}
