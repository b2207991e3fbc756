/*
 * Captures the settings of one identity provider plus a callback URL and profile flag, and turns
 * them into a pac4j IndirectClient. The constructor copies the client id and secret only from
 * OAuth providers and the discovery URL only from OIDC providers, leaving them null otherwise.
 * equals and hashCode cover all seven settings, so an instance can serve as a cache key: equal
 * settings give equal keys, and any changed setting gives a different key. newClient builds a new
 * client on every call, picking the pac4j class from the provider type.
 */
package org.alnovel.impl.access;

import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.openid.connect.sdk.OIDCScopeValue;
import com.nimbusds.openid.connect.sdk.op.OIDCProviderMetadata;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.OAuthIdentityProvider;
import org.alnovel.entities.access.OidcIdentityProvider;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.pac4j.core.client.IndirectClient;
import org.pac4j.core.http.callback.NoParameterCallbackUrlResolver;
import org.pac4j.oauth.client.FacebookClient;
import org.pac4j.oauth.client.LinkedIn2Client;
import org.pac4j.oauth.client.TwitterClient;
import org.pac4j.oidc.client.AzureAdClient;
import org.pac4j.oidc.client.OidcClient;
import org.pac4j.oidc.config.AzureAdOidcConfiguration;
import org.pac4j.oidc.config.OidcConfiguration;

/**
 * Holds the settings needed to create a pac4j {@link IndirectClient}, implementing equals() and hashCode()
 * so that instances with the same settings are considered equal.
 */
public class IdentityProviderClient {
    /**
     * Scope and profile field lists for the FACEBOOK client; the full field list adds picture and
     * website and is used only when fullProfile is set.
     */
    private static final String FACEBOOK_SCOPE = "email";
    private static final String FACEBOOK_FIELDS = "id,name,email";
    private static final String FACEBOOK_FULL_FIELDS = "id,picture.type(large),name,email,website";

    /**
     * All settings are final and set only in the constructor, which keeps hashCode stable while an
     * instance is used as a map key.
     */
    private final String callbackUrl;
    private final IdentityProviderType type;
    private final String internalName;
    private final String key;
    private final String secret;
    private final String discoveryUrl;
    private final boolean fullProfile;

    /**
     * The key and secret are read only when ifType yields an OAuthIdentityProvider, and the
     * discovery URL only when it yields an OidcIdentityProvider; otherwise they stay null.
     * provider must not be null, since getType and getInternalName are called on it.
     */
    public IdentityProviderClient(final IdentityProvider provider, final String callbackUrl, final boolean fullProfile) {
        this.callbackUrl = callbackUrl;
        this.fullProfile = fullProfile;
        OAuthIdentityProvider oauth = ObjectHelper.ifType(provider, OAuthIdentityProvider.class);
        OidcIdentityProvider oidc = ObjectHelper.ifType(provider, OidcIdentityProvider.class);
        type = provider.getType();
        internalName = provider.getInternalName();
        key = oauth == null ? null : oauth.getClientId();
        secret = oauth == null ? null : oauth.getClientSecret();
        discoveryUrl = oidc == null ? null : oidc.getDiscoveryUrl();
    }

