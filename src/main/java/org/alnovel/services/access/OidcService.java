/*
 * Declares the provider-side OpenID Connect operations. authorize, approve and deny each produce
 * an AuthorizeResponse, token exchanges a TokenRequest for a TokenResponse, revoke takes a
 * RevokeRequest, and userInfo returns the claims as a map. getOpenidConfiguration and
 * getPublicKeys are read-only reads of the provider metadata and of the key set, given as a Nimbus
 * JWKSet.
 */
package org.alnovel.services.access;

import com.nimbusds.jose.jwk.JWKSet;
import java.util.Map;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ConsentData;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.OpenidConfiguration;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.services.Service;
import org.alnovel.services.access.OidcException;

/**
 * Service interface for the OpenID Connect provider endpoints
 */
public interface OidcService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    AuthorizeResponse approve(ConsentParams params) throws FrameworkException;

    /**
     * Only authorize and userInfo declare OidcException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthorizeResponse authorize(AuthorizeRequest params) throws FrameworkException, OidcException;

    /**
     * Takes a single String key instead of the ConsentParams that approve takes.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthorizeResponse deny(String localKey) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    ConsentData getConsentData(String consentKey) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    OpenidConfiguration getOpenidConfiguration() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    JWKSet getPublicKeys() throws FrameworkException;

    /**
     * Declares no checked exception and returns nothing, so no failure is reported through its
     * signature.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void revoke(RevokeRequest revokeRequest);

    @Transaction(TransactionLevel.READ_WRITE)
    TokenResponse token(TokenRequest tokenRequest) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    Map<String, Object> userInfo() throws FrameworkException, OidcException;
}
