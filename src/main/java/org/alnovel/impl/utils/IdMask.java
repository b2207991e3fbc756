package org.alnovel.impl.utils;

import java.io.Serializable;

/**
 * Masks identifiers shown to clients, so they don't reveal how many records exist. Masking is reversible, and positive identifiers stay
 * positive.
 */
public class IdMask implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long mask;

    public IdMask(final long mask) {
        this.mask = mask & Long.MAX_VALUE;
    }

    /**
     * Returns the masked identifier
     */
    public Long apply(final Long id) {
        return id == null ? null : id ^ mask;
    }

    /**
     * Returns the original identifier of a masked one
     */
    public Long remove(final Long maskedId) {
        return maskedId == null ? null : maskedId ^ mask;
    }

}
