package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.users.KeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The statuses of an advertisement
 */
public enum AdStatus implements HasMessageKey {

    DRAFT(MarketplaceKeys.Advertisements.STATUS_DRAFT),
    PENDING(MarketplaceKeys.Advertisements.STATUS_PENDING),
    ACTIVE(MarketplaceKeys.Advertisements.STATUS_ACTIVE),
    SCHEDULED(MarketplaceKeys.Advertisements.STATUS_SCHEDULED),
    EXPIRED(MarketplaceKeys.Advertisements.STATUS_EXPIRED),
    HIDDEN(MarketplaceKeys.Advertisements.STATUS_HIDDEN),
    DISABLED(MarketplaceKeys.Advertisements.STATUS_DISABLED);

    private final MessageKey messageKey;

    private AdStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the key of the label of each status in the reports
     */
    public static KeyResolver<AdStatus> resolverForReport() {
        return AdStatus::getMessageKey;
    }

    /**
     * Returns whether an advertisement with this status is published
     */
    public boolean isActive() {
        return this == ACTIVE;
    }
}
