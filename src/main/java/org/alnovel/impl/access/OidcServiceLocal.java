package org.alnovel.impl.access;

import com.nimbusds.jose.jwk.RSAKey;

import java.util.Date;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.system.Network;
import org.alnovel.services.access.OidcService;

/**
 * Internal OIDC operations. Signing keys are handled as RSA keys, token lookup is limited to one
 * network and client, and the purges report how many records they removed.
 */
public interface OidcServiceLocal extends OidcService {

    /**
     * Creates an RSA key and returns it
     *
     * @param expiration the key expiration
     */
    RSAKey createKey(Date expiration);

    /**
     * Searches for an access token from a given client
     *
     * @param network the network
     * @param clientId the client id
     * @param accessToken the token value
     * @return the found token
     */
    OidcAccessToken findAccessToken(Network network, String clientId, String accessToken);

    /**
     * Gets an RSA key based on its id
     *
     * @param kid the key id
     * @return the key
     */
    RSAKey getKey(String kid);

    /**
     * Purges authorizations
     *
     * @return the number of removed authorizations
     */
    long purgeAuthorizations();

    /**
     * Removes all tokens that are expired
     *
     * @return the total number of removed tokens
     */
    long purgeExpiredTokens();
}
