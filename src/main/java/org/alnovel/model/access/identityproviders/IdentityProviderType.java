/*
 * Fixes six values for each kind of identity provider: the protocol, three color strings, an
 * optional discovery URL and a message key. All are final fields set once in the constructor, and
 * the getters only return them. GOOGLE and YAHOO are the only constants with a discovery URL;
 * every other constant, OIDC included, passes null.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of identity provider. Well-known providers come with their colors and, for OpenID
 * Connect ones, their discovery URL; OIDC is any other OpenID Connect provider.
 */
public enum IdentityProviderType {

    /**
     * The arguments run in this order: protocol, background color, border color, text color,
     * discovery URL, message key. Swapping two of the color strings still compiles, since all of
     * them are String.
     */
    FACEBOOK(IdentityProviderProtocol.OAUTH, "#3b5998", "#3b5998", "#ffffff", null, AccessKeys.IdentityProviders.TYPE_FACEBOOK),
    /**
     * Background and border differ here and for OIDC. For FACEBOOK, LINKED_IN, MICROSOFT, TWITTER
     * and YAHOO the two are equal.
     */
    GOOGLE(IdentityProviderProtocol.OIDC, "#ffffff", "#dddddd", "#444444", "https://accounts.google.com/.well-known/openid-configuration",
            AccessKeys.IdentityProviders.TYPE_GOOGLE),
    LINKED_IN(IdentityProviderProtocol.OAUTH, "#0077b5", "#0077b5", "#ffffff", null, AccessKeys.IdentityProviders.TYPE_LINKED_IN),
    /**
     * Uses OAUTH rather than OIDC and passes no discovery URL.
     */
    MICROSOFT(IdentityProviderProtocol.OAUTH, "#2f2f2f", "#2f2f2f", "#ffffff", null, AccessKeys.IdentityProviders.TYPE_MICROSOFT),
    /**
     * Has the same three colors and protocol as GOOGLE but no discovery URL, so getDiscoveryUrl
     * returns null for it.
     */
    OIDC(IdentityProviderProtocol.OIDC, "#ffffff", "#dddddd", "#444444", null, AccessKeys.IdentityProviders.TYPE_OIDC),
    TWITTER(IdentityProviderProtocol.OAUTH, "#1da1f2", "#1da1f2", "#ffffff", null, AccessKeys.IdentityProviders.TYPE_TWITTER),
    YAHOO(IdentityProviderProtocol.OIDC, "#6001d2", "#6001d2", "#ffffff", "https://api.login.yahoo.com/.well-known/openid-configuration",
            AccessKeys.IdentityProviders.TYPE_YAHOO);

    private final IdentityProviderProtocol protocol;
    private final String backgroundColor;
    private final String borderColor;
    private final String textColor;
    private final String discoveryUrl;
    private final MessageKey messageKey;

    /**
     * The constructor is private, as for any enum. New kinds are added only as constants above.
     */
    private IdentityProviderType(final IdentityProviderProtocol protocol, final String backgroundColor, final String borderColor, final String textColor,
            final String discoveryUrl, final MessageKey messageKey) {
        this.protocol = protocol;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.discoveryUrl = discoveryUrl;
        this.messageKey = messageKey;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * The OpenID Connect discovery URL of a well-known provider, or null
     */
    public String getDiscoveryUrl() {
        return discoveryUrl;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    public IdentityProviderProtocol getProtocol() {
        return protocol;
    }

    public String getTextColor() {
        return textColor;
    }

}
