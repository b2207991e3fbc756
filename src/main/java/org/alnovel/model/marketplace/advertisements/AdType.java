/*
 * Lists the two advertisement kinds, each tied to the message key that getMessageKey returns.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of advertisements: simple ones and products of the web shop
 */
public enum AdType implements HasMessageKey {

    /**
     * Each constant passes its own key to the constructor, which stores it in the final messageKey
     * field.
     */
    ADVERTISEMENT(MarketplaceKeys.Advertisements.TYPE_ADVERTISEMENT),
    WEB_SHOP(MarketplaceKeys.Advertisements.TYPE_WEB_SHOP);

    private final MessageKey messageKey;

    private AdType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
