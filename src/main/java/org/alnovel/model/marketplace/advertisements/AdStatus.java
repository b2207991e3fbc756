package org.alnovel.model.marketplace.advertisements;

/**
 * The statuses of an advertisement
 */
public enum AdStatus {

    DRAFT,
    PENDING,
    ACTIVE,
    SCHEDULED,
    EXPIRED,
    HIDDEN,
    DISABLED;
}
