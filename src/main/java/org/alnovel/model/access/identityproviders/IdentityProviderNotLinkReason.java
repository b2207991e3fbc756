/*
 * Links each reason a link is refused to a message key in AccessKeys.IdentityProviders. The key is
 * fixed when the constant is built.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.MessageKey;

/**
 * Why a user cannot be linked to an identity provider.
 */
public enum IdentityProviderNotLinkReason {

    GLOBAL_ADMIN_NETWORK_IDP(AccessKeys.IdentityProviders.NOT_LINK_REASON_GLOBAL_ADMIN_NETWORK_IDP),
    UNSUPPORTED_PRINCIPAL_TYPE(AccessKeys.IdentityProviders.NOT_LINK_REASON_UNSUPPORTED_PRINCIPAL_TYPE),
    /**
     * Every constant passes exactly one key, so a new reason needs its own key in
     * AccessKeys.IdentityProviders.
     */
    USER_DISABLED(AccessKeys.IdentityProviders.NOT_LINK_REASON_USER_DISABLED);

    /**
     * Final and assigned once in the constructor, so each constant always returns the same key.
     */
    private final MessageKey messageKey;

    private IdentityProviderNotLinkReason(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

}