    /**
     * Compares every field, using null-aware string equality and identity for the enum type; the
     * classes must match exactly, so an instance of a subclass never equals an instance of this
     * class.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        IdentityProviderClient other = (IdentityProviderClient) obj;
        if (callbackUrl == null) {
            if (other.callbackUrl != null) {
                return false;
            }
        } else if (!callbackUrl.equals(other.callbackUrl)) {
            return false;
        }
        if (discoveryUrl == null) {
            if (other.discoveryUrl != null) {
                return false;
            }
        } else if (!discoveryUrl.equals(other.discoveryUrl)) {
            return false;
        }
        if (fullProfile != other.fullProfile) {
            return false;
        }
        if (internalName == null) {
            if (other.internalName != null) {
                return false;
            }
        } else if (!internalName.equals(other.internalName)) {
            return false;
        }
        if (key == null) {
            if (other.key != null) {
                return false;
            }
        } else if (!key.equals(other.key)) {
            return false;
        }
        if (secret == null) {
            if (other.secret != null) {
                return false;
            }
        } else if (!secret.equals(other.secret)) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same seven fields as equals with the usual multiply-by-31 scheme; 1231 and 1237
     * are the values Boolean.hashCode gives for true and false. Keep this in step with equals when
     * a field is added.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (callbackUrl == null ? 0 : callbackUrl.hashCode());
        result = prime * result + (discoveryUrl == null ? 0 : discoveryUrl.hashCode());
        result = prime * result + (fullProfile ? 1231 : 1237);
        result = prime * result + (internalName == null ? 0 : internalName.hashCode());
        result = prime * result + (key == null ? 0 : key.hashCode());
        result = prime * result + (secret == null ? 0 : secret.hashCode());
        result = prime * result + (type == null ? 0 : type.hashCode());
        return result;
    }

    /**
     * Fails with IllegalStateException when the client id is blank, before any type-specific work.
     * Types without a case leave client null and hit the exception after the switch. The callback
     * URL, resolver and name are applied last to whichever client was built.
     */
    public IndirectClient<?> newClient() {
        if (StringHelper.isBlank(key)) {
            throw new IllegalStateException("No clientId for identity provider " + internalName);
        }
        IndirectClient<?> client = null;
        switch (type) {
            case GOOGLE:
            case YAHOO:
            case OIDC:
                // GOOGLE, YAHOO and OIDC all rely on discovery, so a missing discovery URL is
                // rejected here.
                if (discoveryUrl == null) {
                    throw new IllegalStateException("No OIDC discovery URL for identity provider " + internalName);
                }
                OidcConfiguration oidcConfig = new OidcConfiguration();
                oidcConfig.setClientId(key);
                oidcConfig.setSecret(secret);
                oidcConfig.setDiscoveryURI(discoveryUrl);
                oidcConfig.addCustomParam("display", "popup");
                // findProviderMetadata loads the provider's discovery document; the scopes it
                // advertises decide what is requested below.
                OIDCProviderMetadata metadata = oidcConfig.findProviderMetadata();
                Scope scopes = metadata.getScopes();
                // openid is always requested; profile and email are added only when advertised,
                // and phone only when advertised and fullProfile is set. Example: a provider
                // advertising openid, profile, email and phone, with fullProfile false, gives
                // "openid profile email".
                String requestScope = "openid";
                if (scopes != null) {
                    if (scopes.contains(OIDCScopeValue.PROFILE.getValue())) {
                        requestScope += " " + OIDCScopeValue.PROFILE.getValue();
                    }
                    if (scopes.contains(OIDCScopeValue.EMAIL.getValue())) {
                        requestScope += " " + OIDCScopeValue.EMAIL.getValue();
                    }
                    if (fullProfile && scopes.contains(OIDCScopeValue.PHONE.getValue())) {
                        requestScope += " " + OIDCScopeValue.PHONE.getValue();
                    }
                }
                oidcConfig.setScope(requestScope);
                client = new OidcClient(oidcConfig);
                break;

            case FACEBOOK:
                FacebookClient facebook = new FacebookClient(key, secret);
                facebook.setScope(FACEBOOK_SCOPE);
                facebook.setFields(fullProfile ? FACEBOOK_FULL_FIELDS : FACEBOOK_FIELDS);
                client = facebook;
                break;

            case TWITTER:
                client = new TwitterClient(key, secret, true);
                break;

            case LINKED_IN:
                client = new LinkedIn2Client(key, secret);
                break;

            case MICROSOFT:
                AzureAdOidcConfiguration azureConfig = new AzureAdOidcConfiguration();
                azureConfig.setClientId(key);
                azureConfig.setSecret(secret);
                // MICROSOFT ignores the discovery URL; the scope is fixed and the tenant is set to
                // "common".
                azureConfig.setScope("openid profile email");
                azureConfig.setTenant("common");
                client = new AzureAdClient(azureConfig);
                break;

            default:
                break;
        }
        if (client == null) {
            throw new IllegalStateException("Unhandled identity provider type: " + type);
        }
        client.setCallbackUrl(callbackUrl);
        // NoParameterCallbackUrlResolver keeps the callback URL as given, without a client name
        // parameter, so callbacks for every provider arrive at the same URL.
        client.setCallbackUrlResolver(new NoParameterCallbackUrlResolver());
        // The provider's internal name becomes the client name, which pac4j uses to tell clients
        // apart.
        client.setName(internalName);
        return client;
    }

}
